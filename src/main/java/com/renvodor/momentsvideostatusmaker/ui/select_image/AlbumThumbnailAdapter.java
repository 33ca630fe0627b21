/*
 * Shows album images from an AlbumFile list and reports a tap back to the hosting
 * SelectImageActivity by position. Each setAlbums call replaces the whole list and rebinds the
 * grid.
 */
package com.renvodor.momentsvideostatusmaker.ui.select_image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFile;

import java.util.ArrayList;

public class AlbumThumbnailAdapter extends RecyclerView.Adapter<AlbumThumbnailAdapter.AlbumViewHolder> {
    public Context context;
    private ArrayList<AlbumFile> albums = new ArrayList<>();

    public AlbumThumbnailAdapter(Context context) {
        this.context = context;
    }

    public int getItemCount() {
        if (this.albums != null) {
            return this.albums.size();
        }
        return 0;
    }

    public void onBindViewHolder(AlbumViewHolder holder, final int pos) {
        // The signature is the current time, so each bind gets a new cache key and Glide does not
        // reuse a cached result for the path. An image that changed on disk at the same path
        // therefore shows its new content.
        com.bumptech.glide.Glide.with(context)
                .load(this.albums.get(pos).getPath())
                .apply(RequestOptions.centerCropTransform().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = AlbumThumbnailAdapter.this.context;
                // The tap is forwarded only when the adapter was built with a SelectImageActivity
                // as its context; under any other context it does nothing.
                if (context instanceof SelectImageActivity) {
                    ((SelectImageActivity) context).onImageClicked(pos);
                }
            }
        });
    }

    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select, parent, false));
    }

    public void setAlbums(ArrayList<AlbumFile> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        AlbumViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_selected);
        }
    }
}
