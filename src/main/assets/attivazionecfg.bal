{"width": 480, "height": 800,
 "views": [
  {"name": "sfondo", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FFECEFF1"},
  {"name": "label6", "type": "Label", "parent": "", "left": 0, "top": 40, "width": 480, "height": 50, "text": "Attivazione", "textColor": "#FF263238", "textSize": 22, "gravity": "center"},
  {"name": "imageview1", "type": "ImageView", "parent": "", "left": 192, "top": 120, "width": 96, "height": 96, "image": "logo.png"},
  {"name": "pannellosetup", "type": "Panel", "parent": "", "left": 90, "top": 260, "width": 300, "height": 160, "color": "#FFFFFFFF"},
  {"name": "labsetup", "type": "Label", "parent": "pannellosetup", "left": 10, "top": 10, "width": 280, "height": 140, "text": "Dispositivo non attivato: contattare l'assistenza", "textColor": "#FF263238", "textSize": 16, "gravity": "center"}
 ]}
