/*
 * Plays a YouTube video at the top of a full-screen page and lists related videos in a horizontal
 * strip below it. onCreate reads the video id and a JSON playlist response from the intent, turns
 * each playlist item into a row object and starts the player. When the player is ready, its
 * success callback stores it in a static field and loads the current id. changeData can later
 * switch videos through that same static player, so the current id, name and player are shared by
 * all instances.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {

    public static final String YOUTUBE_VALIDATION_REGEX =
            "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}" +
                    "/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?" +
                    "([a-zA-Z0-9_-]{11})($|/|&)";
    /**
     * Static, so changeData and the player callback both read whichever id was written last.
     */
    private static String VIDEO_ID, NAME;
    String responseJson;

    UniversalRecyclerView recyclerView;

    /**
     * Set by the initialization callback and null until a player is ready.
     */
    public static YouTubePlayer youTubePlayer;


    /**
     * Stores the new id and name but loads the video only when name is non-null and a player
     * already exists; before initialization the success callback picks up the stored id instead.
     */
    public static void changeData(String vId, String name) {
        VIDEO_ID = vId;
        NAME = name;
        if (NAME == null) {
        } else {
            if (youTubePlayer != null) {
                youTubePlayer.loadVideo(VIDEO_ID);
            }
        }
    }

    public YouTubePlayer.OnInitializedListener giveCallBacks() {

        return new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                YoutubeActivity.youTubePlayer = youTubePlayer;
                // A restored player keeps its own video and position, so the id is loaded only on
                // a fresh start.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(VIDEO_ID);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        ActivitySwitchHelper.setContext(this);

        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
        } else {

            Intent intent = getIntent();

            VIDEO_ID = intent.getExtras().getString("videoId");
            NAME = intent.getExtras().getString("name");
            String thumb_url = intent.getExtras().getString("thumb_url");
            responseJson = intent.getExtras().getString("responseJson", null);

            int pos = intent.getExtras().getInt("pos", 1);

            recyclerView = findViewById(R.id.relative_recyclerview);
            ProgressBar relatedYoutubeProgress = findViewById(R.id.universal_list_progress_loader);
            // The related rows come from the intent's JSON, not from a request, so the loader is
            // hidden at once.
            relatedYoutubeProgress.setVisibility(View.GONE);

            ArrayList<JSONObject> jsonObjectArrayListYoutube = new ArrayList<>();
            try {
                if (responseJson != null) {
                    JSONObject jsonObjectYoutube = new JSONObject(responseJson);
                    // Each item's snippet.resourceId.videoId and snippet.title become one row: an
                    // item titled "A" with videoId "abc" yields
                    // {"videoId":"abc","ty":"yy","bottom":true,"name":"A"}. A missing "items"
                    // array or a null responseJson leaves the list empty.
                    JSONArray items = jsonObjectYoutube.optJSONArray("items");
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject jsonObjectVideoId = new JSONObject();
                            String videoId = items.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                            String name = items.optJSONObject(i).optJSONObject("snippet").optString("title");
                            jsonObjectVideoId.put("videoId", videoId);
                            jsonObjectVideoId.put("ty", "yy");
                            jsonObjectVideoId.put("bottom", true);
                            jsonObjectVideoId.put("name", name);
                            jsonObjectArrayListYoutube.add(jsonObjectVideoId);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            recyclerView.fill(jsonObjectArrayListYoutube);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false);
            // Replaces the list's layout with a horizontal one, so the related videos scroll
            // sideways.
            recyclerView.setLayoutManager(linearLayoutManager);

            try {
                YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
                // The player height is the screen height divided by 1.3, so a 1300-pixel screen
                // gives a 1000-pixel player.
                youTubePlayerView.getLayoutParams().height = (int) (Util.getScreenHeight() / 1.3);
                youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());



            } catch (Exception e) {
                // Any exception while sizing or starting the player closes the screen.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
