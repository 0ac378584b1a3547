// Stand-in for the YouTube Android Player API's failure reasons (see YouTubeBaseActivity.java).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
