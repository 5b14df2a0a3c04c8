{"width": 480, "height": 740,
 "views": [
  {"name": "frmazienda", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 440, "color": "#FFFFFFFF"},
  {"name": "label1", "type": "Label", "parent": "frmazienda", "left": 10, "top": 15, "width": 160, "height": 40, "text": "Id", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "labid", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 10, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtid", "enabled": false},
  {"name": "label3", "type": "Label", "parent": "frmazienda", "left": 10, "top": 75, "width": 160, "height": 40, "text": "Codice sala", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtcodicesede", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 70, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtCodiceSede", "event": "txtanagrafica"},
  {"name": "label4", "type": "Label", "parent": "frmazienda", "left": 10, "top": 135, "width": 160, "height": 40, "text": "Denominazione", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtdenominazione", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 130, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtDenominazione", "event": "txtanagrafica"},
  {"name": "label10", "type": "Label", "parent": "frmazienda", "left": 10, "top": 195, "width": 160, "height": 40, "text": "Citta'", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtcitta", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 190, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtCitta", "event": "txtanagrafica"},
  {"name": "label12", "type": "Label", "parent": "frmazienda", "left": 10, "top": 255, "width": 160, "height": 40, "text": "Indirizzo", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtindirizzo", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 250, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtIndirizzo", "event": "txtanagrafica"},
  {"name": "label13", "type": "Label", "parent": "frmazienda", "left": 10, "top": 315, "width": 160, "height": 40, "text": "Numero civico", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtnumerocivico", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 310, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtNumeroCivico", "event": "txtanagrafica"},
  {"name": "labemail", "type": "Label", "parent": "frmazienda", "left": 10, "top": 375, "width": 160, "height": 40, "text": "E-mail", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtemail", "type": "EditText", "parent": "frmazienda", "left": 180, "top": 370, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtEmail", "event": "txtanagrafica"}
 ]}
