{"width": 288, "height": 740,
 "views": [
  {"name": "sfondovuoto", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 288, "height": 740, "color": "#FFF5F5F5"}
 ]}
