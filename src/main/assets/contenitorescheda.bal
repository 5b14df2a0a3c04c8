{"width": 480, "height": 800,
 "views": [
  {"name": "pannello", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FFFFFFFF"},
  {"name": "pantitolo", "type": "Panel", "parent": "pannello", "left": 0, "top": 0, "width": 480, "height": 60, "color": "#FF37474F"},
  {"name": "cmdback", "type": "Button", "parent": "pantitolo", "left": 5, "top": 5, "width": 50, "height": 50, "text": "<", "textColor": "#FF000000", "textSize": 18},
  {"name": "labindietro", "type": "Label", "parent": "pantitolo", "left": 60, "top": 5, "width": 90, "height": 50, "text": "Indietro", "textColor": "#FFFFFFFF", "textSize": 16, "gravity": "center_vertical"},
  {"name": "labsalva", "type": "Label", "parent": "pantitolo", "left": 310, "top": 5, "width": 110, "height": 50, "text": "Avanti", "textColor": "#FFFFFFFF", "textSize": 16, "gravity": "center"},
  {"name": "cmdsalva", "type": "Button", "parent": "pantitolo", "left": 420, "top": 5, "width": 60, "height": 50, "text": ">", "textColor": "#FF000000", "textSize": 18},
  {"name": "scroll", "type": "ScrollView", "parent": "pannello", "left": 0, "top": 60, "width": 480, "height": 740}
 ]}
