{"width": 480, "height": 800,
 "views": [
  {"name": "pandispositivo", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FFECEFF1"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "pandispositivo", "left": 192, "top": 40, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "label1", "type": "Label", "parent": "pandispositivo", "left": 90, "top": 150, "width": 300, "height": 40, "text": "Codice dispositivo", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "txtip", "type": "EditText", "parent": "pandispositivo", "left": 90, "top": 200, "width": 300, "height": 50, "textColor": "#FF000000", "textSize": 16, "gravity": "center"}
 ]}
