{"width": 480, "height": 740,
 "views": [
  {"name": "panproblema", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 560, "color": "#FFFFFFFF"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "panproblema", "left": 192, "top": 10, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "labelinfo1", "type": "Label", "parent": "panproblema", "left": 20, "top": 120, "width": 440, "height": 60, "text": "", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "labelinfo2", "type": "Label", "parent": "panproblema", "left": 20, "top": 190, "width": 440, "height": 260, "text": "", "textColor": "#FFC62828", "textSize": 15},
  {"name": "cmdlavorapratica", "type": "Button", "parent": "panproblema", "left": 90, "top": 470, "width": 300, "height": 60, "text": "Lavora pratica", "textColor": "#FF000000", "textSize": 16}
 ]}
