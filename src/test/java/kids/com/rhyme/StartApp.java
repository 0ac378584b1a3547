/*
 * Launches the activity the manifest names as launcher, waits on the local server, then walks the
 * content view tree and prints each visible view's class, resource entry name and text, indented
 * by depth. It asserts nothing; the printed tree is its output.
 */
package kids.com.rhyme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, from the manifest's launcher activity, and prints
 * the visible views of its screen with their ids and texts. Run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer.countCalls();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        LocalServer.waitForCalls();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here for an invisible or gone view leaves its whole subtree out of the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids with a nonzero top byte, the package part of a resource id, are looked
        // up; generated view ids have a zero top byte and getResourceEntryName would throw on
        // them.
        String id = view.getId() > 0 && view.getId() >>> 24 != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
