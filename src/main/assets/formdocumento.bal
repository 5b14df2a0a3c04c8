{"width": 480, "height": 740,
 "views": [
  {"name": "frmdocumento", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 200, "color": "#FFFFFFFF"},
  {"name": "labdocumento", "type": "Label", "parent": "frmdocumento", "left": 20, "top": 20, "width": 440, "height": 40, "text": "Documento", "textColor": "#FF263238", "textSize": 20}
 ]}
