/*
 * Gson target for the ads_config JSON; property names must match its keys exactly.
 */
package kids.com.rhyme.firebaseConfig

import androidx.annotation.Keep

@Keep
data class AdsConfig(val isEnabled: Boolean, val native_ad_id: String?, val interstial_ad_is: String?, val first_page_bottom_enabled: Boolean?,val adview_ad_id: String?)
