/*
 * Shows a story's title and description from the launching intent's extras, with a list of related
 * items below them filled from a fixed address. When the connectivity check fails it shows a toast
 * and leaves the views empty. The video id and name are kept in static fields, so all instances
 * share them.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class StoryActivity extends AppCompatActivity {

    String description;
    TextView descriptionView, titleView;

    private static String VIDEO_ID, NAME;
    UniversalRecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_story);
        ActivitySwitchHelper.setContext(this);

        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
        } else {

            Intent intent = getIntent();

            VIDEO_ID = intent.getExtras().getString("videoId", null);
            NAME = intent.getExtras().getString("name");

            String responseJson = intent.getExtras().getString("responseJson", null);

            // Reads "pos" with a default of 1 when the extra is absent.
            int pos = intent.getExtras().getInt("pos", 1);
            description = intent.getExtras().getString("des", null);
            descriptionView = findViewById(R.id.des_textView);
            titleView = findViewById(R.id.story_title);
            recyclerView = findViewById(R.id.relative_recyclerview);
            recyclerView.fill("https://www.jasonbase.com/things/mXkd.json");
            descriptionView.setText(description);
            titleView.setText(NAME);
            // The description uses a font loaded from the app's assets; createFromAsset throws if
            // that file is missing.
            descriptionView.setTypeface(Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/PTC55F.ttf"));

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on return so that helper calls such as toasts target this screen.
        ActivitySwitchHelper.setContext(this);
    }
}
