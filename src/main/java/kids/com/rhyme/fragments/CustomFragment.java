/*
 * Builds a screen with a title over a UniversalRecyclerView, filled either straight from a url
 * argument or from a YouTube search. onCreateView reads the arguments, inflates the layout and
 * starts the fill. The search path builds the query URL and runs it in the background through
 * BaseCustomAsyncClass. Its callback reshapes each result into the "yy" row JSON the list
 * understands, then hands the whole batch to the list in one fill.
 */
package kids.com.rhyme.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the "title" argument over a list filled from the "url" argument or, when a "search"
 * argument is given instead, from the YouTube search for that term.
 */
public class CustomFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        // Arguments must be set before the view is made, since title is always read from them.
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.fragment_title)).setText(arguments.getString("title"));
        UniversalRecyclerView list = view.findViewById(R.id.fragment_list);
        String search = arguments.getString("search");
        // A search argument takes precedence over url, so a fragment given both shows search
        // results.
        if (search == null) {
            list.fill(arguments.getString("url"));
        } else {
            loadSearch(search, list);
        }
        return view;
    }

    /**
     * Each search result becomes a "yy" row from id.videoId and snippet.title.
     */
    private void loadSearch(String search, final UniversalRecyclerView list) {
        // Uri.Builder percent-encodes the term, so "baby shark" goes out as q=baby%20shark; at
        // most 25 video results are asked for.
        String url = Uri.parse(Urls.YOUTUBE_SEARCH).buildUpon()
                .appendQueryParameter("part", "snippet")
                .appendQueryParameter("type", "video")
                .appendQueryParameter("maxResults", "25")
                .appendQueryParameter("q", search)
                .appendQueryParameter("key", Urls.API_KEY)
                .build().toString();
        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                // A failed call, or a success answer without an items array, returns early and
                // leaves the list as it was.
                JSONArray items = status == ActivitySwitchHelper.STATUS_SUCCESS ? ((JSONObject) response).optJSONArray("items") : null;
                if (items == null) {
                    return;
                }
                ArrayList<JSONObject> rows = new ArrayList<>();
                // A JSONException, from an item lacking an id or snippet object, ends the loop,
                // but the rows built before it are still shown because fill runs after the catch.
                try {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject row = new JSONObject();
                        row.put("videoId", items.getJSONObject(i).getJSONObject("id").optString("videoId"));
                        // "yy" makes UniversalAdapter draw a video tile that opens videoId with
                        // name as its title.
                        row.put("ty", "yy");
                        row.put("name", items.getJSONObject(i).getJSONObject("snippet").optString("title"));
                        rows.add(row);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.fill(rows);
            }
        }, url);
        // Runs on the shared thread pool, so the search does not queue behind other AsyncTasks on
        // the serial default executor; the three nulls are passed as the task's parameters.
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }
}
