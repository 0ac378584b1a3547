/*
 * Checks that RemoteConfig answers with its built-in defaults while the server values are only
 * fetched, and with the server values once the main looper has run. tearDown removes both keys and
 * fetches and activates again, because serverValues is static and would otherwise carry into later
 * tests.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import kids.com.rhyme.firebaseConfig.AdsConfig;
import kids.com.rhyme.firebaseConfig.RemoteConfig;

/** The remote config, from a Firebase that is not set up yet. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void tearDown() {
        TestDevice.remoteConfig("ads_config", null);
        TestDevice.remoteConfig("disable_url", null);
    }

    @Test
    public void defaultsUntilTheFetchedValuesAreActivated() throws Exception {
        FirebaseApp.clearInstancesForTest();
        // Clearing the private static mFirebaseRemoteConfig, together with clearInstancesForTest,
        // keeps an instance made by an earlier test from being reused here.
        Field cached = RemoteConfig.class.getDeclaredField("mFirebaseRemoteConfig");
        cached.setAccessible(true);
        cached.set(null, null);
        FirebaseRemoteConfig.serverValues.put("ads_config", "{\"isEnabled\":false,\"adview_ad_id\":\"served\"}");
        FirebaseRemoteConfig.serverValues.put("disable_url", "https://example.com/off");
        Context context = RuntimeEnvironment.getApplication();

        AdsConfig defaults = RemoteConfig.getAdsConfig(context);
        assertEquals("YOUR_GOOGLE_APP_ID", FirebaseApp.getInstance().getOptions().getApplicationId());
        assertTrue(defaults.isEnabled());
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", defaults.getInterstial_ad_is());
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", defaults.getNative_ad_id());
        assertEquals("YOUR_BANNER_AD_UNIT_ID", defaults.getAdview_ad_id());
        assertEquals(Boolean.TRUE, defaults.getFirst_page_bottom_enabled());
        assertEquals("https://textuploader.com/16t05/raw", RemoteConfig.getIsDisabledMode(context));

        // Idling the main looper runs the work the first getAdsConfig left pending; afterwards
        // isEnabled is false, the ad view id is "served" and the disable URL comes from
        // serverValues.
        shadowOf(Looper.getMainLooper()).idle();
        AdsConfig fetched = RemoteConfig.getAdsConfig(context);
        assertFalse(fetched.isEnabled());
        assertEquals("served", fetched.getAdview_ad_id());
        assertEquals("https://example.com/off", RemoteConfig.getIsDisabledMode(context));
    }
}
