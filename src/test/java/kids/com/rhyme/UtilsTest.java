/*
 * Tests three Utils helpers: root-domain comparison of URLs, the shake animation with its
 * callback, and tinting a menu icon. The shake test sets an activity on ActivitySwitchHelper first
 * and advances the main looper's clock by a second so the animation can finish and call back.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

/** The small utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sameDomainComparesRootDomains() {
        assertTrue(Utils.isSameDomain("https://www.Example.com/a", "http://m.example.com"));
        assertTrue(Utils.isSameDomain("https://www.bbc.co.uk/news", "https://bbc.co.uk"));
        assertFalse(Utils.isSameDomain("https://example.com", "https://example.org"));
    }

    @Test
    public void shakePlaysThenCallsBackAndTintColoursTheIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitchHelper.setContext(activity);
        View view = new View(activity);
        activity.setContentView(view);
        final List<Object> calls = new ArrayList<>();
        Utils.shakeAnimation(view, new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                // Status then response are recorded, so one callback leaves exactly two entries.
                calls.add(status);
                calls.add(response);
            }
        }, true);
        assertTrue(view.getAnimation() instanceof TranslateAnimation);
        // One second on the looper clock is enough for the animation to end; the callback then
        // gives STATUS_SUCCESS and the response true, matching the third argument.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, calls.size());
        assertEquals(ActivitySwitchHelper.STATUS_SUCCESS, calls.get(0));
        assertEquals(true, calls.get(1));

        RoboMenuItem item = new RoboMenuItem();
        ColorDrawable icon = new ColorDrawable(Color.WHITE);
        item.setIcon(icon);
        Utils.tintMenuIcon(activity, item, android.R.color.holo_red_dark);
        // The icon carries a SRC_ATOP filter of the resolved colour value, not of the resource id.
        assertEquals(new PorterDuffColorFilter(activity.getColor(android.R.color.holo_red_dark), PorterDuff.Mode.SRC_ATOP),
                icon.getColorFilter());
        // An item without an icon is passed to show the call does not throw; there is nothing to
        // assert.
        Utils.tintMenuIcon(activity, new RoboMenuItem(), android.R.color.holo_red_dark);
    }
}
