/*
 * Shows one top_bar_card per Sport with its name and match count. The row whose position equals
 * the activity's selectedTab gets the active indicator. Each bind attaches a TopBarClickListener
 * holding the position, and that listener writes selectedTab and the sport id back onto
 * MainActivity before calling fetchMatches.
 */
package app.match.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvenix.teltatro.MainActivity;
import com.zenvenix.teltatro.R;

import com.teltatro.ui.model.Sport;

import java.util.List;

public class TopBarAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Sports in display order; the position into this list is what selectedTab stores.
     */
    public List<Sport> items;
    public MainActivity activity;

    public TopBarAdapter(Context context, List<Sport> items, MainActivity activity) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopBarViewHolder viewHolder = (TopBarViewHolder) holder;
        viewHolder.title.setText(items.get(position).name);
        // Concatenating with "" yields a String, so setText shows the number itself: a count of 12
        // shows "12".
        viewHolder.matchCount.setText("" + items.get(position).count);
        viewHolder.rootView.setOnClickListener(new TopBarClickListener(this, position));

        // selectedTab is read at bind time, so the indicator reflects the value the activity held
        // when this row was last bound.
        int activeTab = activity.selectedTab;
        viewHolder.activeIndicator.setVisibility(position == activeTab ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View customView = this.inflater.inflate(R.layout.top_bar_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new TopBarViewHolder(customView);
        return viewHolder;
    }

    /**
     * Looks up the four child views of a top_bar_card once per inflated card.
     */
    public class TopBarViewHolder extends RecyclerView.ViewHolder {

        public TextView matchCount;
        public TextView title;
        public RelativeLayout rootView;

        public ImageView activeIndicator;

        public TopBarViewHolder(@NonNull View itemView) {
            super(itemView);
            matchCount = itemView.findViewById(R.id.lblMatchCount);
            title = itemView.findViewById(R.id.lblTitle);
            rootView = itemView.findViewById(R.id.rootView);
            activeIndicator = itemView.findViewById(R.id.imgActiveIndicator);
        }
    }
}
