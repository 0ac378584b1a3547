// Stand-in for the YouTube Android Player API's view (see YouTubeBaseActivity.java). It plays
// nothing: a loaded video shows its id as text, so the screen tells which video is loaded.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                setText(videoId);
            }
        }, false);
    }
}
