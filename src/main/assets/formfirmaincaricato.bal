{"width": 480, "height": 740,
 "views": [
  {"name": "frmfirmaincaricato", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 500, "color": "#FFFFFFFF"},
  {"name": "label1", "type": "Label", "parent": "frmfirmaincaricato", "left": 20, "top": 10, "width": 440, "height": 40, "text": "Firma dell'incaricato", "textColor": "#FF263238", "textSize": 18, "gravity": "center"},
  {"name": "immaginesincro", "type": "ImageView", "parent": "frmfirmaincaricato", "left": 192, "top": 90, "width": 96, "height": 96, "image": "INFO-CHAT.png"},
  {"name": "labelinfofirma", "type": "Label", "parent": "frmfirmaincaricato", "left": 20, "top": 195, "width": 440, "height": 40, "text": "Premere il pulsante per firmare", "textColor": "#FF263238", "textSize": 15, "gravity": "center"},
  {"name": "cmdfirmaincaricato", "type": "Button", "parent": "frmfirmaincaricato", "left": 20, "top": 240, "width": 440, "height": 60, "text": "Firma incaricato", "textColor": "#FF000000", "textSize": 16},
  {"name": "imgfirmaincaricato", "type": "ImageView", "parent": "frmfirmaincaricato", "left": 90, "top": 315, "width": 300, "height": 150, "color": "#FFF5F5F5"}
 ]}
