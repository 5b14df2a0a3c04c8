{"width": 480, "height": 740,
 "views": [
  {"name": "frmpdf", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 400, "color": "#FFFFFFFF"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "frmpdf", "left": 192, "top": 10, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "labelinfo1", "type": "Label", "parent": "frmpdf", "left": 20, "top": 115, "width": 440, "height": 50, "text": "PDF della pratica", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "cmdcreapdf", "type": "Button", "parent": "frmpdf", "left": 20, "top": 170, "width": 440, "height": 60, "text": "Crea PDF", "textColor": "#FF000000", "textSize": 16},
  {"name": "cmdvisualizzapdf", "type": "Button", "parent": "frmpdf", "left": 20, "top": 240, "width": 440, "height": 60, "text": "Visualizza PDF", "textColor": "#FF000000", "textSize": 16},
  {"name": "cmdinviapraticag", "type": "Button", "parent": "frmpdf", "left": 20, "top": 310, "width": 440, "height": 60, "text": "Invia pratica", "textColor": "#FF000000", "textSize": 16}
 ]}
