// Stand-in for Andrew Graham's Dialogs library's InputDialog (a modal AlertDialog with an EditText): written from this project's callers.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private boolean passwordMode;
	private int inputType = android.text.InputType.TYPE_CLASS_TEXT;
	private String input = "";
	private String hint = "";
	private int hintColor;
	private boolean hintColorSet;

	public void setPasswordMode(boolean value) {
		passwordMode = value;
	}

	public void setInputType(int value) {
		inputType = value;
	}

	/** The text shown in the box when the dialog opens. */
	public void setInput(String value) {
		input = value;
	}

	/** The text in the box when the dialog was closed. */
	public String getInput() {
		return input;
	}

	public void setHint(String value) {
		hint = value;
	}

	public void setHintColor(int value) {
		hintColor = value;
		hintColorSet = true;
	}

	/**
	 * Shows the dialog and waits (running the main looper's messages) until it closes; returns the
	 * DialogResponse of the button pressed (CANCEL when it is dismissed otherwise). Empty texts leave
	 * their button out.
	 */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		final EditText edit = new EditText(ba.getActivityBA().activity);
		edit.setInputType(inputType);
		if (passwordMode) edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edit.setText(input);
		edit.setHint(hint);
		if (hintColorSet) edit.setHintTextColor(hintColor);
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivityBA().activity);
		b.setMessage(message).setTitle(title).setView(edit).setCancelable(true);
		if (icon != null) b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		int result = Msgbox.show(b, positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}
}
