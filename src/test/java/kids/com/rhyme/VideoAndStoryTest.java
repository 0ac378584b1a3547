/*
 * Builds YoutubeActivity and StoryActivity from intents and checks what they show: full-screen
 * windows, the playing video id, the related list, the story text and its font, and that offline
 * both screens only toast. The player view is read as a TextView whose text is the playing id,
 * which is how the test sees what is playing.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;

/** The video and story screens. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndStoryTest {
    /**
     * Two items, each with a snippet title and resourceId.videoId; passed as responseJson they
     * give the two related rows asserted below.
     */
    private static final String RELATED = "{\"items\":["
            + "{\"snippet\":{\"title\":\"One\",\"resourceId\":{\"videoId\":\"id1\"}}},"
            + "{\"snippet\":{\"title\":\"Two\",\"resourceId\":{\"videoId\":\"id2\"}}}]}";
    /**
     * Its requests list records what the screens ask for, an HTTPS request as a CONNECT line with
     * host and port.
     */
    @Rule
    public final LocalServer server = new LocalServer();

    @Test
    public void videoScreenPlaysTheIdAndSwitchesToARelatedVideoInPlace() throws Exception {
        Intent intent = new Intent().putExtra("videoId", "abc").putExtra("name", "Song").putExtra("responseJson", RELATED);
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        LocalServer.waitForCalls();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player);
        assertEquals("abc", player.getText().toString());
        // The player height is the screen height divided by 1.3 and truncated; a 1300-pixel screen
        // gives 1000.
        assertEquals((int) (Util.getScreenHeight() / 1.3), player.getLayoutParams().height);
        RecyclerView related = activity.findViewById(R.id.relative_recyclerview);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) related.getLayoutManager()).getOrientation());
        assertEquals(2, related.getAdapter().getItemCount());

        // Clicking the second related row loads id2 into the same player rather than starting a
        // new activity.
        related.getChildAt(1).performClick();
        assertEquals("id2", player.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storyScreenShowsTheStoryInItsFontAndAsksForRelatedOnes() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitchHelper.setContext(from);
        // The intent comes from openStoryActivity itself, so the story screen gets the same extras
        // the app would pass.
        ActivitySwitchHelper.openStoryActivity("s1", "The Fox", "A fox story.", 2, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StoryActivity activity = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        LocalServer.waitForCalls();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("The Fox", ((TextView) activity.findViewById(R.id.story_title)).getText().toString());
        TextView description = activity.findViewById(R.id.des_textView);
        assertEquals("A fox story.", description.getText().toString());
        // The description's typeface is read back through its shadow to show the PTC55F font from
        // assets was applied.
        assertEquals("fonts/PTC55F.ttf", shadowOf(description.getTypeface()).getFontDescription().getFamilyName());
        assertTrue(server.requests.contains("CONNECT www.jasonbase.com:443"));
    }

    @Test
    public void offlineScreensOnlyToast() {
        // With no active network the video screen only toasts; the player text stays empty, so
        // nothing was loaded.
        TestDevice.online(false);
        Intent video = new Intent().putExtra("videoId", "abc").putExtra("name", "Song");
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class, video).setup().get();
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) youtube.findViewById(R.id.youtube_player)).getText().toString());

        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, video).setup().get();
        // A count of 2 means the story screen toasted once more, and its title stays empty.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", ((TextView) story.findViewById(R.id.story_title)).getText().toString());
    }
}
