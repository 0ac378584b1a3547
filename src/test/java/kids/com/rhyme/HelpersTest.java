/*
 * Robolectric tests of ActivitySwitchHelper's intents, toasts, locale, screen-size and ad helpers,
 * run against a plain Activity. setUp makes that Activity the helper's context, so intents the
 * helper starts can be read back from its shadow with started(). TestDevice installs fake apps and
 * switches connectivity, letting each test compare the helper's behaviour with and without a
 * browser, WhatsApp, the store or a network. tearDown sets the ads_config remote value back to
 * null, so one test's ad settings do not reach the next.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.StartMainActivity;

/** ActivitySwitchHelper's links, sharing, language, screen and ads. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Helper calls below start their intents from this Activity, which is why started() finds
        // them on its shadow.
        ActivitySwitchHelper.setContext(activity);
    }

    @After
    public void tearDown() {
        TestDevice.remoteConfig("ads_config", null);
    }

    private Intent started() {
        // Pops the next started Intent in order, or returns null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that a chooser wraps the real Intent, and returns that inner Intent.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void browserLinksGetAnHttpSchemeAndNeedABrowser() throws Exception {
        // With no app able to view http links, nothing is started.
        ActivitySwitchHelper.openInBrowser("example.com");
        assertNull(started());

        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("http");
        browser.addDataScheme("https");
        TestDevice.install("some.browser", browser);
        ActivitySwitchHelper.openInBrowser("example.com");
        assertEquals("http://example.com", started().getDataString());
        ActivitySwitchHelper.openInBrowser("https://example.com/x");
        assertEquals("https://example.com/x", started().getDataString());
    }

    @Test
    public void mailAndSharing() throws Exception {
        ActivitySwitchHelper.openMailIntent();
        // Mail with no address goes through a chooser with the email item type, addressed to the
        // app's own email string.
        Intent mail = chosen(started());
        assertEquals("vnd.android.cursor.item/email", mail.getType());
        assertArrayEquals(new String[]{activity.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With an address, it becomes a SENDTO intent with a mailto URI instead.
        ActivitySwitchHelper.openMailIntent("a@b.org");
        Intent mailTo = chosen(started());
        assertEquals(Intent.ACTION_SENDTO, mailTo.getAction());
        assertEquals("mailto:a@b.org", mailTo.getDataString());

        ActivitySwitchHelper.shareProduct("Sleep");
        // The shared text is a fixed prefix, then the title, then the store link for this app's
        // package.
        assertEquals("Read this parenting short : Sleep\nDownload Best App for kids : "
                + "https://play.google.com/store/apps/details?id=kids.com.naniteremorni",
                chosen(started()).getStringExtra(Intent.EXTRA_TEXT));

        // Without WhatsApp the text is offered through a chooser; once com.whatsapp is launchable,
        // the intent targets that package directly.
        ActivitySwitchHelper.onWhatsAppShare("hello");
        assertEquals("hello", chosen(started()).getStringExtra(Intent.EXTRA_TEXT));
        TestDevice.installLaunchable("com.whatsapp");
        ActivitySwitchHelper.onWhatsAppShare("hello");
        assertEquals("com.whatsapp", started().getPackage());
    }

    @Test
    public void promoGoesToTheStoreOrBackToTheMainScreen() throws Exception {
        // Without the Play Store, the helper falls back to starting StartMainActivity and toasts
        // the rate_play string.
        ActivitySwitchHelper.promoApp("other.app", "Rate it");
        assertEquals(StartMainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(activity.getString(R.string.rate_play), ShadowToast.getTextOfLatestToast());

        // With the store installed, it opens the market details link for the given package and
        // toasts the given message.
        TestDevice.installLaunchable("com.android.vending");
        ActivitySwitchHelper.promoApp("other.app", "Rate it");
        assertEquals("market://details?id=other.app", started().getDataString());
        assertEquals("Rate it", ShadowToast.getTextOfLatestToast());
        // Three calls but two toasts, so a null message is expected to show no toast.
        ActivitySwitchHelper.promoApp("other.app", null);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void languageAndScreenSize() {
        // The default Locale is process-wide, so it is restored in finally for the tests that
        // follow.
        Locale before = Locale.getDefault();
        try {
            // updateResources is expected to change both the JVM default locale and the Activity's
            // resource configuration.
            ActivitySwitchHelper.updateResources("fr");
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(720, ActivitySwitchHelper.getScreenWidth());
        assertEquals(1280, Util.getScreenHeight());
    }

    @Test
    public void adsFollowTheConfigAndTheNetwork() {
        // With no ads_config set, the interstitial is expected to carry this unit id.
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", ActivitySwitchHelper.loadInterstitial(true).getAdUnitId());
        AdView banner = new AdView(activity);
        banner.setAdUnitId("banner");
        ActivitySwitchHelper.openAdviewAd(banner);
        // The AdView passed in stays GONE until the looper is idled; after that, both it and the
        // AdView built from the id are visible.
        AdView byId = ActivitySwitchHelper.openAdviewAd("unit");
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, byId.getVisibility());

        // Offline, both banners stay GONE, and the AdView built from an id gets no unit id.
        TestDevice.online(false);
        AdView offline = new AdView(activity);
        offline.setAdUnitId("banner");
        ActivitySwitchHelper.openAdviewAd(offline);
        AdView offlineById = ActivitySwitchHelper.openAdviewAd("unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(View.GONE, offlineById.getVisibility());
        assertNull(offlineById.getAdUnitId());

        TestDevice.online(true);
        // An enabled config with an empty interstitial id, or a disabled config with one, both
        // yield an interstitial with no unit id.
        TestDevice.remoteConfig("ads_config", "{\"isEnabled\":true,\"interstial_ad_is\":\"\"}");
        assertNull(ActivitySwitchHelper.loadInterstitial(true).getAdUnitId());
        TestDevice.remoteConfig("ads_config", "{\"isEnabled\":false,\"interstial_ad_is\":\"x\"}");
        assertNull(ActivitySwitchHelper.loadInterstitial(true).getAdUnitId());
        AdView disabled = new AdView(activity);
        disabled.setAdUnitId("banner");
        // A disabled config also keeps a banner GONE after the looper runs.
        ActivitySwitchHelper.openAdviewAd(disabled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, disabled.getVisibility());
    }
}
