{"width": 480, "height": 740,
 "views": [
  {"name": "frmticket", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 480, "height": 200, "color": "#FFFFFFFF"},
  {"name": "labticket", "type": "Label", "parent": "frmticket", "left": 20, "top": 20, "width": 440, "height": 40, "text": "Ticket", "textColor": "#FF263238", "textSize": 20}
 ]}
