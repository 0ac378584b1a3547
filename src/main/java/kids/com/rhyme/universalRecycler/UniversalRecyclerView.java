package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list driven by JSON rows; UniversalAdapter picks each row's view by its "ty".
 */
public class UniversalRecyclerView extends RecyclerView {

    private final ArrayList<JSONObject> rows = new ArrayList<>();

    public UniversalRecyclerView(Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new UniversalAdapter(rows));
    }

    /**
     * Shows these rows in place of the old ones. A list with no layout manager yet gets a
     * vertical one; one set before, such as a nested list's grid, stays.
     */
    public void fill(ArrayList<JSONObject> list) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        rows.clear();
        addToListEnd(list);
    }

    public void addToListEnd(ArrayList<JSONObject> list) {
        rows.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the objects of the "data" array that the url answers with. A failed call, or an
     * answer without that array, leaves the list as it was.
     */
    public void fill(String url) {
        BaseCustomAsyncClass baseCustomAsyncClass = new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                JSONArray data = status == ActivitySwitchHelper.STATUS_SUCCESS ? ((JSONObject) response).optJSONArray("data") : null;
                if (data != null) {
                    ArrayList<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        if (data.optJSONObject(i) != null) {
                            list.add(data.optJSONObject(i));
                        }
                    }
                    fill(list);
                }
            }
        }, url);
        baseCustomAsyncClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }
}
