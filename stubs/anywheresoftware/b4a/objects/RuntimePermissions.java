// Stand-in for the B4A RuntimePermissions library's objects.RuntimePermissions: written from this project's callers.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** The app's own external files folder (or the sub-folder in it), created; it needs no permission. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = BA.applicationContext.getExternalFilesDir(null);
        if (subFolder.length() > 0)
            dir = new File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Raises activity_permissionresult(permission, true) at once when the permission is granted;
     * otherwise asks for it, and the activity's onRequestPermissionsResult raises the answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, true});
            return;
        }
        ba.getActivityBA().activity.requestPermissions(new String[]{permission}, 1);
    }
}
