/*
 * Robolectric tests for the in-app browser and CustomFragment. Each test starts StartMainActivity
 * first, then asks ActivitySwitchHelper to open a screen and checks what appeared. The fragment
 * test runs a LocalServer that answers both the list URL and the redirected YouTube search. It
 * waits for the background calls to finish before reading the lists.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.StartMainActivity;
import kids.com.rhyme.fragments.CustomFragment;

/** The in-app browser and the custom fragment. */
@RunWith(RobolectricTestRunner.class)
public class BrowserAndFragmentTest {

    /**
     * Goes through both openInAppBrowser overloads. BrowserActivity is built from the Intent the
     * helper actually started, so its name, url and ad extras are exactly those the app would
     * pass.
     */
    private BrowserActivity openBrowser(boolean ad) throws Exception {
        StartMainActivity main = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        if (ad) {
            ActivitySwitchHelper.openInAppBrowser("https://example.com/a", "Page", true);
        } else {
            ActivitySwitchHelper.openInAppBrowser("https://example.com/a", "Page", false, 3);
        }
        // Pops the Intent the helper started from the main activity; this is null if nothing was
        // started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Idles the main looper so queued work, such as the banner's deferred visibility change,
        // runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page", browser.getTitle().toString());
        assertEquals("https://example.com/a", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        return browser;
    }

    @Test
    public void browserShowsThePageAndABannerOnlyWhenAsked() throws Exception {
        // With ad true the banner is expected visible, which also needs RemoteConfig to supply an
        // adview id; with ad false it is GONE.
        assertEquals(View.VISIBLE, openBrowser(true).findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, openBrowser(false).findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void fragmentListsTheUrlOrTheYouTubeSearch() throws Exception {
        // The constructor routes AsyncTasks through the counting pool that waitForCalls watches.
        // The server is not a @Rule here, so no https proxy is set.
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/list", "{\"data\":[{\"ty\":\"yy\",\"name\":\"Twinkle\",\"videoId\":\"t1\"}]}");
            server.answers.put("/search", "{\"items\":[{\"id\":{\"videoId\":\"s1\"},\"snippet\":{\"title\":\"Found\"}},"
                    + "{\"id\":{\"videoId\":\"s2\"},\"snippet\":{\"title\":\"Also\"}}]}");
            // Points the search at the local server; its lookup ignores the query string, so the
            // /search answer is served whatever the parameters.
            Urls.YOUTUBE_SEARCH = server.url("/search");
            StartMainActivity main = Robolectric.buildActivity(StartMainActivity.class).setup().get();
            FragmentManager manager = main.getFragmentManager();

            ActivitySwitchHelper.openCustomFragment(server.url("/list"), "Songs");
            // Waits for the fetch to end and for its callback to run on the main looper before the
            // list is read.
            LocalServer.waitForCalls();
            View first = ((CustomFragment) manager.findFragmentById(android.R.id.content)).getView();
            assertEquals("Songs", ((TextView) first.findViewById(R.id.fragment_title)).getText().toString());
            // One row, from the single object in the data array served at /list.
            assertEquals(1, ((RecyclerView) first.findViewById(R.id.fragment_list)).getAdapter().getItemCount());

            // With true, the text is expected to be taken as a search term. A second back stack
            // entry follows, named fragment-tag- plus digits.
            ActivitySwitchHelper.openCustomFragment("baby shark", "Search", true);
            LocalServer.waitForCalls();
            assertEquals(2, manager.getBackStackEntryCount());
            assertTrue(manager.getBackStackEntryAt(1).getName().matches("fragment-tag-\\d+"));
            View second = ((CustomFragment) manager.findFragmentById(android.R.id.content)).getView();
            assertEquals("Search", ((TextView) second.findViewById(R.id.fragment_title)).getText().toString());
            RecyclerView results = second.findViewById(R.id.fragment_list);
            assertEquals(2, results.getAdapter().getItemCount());
            // getChildAt(1) is the second laid-out tile, so its name is the second item's snippet
            // title.
            assertEquals("Also", ((TextView) results.getChildAt(1).findViewById(R.id.video_name)).getText().toString());
            // GET confirms the search used makeServiceCall without params, and %20 shows how
            // Uri.Builder encoded the space.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /search?") && r.contains("q=baby%20shark")));
        }
    }
}
