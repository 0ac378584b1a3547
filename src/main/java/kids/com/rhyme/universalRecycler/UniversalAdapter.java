/*
 * Turns a list of JSON rows into views of two kinds: a nested UniversalRecyclerView for "rv" rows
 * and an inflated video tile for every other row. The row list is the same ArrayList the owning
 * UniversalRecyclerView clears and refills, so the adapter only reads it and relies on that view
 * to call notifyDataSetChanged. Each nested list gets its layout manager at bind time and then
 * fills itself, from a URL when the row has one, so a tree of lists can be described in JSON.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

/**
 * Two kinds of row, by "ty": "rv" is a nested list laid out by "type" ("g" a two-column grid,
 * "v" vertical, else horizontal) and filled from "load" when given; "yy" is a video tile that
 * opens "videoId" on tap.
 */
class UniversalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NESTED_LIST = 0;
    private static final int VIDEO = 1;
    /**
     * Held by reference, not copied; changes made by UniversalRecyclerView show up here directly.
     */
    private final ArrayList<JSONObject> rows;

    UniversalAdapter(ArrayList<JSONObject> rows) {
        this.rows = rows;
    }

    @Override
    public int getItemViewType(int position) {
        // Any ty other than "rv", including a missing one, is treated as a video tile.
        return "rv".equals(rows.get(position).optString("ty")) ? NESTED_LIST : VIDEO;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == NESTED_LIST) {
            // A nested list made in code starts with no layout manager; onBindViewHolder sets one
            // before filling, so fill never installs its vertical default here.
            view = new UniversalRecyclerView(parent.getContext());
            // WRAP_CONTENT height lets a nested list size itself to its own rows inside the outer
            // list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        }
        // An anonymous ViewHolder is enough, because binding looks views up by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final JSONObject row = rows.get(position);
        if (holder.getItemViewType() == NESTED_LIST) {
            UniversalRecyclerView list = (UniversalRecyclerView) holder.itemView;
            Context context = list.getContext();
            String type = row.optString("type");
            // Worked example: type "g" gives a two-column grid, "v" a vertical list, and anything
            // else, including no type, a horizontal list.
            list.setLayoutManager("g".equals(type) ? new GridLayoutManager(context, 2)
                    : new LinearLayoutManager(context, "v".equals(type)
                    ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
            // Empties rows left over from a recycled holder, so a reused nested list does not show
            // another row's items while its own load is pending.
            list.fill(new ArrayList<JSONObject>());
            // Without load the nested list stays empty; with it, the fetched rows replace the
            // empty list only when the call succeeds.
            if (row.has("load")) {
                list.fill(row.optString("load"));
            }
        } else {
            ((TextView) holder.itemView.findViewById(R.id.video_name)).setText(row.optString("name"));
            // The position is read when the tile is tapped, not when it is bound, so it reflects
            // where the tile is at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySwitchHelper.openVideoActivity(row.optString("videoId"), row.optString("name"),
                            null, holder.getAdapterPosition());
                }
            });
        }
    }
}
