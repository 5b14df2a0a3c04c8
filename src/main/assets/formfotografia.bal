{"width": 288, "height": 740,
 "views": [
  {"name": "panel1", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 288, "height": 740, "color": "#FF000000"},
  {"name": "pandestra", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 60, "height": 740, "color": "#80000000"},
  {"name": "pansinistra", "type": "Panel", "parent": "", "left": 228, "top": 0, "width": 60, "height": 740, "color": "#80000000"},
  {"name": "btnpicturesize", "type": "Button", "parent": "", "left": 64, "top": 5, "width": 110, "height": 45, "text": "Risoluzione", "textColor": "#FF000000", "textSize": 12},
  {"name": "seekbar1", "type": "SeekBar", "parent": "", "left": 64, "top": 60, "width": 160, "height": 40},
  {"name": "btnflash", "type": "Button", "parent": "", "left": 228, "top": 5, "width": 60, "height": 60, "text": "Flash", "textColor": "#FF000000", "textSize": 11},
  {"name": "btnfocus", "type": "Button", "parent": "", "left": 228, "top": 340, "width": 60, "height": 60, "text": "Fuoco", "textColor": "#FF000000", "textSize": 11},
  {"name": "btntakepicture", "type": "Button", "parent": "", "left": 228, "top": 680, "width": 60, "height": 60, "text": "Scatta", "textColor": "#FF000000", "textSize": 11}
 ]}
