/*
 * Binds each card category to a grid cell that shows its image and type name. Tapping the image
 * starts WishCardDetailActivity with the type passed in the "wishCardType" extra, which that
 * activity uses to select its cards. It then asks the host activity to count the tap toward an
 * interstitial ad.
 */
package com.renvodor.momentsvideostatusmaker.ui.whising_card;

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
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTypeModel;

import java.util.List;

public class WishCardCatAdapter extends RecyclerView.Adapter<WishCardCatAdapter.CategoryViewHolder> {
    public Context context;
    private final List<WhishingCardTypeModel> cardTypes;

    public WishCardCatAdapter(Activity context, List<WhishingCardTypeModel> cardTypes) {
        this.context = context;
        this.cardTypes = cardTypes;

    }

    @Override
    public int getItemCount() {
        if (cardTypes != null) {
            return cardTypes.size();
        } else {
            return 0;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // The launcher icon shows while the category image loads, and dontAnimate skips Glide's
        // fade-in transition.
        Glide.with(context).load(cardTypes.get(position).getWishcardTypeURL()).placeholder(R.mipmap.ic_launcher).dontAnimate().into(holder.typeImage);
        // Concatenating with "" turns a null type into the text "null" rather than passing null to
        // setText.
        holder.typeName.setText("" + cardTypes.get(position).getWishcardType());
        holder.typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a WishCardCatActivity, because this handler casts it to call
                // showInterstitialOnCounter after starting the detail screen.
                Intent intent = new Intent(context, WishCardDetailActivity.class);
                // The extra key must match the one WishCardDetailActivity reads.
                intent.putExtra("wishCardType",cardTypes.get(position).getWishcardType());
                context.startActivity(intent);
                ((WishCardCatActivity) context).showInterstitialOnCounter();
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes its layout params without attaching the row;
        // RecyclerView attaches it itself.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_whising_card_item, parent, false));
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImage;
        TextView typeName;


        CategoryViewHolder(View itemView) {
            super(itemView);
            typeImage = itemView.findViewById(R.id.ivWhisingType);
            typeName = itemView.findViewById(R.id.tvWhisingType);

        }
    }

}
