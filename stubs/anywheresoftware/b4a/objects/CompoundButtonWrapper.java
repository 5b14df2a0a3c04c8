// Stand-in for the B4A runtime's objects.CompoundButtonWrapper (CheckBox): written from this project's callers.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            if (!keepOldObject || getObjectOrNull() == null)
                setObject(new CheckBox(ba.context));
            // Unlike B4A's CheckBox, this stub never raises _checkedchange.
            super.innerInitialize(ba, eventName, true);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }
    }
}
