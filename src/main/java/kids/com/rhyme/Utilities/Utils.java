/*
 * Small helpers: comparing two URLs by root domain, playing a shake animation that reports back
 * through BasicCallBack, and tinting a menu icon.
 */
package kids.com.rhyme.Utilities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import kids.com.naniteremorni.R;

public class Utils {
    public static String licenseKey = "YOUR_LICENSE_KEY";

    // Reduces the host of a URL to its root domain, keeping three labels for two-letter country endings
    private static String getRootDomainUrl(String url) {
        String[] units = url.split("/");
        String rawUrl = units[2];
        String[] parts = rawUrl.split("\\.");
        int length = parts.length;
        int wwwLabelCount = parts[0].equals("www") ? 1 : 0;

        if (length - wwwLabelCount == 2)
            return parts[length - 2] + "." + parts[length - 1];

        else {
            if (parts[length - 1].length() == 2)
                return parts[length - 3] + "." + parts[length - 2] + "." + parts[length - 1];
            else
                return parts[length - 2] + "." + parts[length - 1];
        }
    }

    public static boolean isSameDomain(String urlFirst, String urlSecond) {
        String rootUrlFirst = getRootDomainUrl(urlFirst.toLowerCase());
        String rootUrlSecond = getRootDomainUrl(urlSecond.toLowerCase());

        return rootUrlFirst.equals(rootUrlSecond);
    }

    /**
     * Plays R.anim.shake on view using the shared context; when it ends, flag goes back through
     * callback with STATUS_SUCCESS. callback must not be null.
     */
    public  static void shakeAnimation(View view, final BasicCallBack callback, final boolean flag) {
        Animation animation = AnimationUtils.loadAnimation(ActivitySwitchHelper.context, R.anim.shake);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.callBack(ActivitySwitchHelper.STATUS_SUCCESS, flag);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * color is a color resource id. mutate gives this icon its own drawable state, so the filter
     * does not tint other users of the same drawable.
     */
    public static void tintMenuIcon(Context context, MenuItem item, int color) {
        Drawable normalDrawable = item.getIcon();
        if (normalDrawable != null) {
            normalDrawable.mutate();
            normalDrawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
