/*
 * Static helpers that change the Robolectric device for the tests: activities in the shadow
 * package manager, the active network, and values on the config stub's server. serverValues is
 * static, so a value put there outlives the test unless removed again.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import kids.com.rhyme.firebaseConfig.RemoteConfig;

/** What the tests change on the device: installed apps, the network, the config server's values. */
public class TestDevice {

    public static void install(String packageName, IntentFilter filter) throws Exception {
        // The activity is named by adding ".Main" to the package, e.g. com.instagram.android.Main;
        // installing the same package twice adds no second activity.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    public static void installLaunchable(String packageName) throws Exception {
        // MAIN with LAUNCHER is what getLaunchIntentForPackage looks for, so the package then
        // counts as launchable.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        install(packageName, filter);
    }

    public static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online sets a connected Wi-Fi network; offline sets no active network, so
        // getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Puts the value on the config server (none removes it), then fetches and activates it. */
    public static void remoteConfig(String key, String value) {
        if (value == null) {
            FirebaseRemoteConfig.serverValues.remove(key);
        } else {
            FirebaseRemoteConfig.serverValues.put(key, value);
        }
        FirebaseRemoteConfig config = RemoteConfig.getInstance(RuntimeEnvironment.getApplication());
        config.fetch(0);
        // Idling between fetch and activate lets any work the fetch posted to the main thread run
        // before activation.
        shadowOf(Looper.getMainLooper()).idle();
        config.activate();
    }
}
