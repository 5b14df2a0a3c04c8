{"width": 480, "height": 740,
 "views": [
  {"name": "paninvia", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 440, "color": "#FFFFFFFF"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "paninvia", "left": 192, "top": 10, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "labpratica", "type": "Label", "parent": "paninvia", "left": 20, "top": 115, "width": 440, "height": 40, "text": "Pratica da inviare", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "labelinfo1", "type": "Label", "parent": "paninvia", "left": 20, "top": 160, "width": 440, "height": 60, "text": "Inviare la pratica alla sede", "textColor": "#FF263238", "textSize": 15, "gravity": "center"},
  {"name": "panpin", "type": "Panel", "parent": "paninvia", "left": 140, "top": 230, "width": 200, "height": 80, "color": "#FFF5F5F5"},
  {"name": "cmdinviacentro", "type": "Button", "parent": "paninvia", "left": 115, "top": 330, "width": 250, "height": 60, "text": "Invia", "textColor": "#FF000000", "textSize": 16}
 ]}
