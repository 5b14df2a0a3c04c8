{"width": 480, "height": 740,
 "views": [
  {"name": "frmpratica", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 200, "color": "#FFFFFFFF"},
  {"name": "labpratica", "type": "Label", "parent": "frmpratica", "left": 20, "top": 20, "width": 440, "height": 40, "text": "Pratica", "textColor": "#FF263238", "textSize": 20}
 ]}
