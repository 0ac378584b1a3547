// Stand-in for Crashlytics Answers, which no registry here serves: events are only logged.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logRating(RatingEvent event) {
        Log.i("Answers", "rating logged");
    }
}
