/*
 * Runs the app's home screen: it hides the action bar, shows either the rhyme list or a tappable
 * no-connection view, acts on a notification's "tag" extra, and can place banner ads at the bottom
 * and inside the exit dialog. onCreate binds the views and click handlers before calling
 * refreshContent, because refreshContent and loadRhymeList use the bound list and offline view.
 * ActivitySwitchHelper holds shared state: its context is set to this activity in onCreate and
 * onResume, and its paused flag is set in onResume and onPause. Back presses pop fragments first,
 * then open an exit dialog whose confirm button leaves through the superclass handler.
 */
package kids.com.rhyme.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.SharedPrefHelper;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself so that one onClick handles the header buttons and the
 * offline view, told apart by view id.
 */
public class StartMainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Bound in onCreate, where each is registered with this activity as its click listener.
     */
    ImageView rateUsButton, shareAppButton, showAdButton, unlockLiveButton;
    TextView noConnectionView;
    /**
     * Root layout, passed as the parent when the exit dialog's layout is inflated.
     */
    private RelativeLayout parent;
    UniversalRecyclerView rhymeList;
    private FrameLayout adContainerView;

    /**
     * Called from onPostCreate, after the content view is set; getSupportActionBar returns null
     * when the theme has no action bar, so the hide is guarded.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Fetches link on the thread pool and appends the objects in the response's "data" array to
     * the end of the given list, after the rows already there.
     */
    private void loadDataOnBottom(String link, final UniversalRecyclerView universalRecyclerView) {
        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                // Any other status leaves the list unchanged.
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    ArrayList<JSONObject> dataItems = new ArrayList<JSONObject>();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonResponse = (JSONObject) response;
                    try {
                        jsonArray = jsonResponse.getJSONArray("data");
                        // Items are gathered first and appended in one call, so a JSONException on
                        // any element, for example a non-object at index 2, means none of them are
                        // added.
                        for (int m = 0; m < jsonArray.length(); m++) {
                            dataItems.add(jsonArray.getJSONObject(m));
                        }

                        universalRecyclerView.addToListEnd(dataItems);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Running on the thread pool executor lets this request run alongside other tasks instead
        // of waiting behind them on the default serial executor.
        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(basicCallBack, link);
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    /**
     * Chooses between the list and the offline view; it is also the retry action, because a click
     * on the offline view comes back here through onClick.
     */
    void refreshContent(){
        {
            if (!CheckNetwork.isInternetAvailable(this)) {
                rhymeList.setVisibility(View.GONE);
                noConnectionView.setVisibility(View.VISIBLE);
                noConnectionView.setOnClickListener(this);
            } else {
                // Rebuilds the rows and makes the list visible again if an earlier offline check
                // hid it.
                loadRhymeList();
                noConnectionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds two row descriptors keyed "ty", "type" and "tag" and hands them to fill in that
     * order; only the second carries a "load" address for its rows.
     */
    void loadRhymeList() {
        ArrayList<JSONObject> rhymeListData = new ArrayList<>();
        JSONObject second = new JSONObject();
        JSONObject rhymesVideoRecycler = new JSONObject();
        JSONObject first = new JSONObject();
        try {
            first.put("ty", "rv");
            first.put("type", "g");
            first.put("tag", "one");

            second.put("ty", "rv");
            second.put("type", "v");
            second.put("tag", "first");
            second.put("load", "https://www.jasonbase.com/things/2dP7.json");
            rhymeListData.add(first);
            rhymeListData.add(second);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        rhymeList.fill(rhymeListData);
        rhymeList.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the "tag" extra: "video", "videoinapp" and "rate" must match exactly, while
     * "instagram", "promo" and "web" only need to appear within the tag. The first matching branch
     * wins, so a tag such as "promo_web" takes the promo path.
     */
    public void handleNotification() {
        String notificationTag;
        String notificationMessage;
        String notificationTitle;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                notificationTag = getIntent().getExtras().getString("tag", null);
                notificationMessage = getIntent().getExtras().getString("message", null);
                notificationTitle = getIntent().getExtras().getString("title", null);
                if (notificationTag != null) {

                    if (notificationTag.equals("video")) {
                        if (notificationMessage != null) {
                            Util.watchYoutubeVideo(notificationMessage, this);
                        }
                    } else if (notificationTag.equals("videoinapp")) {
                        // In-app playback needs the YouTube app; without it the message is handed
                        // to watchYoutubeVideo instead.
                        if (Util.isAppInstalled("com.google.android.youtube", this)) {
                            if (notificationTitle != null) {
                                Util.openVideoActivity(this, notificationMessage, notificationTitle);
                            } else {
                                // A missing title falls back to a fixed heading.
                                Util.openVideoActivity(this, notificationMessage, "Latest Best Videos");
                            }

                        } else {
                            Util.watchYoutubeVideo(notificationMessage, this);
                        }
                    } else if (notificationTag.equals("rate")) {
                        // Without the store app installed, the rate tag starts this activity
                        // again.
                        if (Util.isAppInstalled("com.android.vending", this)) {

                            ActivitySwitchHelper.rateApp();
                        } else {
                            startActivity(new Intent(this, StartMainActivity.class));
                        }
                    } else if (notificationTag.contains("instagram")) {
                        // Nothing happens when the app with this package name is absent or the
                        // message is null.
                        if (Util.isAppInstalled("com.instagram.android", this)) {
                            if (notificationMessage != null) {
                                Util.openInstagram(notificationMessage, this);
                            }
                        }
                    } else if (notificationTag.contains("promo")) {
                        if (Util.isAppInstalled("com.android.vending", this)) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The message is read as a package id, so a message of
                            // "com.example.game" opens that store listing; with no message the
                            // app's own listing opens.
                            if (notificationMessage != null) {
                                intent.setData(Uri.parse("market://details?id=" + notificationMessage));
                            } else {
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            }
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(this, StartMainActivity.class));
                        }

                    } else if (notificationTag.contains("web")) {
                        ActivitySwitchHelper.openInBrowser(notificationMessage);
                    }
                }
            }
        }

    }

    /**
     * Each press pops one fragment off the back stack; only when the stack is empty does back open
     * the exit dialog instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
            // back to previous stack
        else {
            openExitDialogBox(parent);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rate_us) {

            ActivitySwitchHelper.rateApp();
        } else if (v.getId() == R.id.share_app) {

            ActivitySwitchHelper.shareApp();
        } else if (v.getId() == R.id.no_connection) {

            // Retrying from the offline view runs the connectivity check again; while still
            // offline the view stays shown.
            refreshContent();

        } else if (v.getId() == R.id.unlock_live) {
        } else if (v.getId() == R.id.show_ad) {

            ActivitySwitchHelper.openGoogleInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhymes);
        // Set before the disabled check so that helper calls made from here on already target this
        // activity.
        ActivitySwitchHelper.setContext(this);

        // When disabled, the activity closes before any view is bound or any request is sent.
        if (SharedPrefHelper.getIsDisabled(this)) {
            finish();
            return;
        }

        this.parent = findViewById(R.id.parent);
        rateUsButton = findViewById(R.id.rate_us);
        shareAppButton = findViewById(R.id.share_app);
        showAdButton = findViewById(R.id.show_ad);
        unlockLiveButton = findViewById(R.id.unlock_live);
        noConnectionView = findViewById(R.id.no_connection);
        rhymeList = findViewById(R.id.rhyme_rv);
        final RelativeLayout relativeLayout = findViewById(R.id.rl_view);
        rateUsButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        showAdButton.setOnClickListener(this);
        unlockLiveButton.setOnClickListener(this);
        // Must follow the findViewById calls above, because it reads rhymeList and
        // noConnectionView.
        refreshContent();
        // Notification handling runs after the list is set up, so an action that opens another
        // screen leaves this one already filled behind it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("tag", null) != null) {
                handleNotification();
            }
        }

        // The enabled flag is a nullable object and is checked for null before its value is read;
        // the banner is added only when the flag is true and an ad id exists.
        if (RemoteConfig.getAdsConfig(this).getFirst_page_bottom_enabled() != null) {
            if (RemoteConfig.getAdsConfig(this).getFirst_page_bottom_enabled()) {
                if (RemoteConfig.getAdsConfig(this).getAdview_ad_id() != null) {
                    adContainerView = findViewById(R.id.ad_adview);
                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.setAdUnitId(RemoteConfig.getAdsConfig(this).getAdview_ad_id());
                    adContainerView.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    adView.loadAd(adRequest);
                }
            }
        }
        // Payload for the "addItem" action: this app's name and package name. It is sent on every
        // onCreate outside disabled mode, including when the activity is recreated.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "addItem");
            jsonObject.put("name", getString(R.string.app_name));
            jsonObject.put("package_name", getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the payload on the thread pool; the callback only prints the response, so a failed
        // post has no visible effect.
        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(jsonObject, new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                System.out.println(response);
            }
        }, "https" + "://" + "script.google.com/macros/s/YOUR_SCRIPT_ID/exec");
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done here, after onCreate has set the content view.
        hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so the shared helper points back at this activity after
        // another screen changed its context.
        ActivitySwitchHelper.setContext(this);
        ActivitySwitchHelper.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An interstitial from show_ad that loads after this screen is left is dropped.
        ActivitySwitchHelper.paused = true;
    }

    /**
     * Builds the exit confirmation dialog with ActivitySwitchHelper.context, which onCreate and
     * onResume point at this activity.
     */
    public void openExitDialogBox(ViewGroup viewGroup) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.context).inflate(R.layout.custom_dialog, viewGroup, false);

        final Dialog dialog = new Dialog(ActivitySwitchHelper.context);
        dialog.setContentView(layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // Full screen width, height wrapped to the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.show();

        TextView textTitle = layout.findViewById(R.id.textView_title);
        textTitle.setText("Do you want to close this App ?");
        TextView next = layout.findViewById(R.id.next_button);
        TextView cancel = layout.findViewById(R.id.cancel_button);
        if (RemoteConfig.getAdsConfig(this).getFirst_page_bottom_enabled() != null) {
            if (RemoteConfig.getAdsConfig(this).getAdview_ad_id() != null) {
                {
                    LinearLayout adContainerView = layout.findViewById(R.id.unit_ad_linear_layout);
                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.setAdUnitId(RemoteConfig.getAdsConfig(this).getAdview_ad_id());
                    adContainerView.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    adView.loadAd(adRequest);
                }

            }
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View targetView) {
                dialog.dismiss();
                // Calls the superclass handler directly, because calling this class's
                // onBackPressed would only open the dialog again.
                StartMainActivity.super.onBackPressed();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

}
