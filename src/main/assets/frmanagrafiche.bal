{"width": 288, "height": 740,
 "views": [
  {"name": "pananagraficamenu", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 288, "height": 130, "color": "#FF37474F"},
  {"name": "labelinfoform", "type": "Label", "parent": "pananagraficamenu", "left": 5, "top": 5, "width": 278, "height": 30, "text": "", "textColor": "#FFFFFFFF", "textSize": 14},
  {"name": "imganagins", "type": "Button", "parent": "pananagraficamenu", "left": 108, "top": 40, "width": 85, "height": 40, "text": "Nuovo", "textColor": "#FF000000", "textSize": 12},
  {"name": "imganagrefresh", "type": "Button", "parent": "pananagraficamenu", "left": 198, "top": 40, "width": 85, "height": 40, "text": "Aggiorna", "textColor": "#FF000000", "textSize": 12},
  {"name": "pangrigio", "type": "Panel", "parent": "pananagraficamenu", "left": 5, "top": 84, "width": 278, "height": 44, "color": "#FFBDBDBD"},
  {"name": "labelcerca1", "type": "Label", "parent": "pananagraficamenu", "left": 10, "top": 88, "width": 60, "height": 36, "text": "Cerca", "textColor": "#FF000000", "textSize": 14, "gravity": "center_vertical"},
  {"name": "txtanagcerca", "type": "EditText", "parent": "pananagraficamenu", "left": 70, "top": 86, "width": 166, "height": 40, "textColor": "#FF000000", "textSize": 14, "hint": "testo da cercare"},
  {"name": "imganagcerca", "type": "ImageView", "parent": "pananagraficamenu", "left": 240, "top": 86, "width": 40, "height": 40, "image": "cerca.png"},
  {"name": "pansfondolista", "type": "Panel", "parent": "", "left": 0, "top": 130, "width": 288, "height": 610, "color": "#FF9E9E9E"},
  {"name": "pananagraficalista", "type": "Panel", "parent": "pansfondolista", "left": 1, "top": 1, "width": 286, "height": 608, "color": "#FFEEEEEE"}
 ]}
