package kids.com.rhyme.New;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;

/**
 * Helpers for notification routing. Like ActivitySwitchHelper's, they expect its shared context
 * to be the calling Activity.
 */
public class Util {

    public static boolean isAppInstalled(String packageName, Context context) {
        return ActivitySwitchHelper.isAppInstalled(packageName);
    }

    /**
     * The YouTube app plays the video; without it, the video's web page is opened.
     */
    public static void watchYoutubeVideo(String id, Context context) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id)));
        }
    }

    public static void openVideoActivity(Context context, String videoId, String title) {
        ActivitySwitchHelper.openVideoActivity(videoId, title, null, 1);
    }

    public static void openInstagram(String link, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage("com.instagram.android");
        context.startActivity(intent);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
