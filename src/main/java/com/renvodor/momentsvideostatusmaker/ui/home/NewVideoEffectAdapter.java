/*
 * Shows SearchEffect entries for NewVideoListActivity, interleaving effect rows and AdMob native
 * ad rows in one RecyclerView. Entries with an empty effectName become ad rows filled by the
 * activity's loadAdMobNative. All other entries get a Glide thumbnail, a name and a favourite icon
 * whose state lives in the DatabaseHelper. Row, name and thumbnail taps go to the
 * OnNewVideoEffectClickListener given to setListener. Binding relies on the context field, which
 * onCreateViewHolder fills before any holder is bound.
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

import java.util.List;

public class NewVideoEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes 1 and 2 select the effect row and the ad row; any code other than TYPE_EFFECT inflates
     * ads_effect_row.
     */
    private static int TYPE_EFFECT = 1;
    private static int TYPE_AD = 2;
    private final NewVideoListActivity activity;
    private final List<SearchEffect> effects;
    private final DatabaseHelper favouriteManager;
    private Context context;
    private OnNewVideoEffectClickListener listener;

    /**
     * The effects list is held by reference, so later edits to it appear once the adapter is
     * notified.
     */
    public NewVideoEffectAdapter(NewVideoListActivity activity, List<SearchEffect> effects, DatabaseHelper favouriteManager) {
        this.activity = activity;
        this.effects = effects;
        this.favouriteManager = favouriteManager;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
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
        // The type is derived again from the entry here, so the holder cast below matches the
        // layout created for it.
        if (getItemViewType(position) == TYPE_EFFECT) {
            NewVideoEffectViewHolder newVideoEffectViewHolder = (NewVideoEffectViewHolder) holder;

            // The thumbnail loads into the image view, with loading_place shown during loading and
            // on error, and DiskCacheStrategy.ALL stores both original and transformed images.
            RequestBuilder<Drawable> thumbRequestBuilder = Glide.with(context).load(effects.get(position).getEffectThumb());
            thumbRequestBuilder.thumbnail(.5f);
            RequestBuilder<Drawable> fullRequestBuilder = thumbRequestBuilder.placeholder(R.drawable.loading_place)
                    .error(R.drawable.loading_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            fullRequestBuilder.into(newVideoEffectViewHolder.thumbnail);

            newVideoEffectViewHolder.name.setText(effects.get(position).effectName);

            // Row, name and thumbnail each get a handler, and every handler reports the entry at
            // the position from this bind.
            newVideoEffectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEffectClicked(effects.get(position));
                }
            });

            newVideoEffectViewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectClicked(effects.get(position));
                }
            });

            // A saved effect starts with icon_unfav and an unsaved one with icon_fav.
            if (favouriteManager.isEffectSaved(context, effects.get(position).getEffectName())) {
                newVideoEffectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
            } else {
                newVideoEffectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_fav);
            }
            newVideoEffectViewHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the insert succeeds the effect is now saved and shows icon_unfav.
                    // Otherwise it is treated as already saved, so it is deleted and shows
                    // icon_fav. Two taps on an unsaved effect therefore save it and then remove
                    // it.
                    if (favouriteManager.insertEffect(effects.get(position))) {
                        newVideoEffectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_unfav);
                    } else {
                        favouriteManager.deleteEffect(effects.get(position));
                        newVideoEffectViewHolder.favouriteIcon.setImageResource(R.drawable.icon_fav);
                    }
                    // Rebinding all rows refreshes every visible icon from the database.
                    notifyDataSetChanged();
                }
            });

            newVideoEffectViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEffectClicked(effects.get(position));

                }
            });
        } else {
            NewVideoAdViewHolder newVideoAdViewHolder = (NewVideoAdViewHolder) holder;
            // The activity loads a native ad into this container on every bind of the ad row.
            activity.loadAdMobNative(newVideoAdViewHolder.adContainer);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept so that onBindViewHolder can pass it to Glide and to isEffectSaved.
        context = parent.getContext();
        if (viewType == TYPE_EFFECT) {
            View v = LayoutInflater.from(context).inflate(R.layout.effect_row, parent, false);
            return new NewVideoEffectViewHolder(v);
        } else {
            View effectAdView = LayoutInflater.from(context).inflate(R.layout.ads_effect_row, parent, false);
            return new NewVideoAdViewHolder(effectAdView);
        }
    }

    public void setListener(OnNewVideoEffectClickListener listener) {
        this.listener = listener;
    }

    public class NewVideoEffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView name;
        private final ImageView favouriteIcon;

        public NewVideoEffectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_effect_thumb);
            name = itemView.findViewById(R.id.txt_effect_name);
            favouriteIcon = itemView.findViewById(R.id.iv_favour);
        }
    }

    public class NewVideoAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public NewVideoAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adLoaded);
        }
    }

    public interface OnNewVideoEffectClickListener {
        void onEffectClicked(SearchEffect effect);
    }

}
