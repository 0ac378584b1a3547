/*
 * Reads app settings from Firebase Remote Config through one lazily created, shared instance.
 * getInstance builds it on first use, initializing Firebase if needed, installs the bundled
 * defaults and starts an asynchronous fetch that activates new values when it succeeds.
 * getAdsConfig parses the ads_config JSON into AdsConfig with Gson, and getIsDisabledMode reads
 * disable_url. Until a fetch completes, readers see the defaults or earlier activated values.
 */
package kids.com.rhyme.firebaseConfig

import all.messenger.video.firebaseConfig.RemoteConfigDefaults

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

open class RemoteConfig {

    companion object {

        @SuppressLint("StaticFieldLeak")
        internal var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

        private const val CACHE_EXPIRATION = 600L
        var ADS_MODULE_CONFIG = "ads_config"
            private set


        @JvmStatic
        fun getAdsConfig(context: Context): AdsConfig {
            // Falls back to the JSON in RemoteConfigDefaults; Gson then maps its keys onto
            // AdsConfig fields by name.
            val adConfigString = getInstance(context).getString(ADS_MODULE_CONFIG)
                    ?: RemoteConfigDefaults.ADS_MODULE_CONFIG.value().toString()
            return Gson().fromJson(adConfigString, AdsConfig::class.java)
        }

        @JvmStatic
        fun getIsDisabledMode(context: Context): String {
            val disabledUrl: String = getInstance(context).getString("disable_url")
            // An empty value, as for a key with no default and no fetched value, is replaced by a
            // fixed address.
            return disabledUrl.ifEmpty { "https://textuploader.com/16t05/raw" }
        }

        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfig {
            // Set up only once; later calls reuse the stored instance without fetching again.
            if (mFirebaseRemoteConfig == null) {
                try {
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                } catch (e: IllegalStateException) {
                    // Firebase was not initialized yet; set it up from the bundled resources
                    FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context)!!)
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                }

                val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build()

                mFirebaseRemoteConfig?.setConfigSettings(configSettings)
                mFirebaseRemoteConfig?.setDefaults(RemoteConfigDefaults.defaultMap)

                var cacheExpiration = CACHE_EXPIRATION
                // Developer mode was just turned off above, so this normally keeps the 600-second
                // cache window.
                if (mFirebaseRemoteConfig?.info?.configSettings?.isDeveloperModeEnabled == true) {
                    cacheExpiration = 0
                }

                mFirebaseRemoteConfig?.fetch(cacheExpiration)
                        ?.addOnSuccessListener { }
                        ?.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                Log.i("Config sync successful", "")
                                // Fetched values only become visible to getString after activate.
                                mFirebaseRemoteConfig?.activate()
                            } else
                                System.out.print("Config sync failed")
                        }
            }

            return mFirebaseRemoteConfig!!
        }
    }
}
