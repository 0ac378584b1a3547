/*
 * Starts the main screen with an intent carrying tag, message and title extras, as a
 * notification's would, and checks which activity it starts next. Apps are installed on the
 * Robolectric device partway through each test, so the same tags are checked first without and
 * then with their target app.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.com.rhyme.activity.StartMainActivity;
import kids.com.rhyme.activity.YoutubeActivity;

/** The main screen started from a notification routes by its "tag". */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /** The first activity the notification started, besides the main screen itself. */
    private Intent route(String tag, String message, String title) throws Exception {
        Intent intent = new Intent().putExtra("tag", tag).putExtra("message", message).putExtra("title", title);
        // setup drives the activity through create, start and resume, so anything it starts on
        // launch is already recorded by its shadow.
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class, intent).setup().get();
        LocalServer.waitForCalls();
        // getNextStartedActivity returns null when nothing was started, which the assertNull
        // checks rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void videoTagsOpenTheVideo() throws Exception {
        assertEquals("vnd.youtube:abc", route("video", "abc", null).getDataString());
        // Without the YouTube app, videoinapp also goes to the YouTube intent.
        assertEquals("vnd.youtube:abc", route("videoinapp", "abc", "Song").getDataString());

        TestDevice.installLaunchable("com.google.android.youtube");
        Intent inApp = route("videoinapp", "abc", "Song");
        assertEquals(YoutubeActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("abc", inApp.getStringExtra("videoId"));
        assertEquals("Song", inApp.getStringExtra("name"));
        // With no title, the in-app player is given the name "Latest Best Videos".
        assertEquals("Latest Best Videos", route("videoinapp", "abc", null).getStringExtra("name"));
    }

    @Test
    public void storeInstagramAndWebTags() throws Exception {
        // With no store app, rate starts StartMainActivity itself, and instagram starts nothing
        // while the Instagram app is absent.
        assertEquals(StartMainActivity.class.getName(), route("rate", null, null).getComponent().getClassName());
        assertNull(route("instagram", "https://instagram.com/p/1", null));

        TestDevice.installLaunchable("com.android.vending");
        TestDevice.installLaunchable("com.instagram.android");
        // Once the store is installed, rate opens this app's own listing and promo opens the
        // package given as message.
        assertEquals("market://details?id=kids.com.naniteremorni", route("rate", null, null).getDataString());
        assertEquals("market://details?id=other.app", route("promo", "other.app", null).getDataString());
        Intent instagram = route("instagram", "https://instagram.com/p/1", null);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("https://instagram.com/p/1", instagram.getDataString());

        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("http");
        TestDevice.install("some.browser", browser);
        assertEquals("http://example.com", route("web", "example.com", null).getDataString());
        assertNull(route(null, "abc", null));
    }
}
