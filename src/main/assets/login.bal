{"width": 480, "height": 800,
 "views": [
  {"name": "fondo", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FFECEFF1"},
  {"name": "logogamenet", "type": "ImageView", "parent": "", "left": 390, "top": 20, "width": 60, "height": 60, "image": "logo.png"},
  {"name": "imageview4", "type": "ImageView", "parent": "", "left": 30, "top": 20, "width": 60, "height": 60, "image": "setup.png"},
  {"name": "labversione", "type": "Label", "parent": "", "left": 100, "top": 35, "width": 280, "height": 30, "text": "", "textColor": "#FF263238", "textSize": 14, "gravity": "center"},
  {"name": "risposta", "type": "Label", "parent": "", "left": 40, "top": 220, "width": 400, "height": 60, "text": "", "textColor": "#FFC62828", "textSize": 16, "gravity": "center"},
  {"name": "pannellologin", "type": "Panel", "parent": "", "left": 90, "top": 320, "width": 300, "height": 200, "color": "#FFFFFFFF"},
  {"name": "txtutente", "type": "EditText", "parent": "pannellologin", "left": 10, "top": 10, "width": 280, "height": 50, "textColor": "#FF000000", "textSize": 16, "hint": "Codice Sala"},
  {"name": "txtpassword", "type": "EditText", "parent": "pannellologin", "left": 10, "top": 70, "width": 280, "height": 50, "textColor": "#FF000000", "textSize": 16, "hint": "Password"},
  {"name": "cmdlogin", "type": "Button", "parent": "pannellologin", "left": 10, "top": 135, "width": 280, "height": 55, "text": "Accedi", "textColor": "#FF000000", "textSize": 16},
  {"name": "logpin", "type": "Button", "parent": "", "left": 130, "top": 690, "width": 220, "height": 45, "text": "Accesso con PIN", "textColor": "#FF000000", "textSize": 14},
  {"name": "cmdmanuale", "type": "Button", "parent": "", "left": 90, "top": 745, "width": 110, "height": 45, "text": "Manuale", "textColor": "#FF000000", "textSize": 14},
  {"name": "cmdcorso", "type": "Button", "parent": "", "left": 280, "top": 745, "width": 110, "height": 45, "text": "Corso", "textColor": "#FF000000", "textSize": 14},
  {"name": "imgmanuale", "type": "ImageView", "parent": "", "left": 10, "top": 730, "width": 64, "height": 64, "image": "manuale.png"},
  {"name": "imageview1", "type": "ImageView", "parent": "", "left": 216, "top": 752, "width": 48, "height": 48, "image": "logo.png"},
  {"name": "splash", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 800, "color": "#FF283593"}
 ]}
