/*
 * Lists SearchEffect entries for a CategoryActivity, mixing effect rows and native ad rows in one
 * RecyclerView. An entry with an empty effectName becomes an ad row that asks the activity to load
 * an AdMob native ad. Any other entry shows its thumbnail through Glide, its name, and a favourite
 * toggle backed by the DatabaseHelper. Taps on the row, the name or the thumbnail go to the
 * OnEffectClickListener set with setListener. Binding uses the context saved in
 * onCreateViewHolder, which RecyclerView runs before binding a new holder.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;
import com.renvodor.momentsvideostatusmaker.ui.category_ui.CategoryActivity;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes are 1 for effect rows and 2 for ad rows; onCreateViewHolder builds an ad row
     * for any code other than TYPE_EFFECT.
     */
    private static int TYPE_EFFECT = 1;
    private static int TYPE_AD = 2;
    private final CategoryActivity activity;
    private final List<SearchEffect> effects;
    private final DatabaseHelper favouriteManager;
    private Context context;
    private OnEffectClickListener listener;

    /**
     * The list is kept by reference, so later changes to it appear once the adapter is notified.
     */
    public EffectAdapter(CategoryActivity activity, List<SearchEffect> effects, DatabaseHelper favouriteManager) {
        this.activity = activity;
        this.effects = effects;
        this.favouriteManager = favouriteManager;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving 0 rows.
        if (effects != null && effects.size() != 0) {
            return effects.size();
        } else {
            return 0;
        }
    }

    // Entries without an effect name are ad slots
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(effects.get(position).effectName)) {
            return TYPE_AD;
        } else {
            return TYPE_EFFECT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the entry, so the cast below matches the holder that
        // onCreateViewHolder built for the same type.
        if (getItemViewType(position) == TYPE_EFFECT) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) holder;

            // Glide loads the thumbnail into the row's image, showing loading_place while loading
            // and on failure, and caches both source and resized images on disk.
            RequestBuilder<Drawable> thumbRequestBuilder = Glide.with(context).load(effects.get(position).getEffectThumb());
            thumbRequestBuilder.thumbnail(.5f);
            RequestBuilder<Drawable> fullRequestBuilder = thumbRequestBuilder.placeholder(R.drawable.loading_place)
                    .error(R.drawable.loading_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            fullRequestBuilder.into(effectViewHolder.thumbnail);

            effectViewHolder.name.setText(effects.get(position).effectName);

            effectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEffectClicked(effects.get(position));
                }
            });

            effectViewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectClicked(effects.get(position));
                }
            });

            // The icon shows the stored state: a saved effect shows icon_unfav and an unsaved one
            // shows icon_fav.
            if (favouriteManager.isEffectSaved(context, effects.get(position).getEffectName())) {
                effectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
            } else {
                effectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_fav);
            }
            effectViewHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A true result from insertEffect means the effect was just stored. A false
                    // result is taken as already stored, so the effect is deleted instead, which
                    // makes each tap a toggle. For example, tapping an unsaved effect saves it and
                    // shows icon_unfav, and tapping again removes it and shows icon_fav.
                    if (favouriteManager.insertEffect(effects.get(position))) {
                        effectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
                    } else {
                        favouriteManager.deleteEffect(effects.get(position));
                        effectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_fav);
                    }
                    // Rebinding every row re-reads the saved state from the database for each
                    // visible icon.
                    notifyDataSetChanged();
                }
            });

            effectViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEffectClicked(effects.get(position));

                }
            });
        } else {
            EffectAdViewHolder effectAdViewHolder = (EffectAdViewHolder) holder;
            // Each bind of an ad row asks the activity to load a native ad into this row's
            // container.
            activity.loadAdMobNative(effectAdViewHolder.adContainer);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder passes it to Glide and to the database check.
        context = parent.getContext();
        if (viewType == TYPE_EFFECT) {
            View v = LayoutInflater.from(context).inflate(R.layout.effect_row, parent, false);
            return new EffectViewHolder(v);
        } else {
            View effectAdView = LayoutInflater.from(context).inflate(R.layout.ads_effect_row, parent, false);
            return new EffectAdViewHolder(effectAdView);
        }
    }

    public void setListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView name;
        private final ImageView favouriteIcon;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_effect_thumb);
            name = itemView.findViewById(R.id.txt_effect_name);
            favouriteIcon = itemView.findViewById(R.id.iv_favour);
        }
    }

    public class EffectAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public EffectAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adLoaded);
        }
    }

    public interface OnEffectClickListener {
        void onEffectClicked(SearchEffect effect);
    }


}
