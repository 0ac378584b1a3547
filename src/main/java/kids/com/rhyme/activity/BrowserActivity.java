package kids.com.rhyme.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.firebaseConfig.RemoteConfig;

/**
 * Shows the "name" extra as its title and loads "url" in a WebView that keeps links inside it.
 * The bottom banner is shown only when the "ad" extra is true.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ActivitySwitchHelper.setContext(this);

        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("name"));
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("url"));

        AdView adView = findViewById(R.id.ad_view);
        String adId = RemoteConfig.getAdsConfig(this).getAdview_ad_id();
        if (extras.getBoolean("ad") && adId != null) {
            adView.setAdUnitId(adId);
            ActivitySwitchHelper.openAdviewAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySwitchHelper.setContext(this);
    }
}
