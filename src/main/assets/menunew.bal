{"width": 480, "height": 800,
 "views": [
  {"name": "pannellotop", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 60, "color": "#FF37474F"},
  {"name": "imgindietro", "type": "ImageView", "parent": "pannellotop", "left": 10, "top": 6, "width": 48, "height": 48, "image": "indietro.png"},
  {"name": "labsezione", "type": "Label", "parent": "pannellotop", "left": 70, "top": 5, "width": 240, "height": 50, "text": "", "textColor": "#FFFFFFFF", "textSize": 16, "gravity": "center_vertical"},
  {"name": "pantempo", "type": "Panel", "parent": "pannellotop", "left": 340, "top": 5, "width": 70, "height": 50, "color": "#FF263238"},
  {"name": "labtempo", "type": "Label", "parent": "pantempo", "left": 0, "top": 0, "width": 70, "height": 50, "text": "", "textColor": "#FFFFFFFF", "textSize": 16, "gravity": "center"},
  {"name": "imagelogo", "type": "ImageView", "parent": "pannellotop", "left": 410, "top": 2, "width": 60, "height": 32, "image": "logo.png"},
  {"name": "labelpagina", "type": "Label", "parent": "pannellotop", "left": 410, "top": 34, "width": 60, "height": 24, "text": "Operatore", "textColor": "#FFFFFFFF", "textSize": 12, "gravity": "center"},
  {"name": "panmenu", "type": "Panel", "parent": "", "left": 0, "top": 60, "width": 192, "height": 740, "color": "#FFF5F5F5"},
  {"name": "panfinestra", "type": "Panel", "parent": "", "left": 192, "top": 60, "width": 288, "height": 740, "color": "#FFFFFFFF"}
 ]}
