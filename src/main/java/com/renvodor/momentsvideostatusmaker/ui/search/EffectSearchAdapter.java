/*
 * Shows effects from MyHelper.effectsWithAdSlots as grid rows, each with a thumbnail, a name and a
 * favourite toggle, and narrows them by a name search. SearchFilter always searches allEffects,
 * which keeps the full list. publishResults then swaps the effects list and rebinds the grid, so
 * every later bind and click reads effects as the latest filter left it. Favourite state is read
 * from and written to the DatabaseHelper given to the constructor. Row taps go to the
 * OnEffectClickListener, which must be set before a row is tapped, and an empty result shows
 * SearchActivity's static loadingView.
 */
package com.renvodor.momentsvideostatusmaker.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;

import java.util.ArrayList;
import java.util.List;

public class EffectSearchAdapter extends RecyclerView.Adapter<EffectSearchAdapter.EffectViewHolder> implements Filterable {
    private Context context;
    private OnEffectClickListener listener;
    private SearchFilter filter;
    /**
     * effects is the list the grid currently shows; allEffects is the unfiltered source that every
     * query is matched against.
     */
    private List<SearchEffect> effects = new ArrayList<>();
    private List<SearchEffect> allEffects = new ArrayList<>();
    private final DatabaseHelper favoriteStore;

    public EffectSearchAdapter(DatabaseHelper favoriteStore) {
        // Both lists start as the same MyHelper.effectsWithAdSlots reference. The filter builds a new
        // list for a non-empty query and hands back allEffects itself for an empty one.
        allEffects = effects = MyHelper.effectsWithAdSlots;
        this.favoriteStore = favoriteStore;
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        // context is set in onCreateViewHolder when a holder is created, so it is available by the time a row is
        // bound.
        RequestBuilder<Drawable> thumbRequest = Glide.with(context).load(effects.get(position).getEffectThumb());
        thumbRequest.thumbnail(0.5f);
        // While the image loads the row shows the placeholder, a failed load shows the fallback
        // background, and DiskCacheStrategy.ALL keeps both the source and the transformed data in
        // the disk cache.
        thumbRequest.placeholder(R.drawable.loading_place)
                .error(R.drawable.main_catgory_bg1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
        holder.nameText.setText(effects.get(position).getEffectName());
        // The click passes the position this holder was bound at, together with the effect found
        // at that position in the current effects list.
        holder.itemView.setOnClickListener(view -> listener.onEffectClick(position, effects.get(position)));
        // Saved state is looked up by effect name, so the icon reflects whatever the store holds
        // under this name.
        if (favoriteStore.isEffectSaved(context, effects.get(position).getEffectName())) {
            holder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
        } else {
            holder.favouriteIcon.setImageResource(R.drawable.icon_fav);
        }
        holder.favouriteIcon.setOnClickListener(view -> {
            // A tap first tries insertEffect. When that returns true the row shows icon_unfav;
            // otherwise the effect is deleted and icon_fav is shown, so each tap flips the saved
            // state. notifyDataSetChanged afterwards rebinds every row, and each rebind rereads
            // its saved state from the store.
            if (favoriteStore.insertEffect(effects.get(position))) {
                holder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
            } else {
                favoriteStore.deleteEffect(effects.get(position));
                holder.favouriteIcon.setImageResource(R.drawable.icon_fav);
            }
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.effect_row, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (effects.size() != 0) {
            return effects.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // only reuses a holder for the same position.
        return position;
    }

    @Override
    public Filter getFilter() {
        // One SearchFilter is created on first use and reused for every later query.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    public interface OnEffectClickListener {
        void onEffectClick(int position, SearchEffect effect);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView nameText;
        private final ImageView favouriteIcon;

        public EffectViewHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_effect_thumb);
            nameText = view.findViewById(R.id.txt_effect_name);
            favouriteIcon = view.findViewById(R.id.iv_favour);
        }
    }

    private class SearchFilter extends Filter {
        /**
         * Filter runs this on a worker thread. It only reads allEffects and builds a new list,
         * leaving the shown effects list to publishResults.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<SearchEffect> filterList = new ArrayList<>();
            filterList.clear();
            // Matching is a case-insensitive substring test on the name: the query "Love" keeps an
            // effect named "True love". A null or empty query publishes allEffects itself, which
            // brings back the full list.
            if (constraint != null && constraint.length() > 0) {
                for (int i = 0; i < allEffects.size(); i++) {
                    if (allEffects.get(i).getEffectName().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filterList.add(allEffects.get(i));
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = allEffects.size();
                results.values = allEffects;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread, so replacing effects and rebinding the grid
            // happens there.
            effects = (List<SearchEffect>) results.values;
            notifyDataSetChanged();
            // the loader animation is shown while no effect matches the query
            if (effects.size() == 0) {
                SearchActivity.loadingView.setVisibility(View.VISIBLE);
            } else {
                SearchActivity.loadingView.setVisibility(View.GONE);
            }
        }

    }
}
