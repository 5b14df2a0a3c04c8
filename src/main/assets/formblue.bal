{"width": 288, "height": 740,
 "views": [
  {"name": "panblue", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 288, "height": 740, "color": "#FFFFFFFF"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "panblue", "left": 96, "top": 10, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "labelinfo1", "type": "Label", "parent": "panblue", "left": 10, "top": 115, "width": 268, "height": 50, "text": "Invio degli operatori agli altri dispositivi della sala", "textColor": "#FF263238", "textSize": 14, "gravity": "center"},
  {"name": "labip", "type": "Label", "parent": "panblue", "left": 10, "top": 170, "width": 115, "height": 40, "text": "IP locale", "textColor": "#FF263238", "textSize": 14, "gravity": "center_vertical"},
  {"name": "labelip", "type": "Label", "parent": "panblue", "left": 130, "top": 170, "width": 148, "height": 40, "text": "", "textColor": "#FF000000", "textSize": 14, "gravity": "center_vertical"},
  {"name": "labdest", "type": "Label", "parent": "panblue", "left": 10, "top": 215, "width": 115, "height": 45, "text": "Destinazione", "textColor": "#FF263238", "textSize": 14, "gravity": "center_vertical"},
  {"name": "editdest", "type": "EditText", "parent": "panblue", "left": 130, "top": 215, "width": 148, "height": 45, "textColor": "#FF000000", "textSize": 14},
  {"name": "buttonsend", "type": "Button", "parent": "panblue", "left": 10, "top": 270, "width": 268, "height": 55, "text": "Invia operatori", "textColor": "#FF000000", "textSize": 16},
  {"name": "editdata", "type": "EditText", "parent": "panblue", "left": 10, "top": 335, "width": 268, "height": 45, "textColor": "#FF000000", "textSize": 14},
  {"name": "labinfo2", "type": "Label", "parent": "panblue", "left": 10, "top": 390, "width": 268, "height": 30, "text": "Operatori ricevuti", "textColor": "#FF263238", "textSize": 14},
  {"name": "labricevuto", "type": "Label", "parent": "panblue", "left": 10, "top": 420, "width": 268, "height": 300, "text": "", "textColor": "#FF000000", "textSize": 13}
 ]}
