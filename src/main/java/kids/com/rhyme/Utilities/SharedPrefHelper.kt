/*
 * Persists a single boolean flag, is_disable, in the private MyPref preferences file; each call
 * reopens the file and stores it in the shared pref field, so no setup call is needed first.
 */
package kids.com.rhyme.Utilities

import android.content.Context
import android.content.SharedPreferences

class SharedPrefHelper {

    companion object {
        var pref: SharedPreferences? = null

        @JvmStatic
        fun getIsDisabled(context: Context): Boolean {
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            return pref?.getBoolean("is_disable", false) ?: false
        }

        @JvmStatic
        fun saveIsDisableMode(context: Context, isDisable: Boolean) {
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            val editor = pref!!.edit()
            editor.putBoolean("is_disable", isDisable)
            editor.apply()
        }
    }

}
