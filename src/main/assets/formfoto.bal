{"width": 480, "height": 740,
 "views": [
  {"name": "frmfoto", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 580, "color": "#FFFFFFFF"},
  {"name": "cmdfoto", "type": "Button", "parent": "frmfoto", "left": 20, "top": 10, "width": 440, "height": 60, "text": "Scatta foto", "textColor": "#FF000000", "textSize": 16},
  {"name": "labelinfofoto", "type": "Label", "parent": "frmfoto", "left": 20, "top": 75, "width": 440, "height": 40, "text": "Foto del documento", "textColor": "#FF263238", "textSize": 15, "gravity": "center"},
  {"name": "imgfotodocumento", "type": "ImageView", "parent": "frmfoto", "left": 20, "top": 120, "width": 440, "height": 330, "color": "#FFF5F5F5"},
  {"name": "imgicozoom", "type": "ImageView", "parent": "frmfoto", "left": 20, "top": 460, "width": 440, "height": 50, "image": "zoom.png"},
  {"name": "label1", "type": "Label", "parent": "frmfoto", "left": 20, "top": 520, "width": 440, "height": 40, "text": "Documento", "textColor": "#FF263238", "textSize": 14, "gravity": "center"}
 ]}
