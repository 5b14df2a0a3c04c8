{"width": 480, "height": 800,
 "views": [
  {"name": "fondo", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FFECEFF1"},
  {"name": "pannellologin", "type": "Panel", "parent": "", "left": 90, "top": 300, "width": 300, "height": 200, "color": "#FFFFFFFF"},
  {"name": "labtoken", "type": "Label", "parent": "pannellologin", "left": 10, "top": 10, "width": 280, "height": 180, "text": "Token di accesso assente o non valido: contattare l'amministratore", "textColor": "#FF263238", "textSize": 16, "gravity": "center"}
 ]}
