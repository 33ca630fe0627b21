/*
 * Binds a list of effects to rows that show a Glide-loaded thumbnail, the effect name and a
 * favourite icon backed by DatabaseHelper. Taps on the row, the name or the thumbnail all pass the
 * effect to EffectClickListener.onEffectClick. Taps on the favourite icon add or remove the effect
 * in the helper, swap the icon and then call onFavouriteChanged. The Context is taken in
 * onCreateViewHolder and used during binding, and the listener must be set through
 * setEffectClickListener before any tap.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.database.DatabaseHelper;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it appear on the next bind.
     */
    private final List<SearchEffect> effects;
    private final DatabaseHelper favourites;
    /**
     * Assigned from the parent in onCreateViewHolder; binding uses it for Glide and for the
     * saved-effect lookup.
     */
    private Context context;
    private EffectClickListener clickListener;

    public EffectAdapter(Activity activity, List<SearchEffect> effectList, DatabaseHelper favourites) {
        this.effects = effectList;
        this.favourites = favourites;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        return effects != null && effects.size() != 0 ? effects.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
        Log.w("1Dev", effects.get(position).getEffectName() + "");
        Log.w("1Dev", effects.get(position).getEffectCategory() + "");
        Log.w("1Dev", effects.get(position).getEffectFileZip() + "");
        Log.w("1Dev", effects.get(position).getEffectThumb() + "");
        Log.w("1Dev", effects.get(position).getEffectVideoThumb() + "");
        Log.w("1Dev", effects.get(position).getTextAlow() + "");
        Log.w("1Dev", effects.get(position).getTextPlace() + "");
        RequestBuilder<Drawable> thumbRequest = Glide.with(context).load(effects.get(position).getEffectThumb());
        thumbRequest.thumbnail(0.5f);
        // The same drawable is shown while loading and on failure. DiskCacheStrategy.ALL keeps
        // both the source and the decoded image on disk for rebinds.
        thumbRequest.placeholder(R.drawable.loading_place).error(R.drawable.loading_place).diskCacheStrategy(DiskCacheStrategy.ALL).into(effectViewHolder.thumbView);
        effectViewHolder.nameView.setText(effects.get(position).effectName);
        // All three click targets capture the position from this bind and report the same effect.
        effectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onEffectClick(effects.get(position));
            }
        });
        effectViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onEffectClick(effects.get(position));
            }
        });
        effectViewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickListener.onEffectClick(effects.get(position));
            }
        });
        // A saved effect gets icon_unfav and an unsaved one gets icon_fav. The click handler below
        // keeps this same mapping when it swaps the icon.
        if (favourites.isEffectSaved(context, this.effects.get(position).getEffectName())) {
            effectViewHolder.favView.setImageResource(R.drawable.icon_unfav);
        } else {
            effectViewHolder.favView.setImageResource(R.drawable.icon_fav);
        }
        effectViewHolder.favView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // insertEffect's result picks the branch. When it returns false the effect is
                // deleted instead, so repeated taps alternate between adding and removing.
                if (favourites.insertEffect(effects.get(position))) {
                    effectViewHolder.favView.setImageResource(R.drawable.icon_unfav);
                } else {
                    favourites.deleteEffect(effects.get(position));
                    effectViewHolder.favView.setImageResource(R.drawable.icon_fav);
                }
                // Runs after either branch so the host can react to any change.
                clickListener.onFavouriteChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.effect_row, parent, false);
        return new EffectViewHolder(v);
    }

    public void setEffectClickListener(EffectClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Looks up the three child views once per inflated row so binding only sets content and
     * listeners.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView thumbView;
        private final ImageView favView;

        public EffectViewHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.iv_effect_thumb);
            this.nameView = view.findViewById(R.id.txt_effect_name);
            this.favView = view.findViewById(R.id.iv_favour);
        }
    }

    /**
     * Implemented by the host. It receives row taps and a notice after each favourite toggle.
     */
    public interface EffectClickListener {
        void onEffectClick(SearchEffect effect);

        void onFavouriteChanged();
    }
}
