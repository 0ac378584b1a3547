// Stand-in for Crashlytics Answers' rating event (see Answers.java).
package com.crashlytics.android.answers;

public class RatingEvent {
}
