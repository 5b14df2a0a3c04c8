{"width": 480, "height": 740,
 "views": [
  {"name": "frmutenti", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 380, "color": "#FFFFFFFF"},
  {"name": "label1", "type": "Label", "parent": "frmutenti", "left": 10, "top": 15, "width": 160, "height": 40, "text": "Id", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "labid", "type": "EditText", "parent": "frmutenti", "left": 180, "top": 10, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtid", "enabled": false},
  {"name": "label2", "type": "Label", "parent": "frmutenti", "left": 10, "top": 75, "width": 160, "height": 40, "text": "Utente", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtutente", "type": "EditText", "parent": "frmutenti", "left": 180, "top": 70, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtUtente"},
  {"name": "label3", "type": "Label", "parent": "frmutenti", "left": 10, "top": 135, "width": 160, "height": 40, "text": "Anagrafica", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtanagrafica", "type": "EditText", "parent": "frmutenti", "left": 180, "top": 130, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtAnagrafica"},
  {"name": "label4", "type": "Label", "parent": "frmutenti", "left": 10, "top": 195, "width": 160, "height": 40, "text": "Codice fiscale", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txtcodicefiscale", "type": "EditText", "parent": "frmutenti", "left": 180, "top": 190, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txtCodiceFiscale"},
  {"name": "label5", "type": "Label", "parent": "frmutenti", "left": 10, "top": 255, "width": 160, "height": 40, "text": "PIN (6 cifre)", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "txttxtpassword", "type": "EditText", "parent": "frmutenti", "left": 180, "top": 250, "width": 290, "height": 50, "textColor": "#FF000000", "textSize": 16, "tag": "txttxtPassword"},
  {"name": "label6", "type": "Label", "parent": "frmutenti", "left": 10, "top": 315, "width": 160, "height": 40, "text": "Amministratore", "textColor": "#FF263238", "textSize": 15, "gravity": "center_vertical"},
  {"name": "imgamministratore", "type": "ImageView", "parent": "frmutenti", "left": 180, "top": 310, "width": 50, "height": 50, "color": "#FFBDBDBD", "tag": "NOtAmministratore", "event": "txtamministratore"}
 ]}
