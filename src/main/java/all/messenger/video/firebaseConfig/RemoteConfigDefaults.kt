/*
 * Holds the bundled fallback values for Firebase Remote Config: the ads_config JSON default,
 * wrapped as a key/value pair and gathered into the map that RemoteConfig passes to setDefaults.
 */
package all.messenger.video.firebaseConfig

import kids.com.rhyme.firebaseConfig.HashMapPair
import kids.com.rhyme.firebaseConfig.RemoteConfig

class RemoteConfigDefaults {

    companion object {
        @JvmField
        val ADS_MODULE_CONFIG = HashMapPair(
                RemoteConfig.ADS_MODULE_CONFIG, """{"isEnabled":true,"interstial_ad_is":"YOUR_INTERSTITIAL_AD_UNIT_ID","native_ad_id":"YOUR_NATIVE_AD_UNIT_ID","adview_ad_id":"YOUR_BANNER_AD_UNIT_ID","first_page_bottom_enabled":true}"""
        )

        @JvmField
        val defaultMap = hashMapOf<String, Any>(
                ADS_MODULE_CONFIG.pair
        )
    }
}
