{"width": 480, "height": 800,
 "views": [
  {"name": "pantestata", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 60, "color": "#FF37474F"},
  {"name": "imgsetup", "type": "ImageView", "parent": "pantestata", "left": 5, "top": 5, "width": 50, "height": 50, "image": "setup.png"},
  {"name": "labserver", "type": "Label", "parent": "pantestata", "left": 70, "top": 5, "width": 400, "height": 50, "text": "Impostazioni server", "textColor": "#FFFFFFFF", "textSize": 18, "gravity": "center_vertical"},
  {"name": "panfondoserver", "type": "Panel", "parent": "", "left": 0, "top": 60, "width": 480, "height": 740, "color": "#FFECEFF1"},
  {"name": "panelcheck", "type": "Panel", "parent": "panfondoserver", "left": 0, "top": 10, "width": 480, "height": 60, "color": "#FFFFFFFF"}
 ]}
