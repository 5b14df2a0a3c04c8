{"width": 288, "height": 740,
 "views": [
  {"name": "pandispositivo", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 288, "height": 740, "color": "#FFFFFFFF"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "pandispositivo", "left": 96, "top": 20, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "label1", "type": "Label", "parent": "pandispositivo", "left": 24, "top": 130, "width": 240, "height": 40, "text": "Codice dispositivo", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "labelip", "type": "Label", "parent": "pandispositivo", "left": 24, "top": 175, "width": 240, "height": 40, "text": "", "textColor": "#FF000000", "textSize": 18, "gravity": "center"},
  {"name": "label2", "type": "Label", "parent": "pandispositivo", "left": 24, "top": 230, "width": 240, "height": 60, "text": "Comunicare questo codice all'assistenza", "textColor": "#FF263238", "textSize": 14, "gravity": "center"},
  {"name": "labhw", "type": "Label", "parent": "pandispositivo", "left": 24, "top": 295, "width": 240, "height": 40, "text": "", "textColor": "#FF263238", "textSize": 14, "gravity": "center"}
 ]}
