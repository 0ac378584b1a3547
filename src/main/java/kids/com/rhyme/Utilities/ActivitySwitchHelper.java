/*
 * Static helpers that start screens, share intents, store and mail links, fragments and ads, all
 * from one Context held in a static field. setContext must run before the other methods, since
 * nearly all of them read that field. openCustomFragment also needs that Context to be an
 * Activity, and openVideoActivity acts differently when it is a YoutubeActivity. Ad helpers check
 * AdsConfig from RemoteConfig, and some also check the network, before requesting; banners stay
 * hidden until a load succeeds. The paused flag is read only by the interstitial listener in
 * openGoogleInterstitial, and fragmentTag is a counter shared by both openCustomFragment
 * overloads.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.StartMainActivity;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.firebaseConfig.AdsConfig;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.fragments.CustomFragment;

public class ActivitySwitchHelper {

    /**
     * Status codes passed to BasicCallBack; BaseCustomAsyncClass and Utils.shakeAnimation report
     * STATUS_SUCCESS, while BaseCustomAsyncClass reports failure with 1 rather than STATUS_FAIL.
     */
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_FAIL = -1;
    /**
     * Shared by every helper here and by Utils.shakeAnimation; it holds whatever was last passed
     * to setContext, so an Activity stored here stays referenced until it is replaced.
     */
    public static Context context;
    /**
     * Incremented on each openCustomFragment call so back-stack entries get distinct names:
     * fragment-tag-0, then fragment-tag-1 and so on.
     */
    private static int fragmentTag;
    /**
     * When true at the moment an interstitial from openGoogleInterstitial finishes loading, that
     * ad is dropped instead of shown.
     */
    public static boolean paused = false;

    public static Context getContext() {
        return context;
    }

    /**
     * Width in pixels of the default display, as reported by the window manager of the application
     * context.
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Takes a package name; returns true only if that package has a launcher intent, so an
     * installed package without a launchable activity also yields false.
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(uri) != null;
    }

    /**
     * Always returns a non-null ad. When ads are disabled, or no interstitial unit id is
     * configured, the ad has no unit id and no request, so it never loads.
     */
    public static InterstitialAd loadInterstitial(Boolean status) {
        AdsConfig config = RemoteConfig.getAdsConfig(context);
        InterstitialAd interstitialAd = null;
        if (config.isEnabled()) {
            interstitialAd = new InterstitialAd(context);
            // set the ad unit ID
            if (config.getInterstial_ad_is() != null && !config.getInterstial_ad_is().isEmpty()) {
                interstitialAd.setAdUnitId(config.getInterstial_ad_is());
            }

            // Load ads into Interstitial Ads
            AdRequest request = new AdRequest.Builder().
                    tagForChildDirectedTreatment(true).
                    addTestDevice("1B49E8B623E201B64283F3E441D67EE6").
                    build();

            // Requests are tagged child-directed everywhere in this class except in
            // openAdviewAd(String). loadAd needs a unit id.
            if (interstitialAd.getAdUnitId() != null)
                interstitialAd.loadAd(request);
        } else {
            interstitialAd = new InterstitialAd(context);
        }

        return interstitialAd;
    }

    /**
     * Sends shareText straight to the com.whatsapp package when it has a launcher entry, otherwise
     * through the system chooser. Any exception from starting the activity is swallowed, so a
     * failure shows nothing to the user.
     */
    public static void onWhatsAppShare(String shareText) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Share With Friends");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            if (isAppInstalled("com.whatsapp")) {
                share.setPackage("com.whatsapp");
                getContext().startActivity(share);
            } else {
                getContext().startActivity(Intent.createChooser(share, "Share via "));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the given banner and returns at once when there is no network or ads are disabled in
     * AdsConfig. Otherwise the banner is still hidden before the request, and the listener shows
     * it only on a successful load, so a failed load leaves it gone.
     */
    public static void openAdviewAd(final AdView adView) {
        if (!CheckNetwork.isInternetAvailable(context)) {
            adView.setVisibility(View.GONE);
            return;
        }
        AdsConfig config = RemoteConfig.getAdsConfig(context);
        if (!config.isEnabled()) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).
                addTestDevice("1B49E8B623E201B64283F3E441D67EE6").
                build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded(); 
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pushes a CustomFragment over the activity's content root with slide animations and a
     * back-stack entry, so Back removes it; url and title go in as arguments. The shared context
     * must be an Activity, or the cast throws ClassCastException.
     */
    public static void openCustomFragment(final String url, final String title) {
        FragmentManager manager = ((Activity) (ActivitySwitchHelper.getContext())).getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        CustomFragment fragment = new CustomFragment();
        transaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        transaction.add(android.R.id.content, fragment);
        transaction.addToBackStack("fragment-tag-" + fragmentTag++);
        // Commits even after the activity has saved its state: no IllegalStateException is thrown,
        // but the change can be lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds a fresh interstitial for the fixed unit id from resources on each call and shows a
     * loading toast. The ad is displayed as soon as it loads unless paused was set in the
     * meantime; a failed load shows nothing.
     */
    public static void openGoogleInterstitial() {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id_neeraj));
        AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(true).
                addTestDevice("1B49E8B623E201B64283F3E441D67EE6").
                build();
        showToast(context.getString(R.string.loading_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                if (!paused)
                    interstitialAd.show();
            }
        });
        interstitialAd.loadAd(request);
    }

    /**
     * BrowserActivity receives url, name and ad extras; status travels as the ad flag.
     */
    public static void openInAppBrowser(String url, String name, Boolean status) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("ad", status);
        context.startActivity(intent);
    }

    public static void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            uri = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

    /**
     * Opens a chooser with the address from R.string.email as recipient and a subject of Regarding
     * followed by the app name.
     */
    public static void openMailIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("vnd.android.cursor.item/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getContext().getResources().getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding " + context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, \n");
        context.startActivity(Intent.createChooser(intent, "Send mail using..."));
    }

    /**
     * StoryActivity gets videoId, name, responseJson, pos and des in one bundle; pos is an int and
     * the rest are strings.
     */
    public static void openStoryActivity(String id, String name, String des, int pos, String responseJson) {
        Intent intent = new Intent(context, StoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoId", id);
        bundle.putString("name", name);
        bundle.putString("responseJson", responseJson);
        bundle.putInt("pos", pos);
        bundle.putString("des", des);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * When the shared context is already a YoutubeActivity, videoId and name go to
     * YoutubeActivity.changeData instead of starting another activity, and responseJson and pos
     * are not passed. Otherwise a new YoutubeActivity starts with all four values.
     */
    public static void openVideoActivity(String videoId, String name, String responseJson, int pos) {

        if (context instanceof YoutubeActivity) {
            YoutubeActivity.changeData(videoId, name);
        } else {
            Intent intent = new Intent(context, YoutubeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoId);
            bundle.putString("name", name);
            bundle.putString("responseJson", responseJson);
            bundle.putInt("pos", pos);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * If com.android.vending has a launcher entry, opens the store page for officialPackageName
     * and toasts shortRate. Otherwise it starts StartMainActivity and toasts the rate_play string
     * instead. A null shortRate suppresses the toast in both branches.
     */
    public static void promoApp(String officialPackageName, String shortRate) {
        if (isAppInstalled("com.android.vending")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + officialPackageName));
            context.startActivity(intent);
            if (shortRate != null) {
                ActivitySwitchHelper.showToast(shortRate);
            }
        } else {
            Intent intent = new Intent(context, StartMainActivity.class);
            context.startActivity(intent);
            if (shortRate != null) {
                ActivitySwitchHelper.showToast(context.getString(R.string.rate_play));
            }
        }
    }

    /**
     * Logs a rating event to Answers, then opens this app's store page through a market URI. A
     * device with no handler for that URI gets a toast instead of a crash.
     */
    public static void rateApp() {

        Answers.getInstance().logRating(new RatingEvent());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ActivitySwitchHelper.showToast("Please rate us from google play store.");
        }
    }

    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }

    /**
     * Opens a chooser with a store link built from this app's package name, then toasts a hint.
     * The toast appears as the chooser opens, not after a share completes.
     */
    public static void shareApp() {
        final String appPackageName = context.getPackageName();
        String textToSend = "Download Best App for kids : https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, textToSend);
        context.startActivity(Intent.createChooser(intent, "Share via "));
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        ActivitySwitchHelper.showToast("Share In Groups and Chats");
    }

    /**
     * Shares the title plus the store link through a chooser; exceptions are swallowed, so
     * failures are silent.
     */
    public static void shareProduct(String title) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Share with Whatsapp/facebook");
            String shareBody = "Read this parenting short : " + title + "\n";
            shareBody += "Download Best App for kids : https://play.google.com/store/apps/details?id=" + context.getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(share, "Share via "));
        } catch (Exception e) {
        }
    }

    /**
     * Needs setContext to have run and, like any Toast, a thread with a Looper.
     */
    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets both the JVM default locale and the locale in the shared context's resource
     * configuration, so strings resolved after the call use languageCode; text already set on
     * views keeps its language.
     */
    public static void updateResources(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    /**
     * Same as the three-argument overload, with pos added as an int extra.
     */
    public static void openInAppBrowser(String url, String name, Boolean status, int pos) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("ad", status);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits handlers to mail apps and fills in email as the
     * recipient.
     */
    public static void openMailIntent(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hey");
        intent.putExtra(Intent.EXTRA_TEXT, "Regarding " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, "Chooser Title"));
    }

    /**
     * Creates the banner itself. With no network it returns a hidden view that has no size or unit
     * id; otherwise it returns a smart banner for adId that stays hidden until the listener shows
     * it on load. The caller must add the returned view to a layout. Unlike openAdviewAd(AdView),
     * this overload does not consult AdsConfig.
     */
    public static AdView openAdviewAd(String adId) {
        final AdView adView = new AdView(context);
        if (!CheckNetwork.isInternetAvailable(context)) {
            adView.setVisibility(View.GONE);
            return adView;
        }
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adId);
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        return adView;
    }

    /**
     * Same as the url overload, but the text goes under the search key, so the fragment receives
     * search and title.
     */
    public static void openCustomFragment(final String search, final String title, Boolean status) {
        FragmentManager manager = ((Activity) (ActivitySwitchHelper.getContext())).getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("title", title);
        CustomFragment fragment = new CustomFragment();
        transaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        transaction.add(android.R.id.content, fragment);
        transaction.addToBackStack("fragment-tag-" + fragmentTag++);
        transaction.commitAllowingStateLoss();
    }

}
