/*
 * Robolectric tests of StartMainActivity as the launcher starts it: its buttons, nested list,
 * banner, offline retry, back handling and disabled mode. A LocalServer @Rule counts background
 * calls and acts as the https proxy. Each https call the screen makes is therefore recorded as a
 * CONNECT request and refused. start() builds the activity and waits for those calls to settle.
 * tearDown sets ads_config back to null, so one test's ad settings do not carry over.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.SharedPrefHelper;
import kids.com.rhyme.activity.StartMainActivity;

/** The main screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @After
    public void tearDown() {
        TestDevice.remoteConfig("ads_config", null);
    }

    private StartMainActivity start() throws Exception {
        // setup() takes the activity through resume; waitForCalls then lets the list's fetches
        // finish or fail before the test reads anything.
        StartMainActivity activity = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        LocalServer.waitForCalls();
        return activity;
    }

    @Test
    public void startShowsButtonsListAndBannerAndSurvivesTheFailedAddItemCall() throws Exception {
        StartMainActivity activity = start();

        // The action bar is expected hidden, and each of the four top buttons wired to a click
        // listener.
        assertFalse(activity.getSupportActionBar().isShowing());
        for (int id : new int[]{R.id.rate_us, R.id.share_app, R.id.show_ad, R.id.unlock_live}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        RecyclerView list = activity.findViewById(R.id.rhyme_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The first nested list is expected as a grid and the second as a vertical
        // LinearLayoutManager, the layouts UniversalAdapter gives types "g" and "v".
        assertTrue(((RecyclerView) list.getChildAt(0)).getLayoutManager() instanceof GridLayoutManager);
        LinearLayoutManager second = (LinearLayoutManager) ((RecyclerView) list.getChildAt(1)).getLayoutManager();
        assertFalse(second instanceof GridLayoutManager);
        assertEquals(RecyclerView.VERTICAL, second.getOrientation());
        // The "v" row asked its "load" URL, and the addItem POST went out and failed.
        assertTrue(server.requests.contains("CONNECT www.jasonbase.com:443"));
        // Both refused https calls must leave the activity running.
        assertTrue(server.requests.contains("CONNECT script.google.com:443"));
        assertFalse(activity.isFinishing());
        ViewGroup banner = activity.findViewById(R.id.ad_adview);
        // By default, the banner container holds an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // With first_page_bottom_enabled false, a fresh start adds nothing to the container.
        TestDevice.remoteConfig("ads_config", "{\"isEnabled\":true,\"adview_ad_id\":\"id\",\"first_page_bottom_enabled\":false}");
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.ad_adview)).getChildCount());
    }

    @Test
    public void offlineStartShowsRetryThatFillsTheListOnceOnline() throws Exception {
        // Offline, the list is hidden and the no-connection text is shown; tapping it while still
        // offline changes nothing.
        TestDevice.online(false);
        StartMainActivity activity = start();
        TextView noConnection = activity.findViewById(R.id.no_connection);
        assertEquals(View.GONE, activity.findViewById(R.id.rhyme_rv).getVisibility());
        assertEquals(View.VISIBLE, noConnection.getVisibility());

        noConnection.performClick();
        assertEquals(View.VISIBLE, noConnection.getVisibility());

        // Once online, the same tap shows the list with its two rows and hides the message.
        TestDevice.online(true);
        noConnection.performClick();
        RecyclerView list = activity.findViewById(R.id.rhyme_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noConnection.getVisibility());
    }

    @Test
    public void rateShareAndAdButtons() throws Exception {
        // Keeps the controller so the test can pause and resume the activity later.
        ActivityController<StartMainActivity> controller = Robolectric.buildActivity(StartMainActivity.class).setup();
        StartMainActivity activity = controller.get();

        activity.findViewById(R.id.rate_us).performClick();
        // Rating logs one event under the Answers tag and opens the store details for this app.
        assertEquals(1, ShadowLog.getLogsForTag("Answers").size());
        assertEquals("market://details?id=kids.com.naniteremorni", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=kids.com.naniteremorni"));
        // Sharing starts a chooser whose text ends with the store link, and toasts a prompt.
        assertEquals("Share In Groups and Chats", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.show_ad).performClick();
        // Show-ad toasts loading_ad first. The load completes only when the looper is idled, then
        // logs once under InterstitialAd.
        assertEquals(activity.getString(R.string.loading_ad), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // An ad that loads after the screen was left is dropped, and shown again once back.
        activity.findViewById(R.id.show_ad).performClick();
        // Pausing before the looper runs drops the loaded ad, so the count stays at one; after
        // resume, another tap logs a second.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        controller.resume();
        activity.findViewById(R.id.show_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void backPopsTheFragmentThenAsksBeforeClosing() throws Exception {
        StartMainActivity activity = start();
        // The fragment goes on the back stack, so the first back press only pops it and shows no
        // dialog.
        ActivitySwitchHelper.openCustomFragment(server.url("/list"), "Songs");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertNull(ShadowDialog.getLatestDialog());

        // With an empty stack, back shows the close dialog: cancel dismisses it and keeps the
        // activity, while next finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to close this App ?", ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledModeClosesTheMainScreenAtStart() throws Exception {
        // Disabled mode is saved before start, and the activity is expected to finish itself
        // during start.
        SharedPrefHelper.saveIsDisableMode(RuntimeEnvironment.getApplication(), true);
        assertTrue(SharedPrefHelper.getIsDisabled(RuntimeEnvironment.getApplication()));
        assertTrue(start().isFinishing());
    }
}
