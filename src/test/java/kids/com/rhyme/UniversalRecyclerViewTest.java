/*
 * Exercises UniversalRecyclerView against a LocalServer that answers /rows with two video rows and
 * /text with non-JSON text, while /missing has no answer. The first part fills the list with two
 * nested lists that load their rows from the server and clicks a video row; the second fills the
 * top list straight from URLs and then appends a row.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

/** The JSON-driven list. */
@RunWith(RobolectricTestRunner.class)
public class UniversalRecyclerViewTest {

    /**
     * Each row has ty "yy" with a name and videoId; such rows render as video rows whose
     * video_name shows the name.
     */
    private static final String ROWS = "{\"data\":[{\"ty\":\"yy\",\"name\":\"Twinkle\",\"videoId\":\"t1\"},"
            + "{\"ty\":\"yy\",\"name\":\"Baa\",\"videoId\":\"b2\"}]}";

    @Test
    public void nestedListsLoadTheirRowsAndVideoRowsOpenTheVideo() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/rows", ROWS);
            server.answers.put("/text", "not json");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The context is set before any click, since the started intent is read from this
            // activity's shadow.
            ActivitySwitchHelper.setContext(activity);
            UniversalRecyclerView list = new UniversalRecyclerView(activity);
            activity.setContentView(list);

            // Each JSON object with ty "rv" becomes a child RecyclerView: type "v" or "h" picks
            // the orientation and load is the URL its rows come from.
            list.fill(new ArrayList<>(Arrays.asList(
                    new JSONObject().put("ty", "rv").put("type", "v").put("load", server.url("/rows")),
                    new JSONObject().put("ty", "rv").put("type", "h").put("load", server.url("/missing")))));
            LocalServer.waitForCalls();
            RecyclerView vertical = (RecyclerView) list.getChildAt(0);
            RecyclerView horizontal = (RecyclerView) list.getChildAt(1);
            assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) vertical.getLayoutManager()).getOrientation());
            assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) horizontal.getLayoutManager()).getOrientation());
            assertEquals(2, vertical.getAdapter().getItemCount());
            // /missing has no answer, so the horizontal list stays empty instead of failing.
            assertEquals(0, horizontal.getAdapter().getItemCount());

            assertEquals("Twinkle", ((TextView) vertical.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
            // Clicking the Twinkle row starts YoutubeActivity with its videoId t1 and its name as
            // extras.
            vertical.getChildAt(0).performClick();
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("t1", video.getStringExtra("videoId"));
            assertEquals("Twinkle", video.getStringExtra("name"));

            list.fill(server.url("/rows"));
            LocalServer.waitForCalls();
            assertEquals(2, list.getAdapter().getItemCount());
            // A non-JSON answer and a missing one both leave the two rows from /rows in place, as
            // the next count shows.
            list.fill(server.url("/text"));
            list.fill(server.url("/missing"));
            LocalServer.waitForCalls();
            assertEquals(2, list.getAdapter().getItemCount());
            // addToListEnd appends the second row of ROWS, Baa, after the two present, so the
            // count becomes 3 and Baa is the third child.
            list.addToListEnd(new ArrayList<>(Arrays.asList(new JSONObject(ROWS).getJSONArray("data").getJSONObject(1))));
            LocalServer.waitForCalls();
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Baa", ((TextView) list.getChildAt(2).findViewById(R.id.video_name)).getText().toString());
        }
    }
}
