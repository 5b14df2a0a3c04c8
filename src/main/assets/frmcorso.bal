{"width": 480, "height": 800,
 "views": [
  {"name": "panbarra", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 56, "color": "#FF37474F"},
  {"name": "labcorso", "type": "Label", "parent": "panbarra", "left": 10, "top": 3, "width": 460, "height": 50, "text": "Corso", "textColor": "#FFFFFFFF", "textSize": 18, "gravity": "center_vertical"},
  {"name": "webnavigazione", "type": "WebView", "parent": "", "left": 0, "top": 56, "width": 480, "height": 744}
 ]}
