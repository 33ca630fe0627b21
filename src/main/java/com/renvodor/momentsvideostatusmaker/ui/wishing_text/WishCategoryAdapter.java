/*
 * Shows the wish categories as a horizontal row of tiles, each with an image that Glide loads from
 * the category URL and the category type as its title. A tap on a tile image passes that
 * category's type string to the registered WishCategoryListener, and the host screen uses it to
 * reload its text list. The listener is read only when a tap happens, so setListener must be
 * called before the first tap. The adapter keeps the list it was given by reference and does not
 * copy it.
 */
package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingCategoryModel;

import java.util.List;

public class WishCategoryAdapter extends RecyclerView.Adapter<WishCategoryAdapter.CategoryViewHolder> {

    private final List<WhishingCategoryModel> categories;
    private WishCategoryListener listener;
    public Context context;

    public WishCategoryAdapter(Activity context, List<WhishingCategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no tiles instead of failing.
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // The launcher icon shows until the image arrives, and dontAnimate turns off Glide's
        // transition so recycled tiles swap images without a fade.
        RequestBuilder<Drawable> request = Glide.with(context).load(categories.get(position).getWishtextUrl()).placeholder(R.mipmap.ic_launcher).dontAnimate();

        request.into(holder.imageView);
        // Joining the type to "" turns a null type into the text "null" instead of passing null to
        // setText.
        holder.titleText.setText("" + categories.get(position).getWishtextType());
        // A TextView must be selected before marquee scrolling can run, in case the layout sets a
        // marquee ellipsize.
        holder.titleText.setSelected(true);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler keeps the position from bind time, so the type it reports matches
                // the tile only while the list keeps the same order between binds.
                listener.onCategoryClick(categories.get(position).getWishtextType());
            }
        });
    }

    @NonNull
    @Override
    public WishCategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_whising_item, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;

        CategoryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivWhisingType);
            titleText = view.findViewById(R.id.tvWhisingType);

        }
    }

    /**
     * The host implements this callback, and it receives the type string of the category whose
     * image was tapped.
     */
    interface WishCategoryListener {
        void onCategoryClick(String type);
    }

    public void setListener(WishCategoryListener listener) {
        this.listener = listener;
    }
}
