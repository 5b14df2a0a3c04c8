// Stand-in for the B4A runtime's objects.ServiceHelper (the starter service runs before the activities): written from this project's callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {

    public static class StarterHelper {
        private static boolean starterCreated = false;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        /**
         * Called by an activity's onCreate. Returns true when the package's "starter" service is
         * already created (or the package has none): the activity goes on at once. Otherwise it
         * starts the service, keeps the runnable (the activity's WaitForLayout) and returns false:
         * the runnable is posted when the starter calls runWaitForLayouts().
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
            if (starterCreated)
                return true;
            Class<?> starter;
            try {
                starter = Class.forName(activity.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return true;
            }
            waiting.add(waitForLayout);
            activity.startService(new Intent(activity, starter));
            return false;
        }

        /**
         * The starter service calls this at the end of its onCreate (after Service_Create) and of
         * its onStartCommand (after Service_Start): it marks the starter as created and posts the
         * WaitForLayout runnables of the activities that waited for it.
         */
        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
        }
    }
}
