{"width": 480, "height": 740,
 "views": [
  {"name": "frmmail", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 240, "color": "#FFFFFFFF"},
  {"name": "labelinfo1", "type": "Label", "parent": "frmmail", "left": 20, "top": 10, "width": 440, "height": 60, "text": "Invio della pratica per e-mail", "textColor": "#FF263238", "textSize": 16, "gravity": "center"},
  {"name": "cmdinviaviamail", "type": "Button", "parent": "frmmail", "left": 20, "top": 80, "width": 440, "height": 60, "text": "Invia con app e-mail", "textColor": "#FF000000", "textSize": 16},
  {"name": "cmdinviasmtp", "type": "Button", "parent": "frmmail", "left": 20, "top": 150, "width": 440, "height": 60, "text": "Invia con server SMTP", "textColor": "#FF000000", "textSize": 16}
 ]}
