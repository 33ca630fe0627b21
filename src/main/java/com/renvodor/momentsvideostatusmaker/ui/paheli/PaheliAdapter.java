/*
 * Shows paheli categories as rows of a thumbnail and a type label, and opens PaheliDetailActivity
 * for the one tapped. The adapter keeps the list handed in by the owning activity.
 * onCreateViewHolder inflates each row and PaheliViewHolder caches its image and text views.
 * onBindViewHolder fills those views and wires the thumbnail tap, which passes the category's type
 * as the "paheliType" extra and then asks the host activity to show an interstitial through its
 * counter.
 */
package com.renvodor.momentsvideostatusmaker.ui.paheli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliCategoryModel;

import java.util.List;

public class PaheliAdapter extends RecyclerView.Adapter<PaheliAdapter.PaheliViewHolder>
{
    public Context context;
    /**
     * The constructor stores the caller's list reference, so later changes to that list show here
     * once the adapter is notified; a null list counts as zero items.
     */
    private final List<PaheliCategoryModel> categories;

    public PaheliAdapter(Activity context, List<PaheliCategoryModel> categories)
    {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        if (categories == null)
            return 0;
        else
            return categories.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(PaheliViewHolder holder, final int position)
    {
        // Glide loads the category image URL into the thumbnail, shows the launcher icon until it
        // arrives, and skips the fade-in animation.
        Glide.with(context).load(categories.get(position).getPaheli_url()).placeholder(R.mipmap.ic_launcher).dontAnimate().into(holder.thumbnail);
        holder.typeLabel.setText("" + categories.get(position).getPaheli_type());
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After starting the detail screen, the handler casts context to
                // PaheliCatActivity, so the adapter must be built with that activity or a tap
                // throws ClassCastException.
                Intent intent =new Intent(context, PaheliDetailActivity.class);
                intent.putExtra("paheliType",categories.get(position).getPaheli_type());
                context.startActivity(intent);
                ((PaheliCatActivity) context).showInterstitialOnCounter();
            }
        });
    }

    @Override
    public PaheliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaheliViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_paheli_item, parent, false));
    }

    class PaheliViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbnail;
        TextView typeLabel;

        PaheliViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ivPaheliType);
            this.typeLabel = itemView.findViewById(R.id.tvPaheliType);
        }
    }
}
