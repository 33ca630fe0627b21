package com.renvodor.momentsvideostatusmaker.ui.select_image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.q.f_2;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.AlbumFile;

import java.util.ArrayList;

/**
 * Shows one thumbnail per album file and passes taps back to SelectImageActivity.
 */
public class AlbumThumbnailAdapter extends RecyclerView.g_2<AlbumThumbnailAdapter.AlbumViewHolder> {
    public Context context;
    private ArrayList<AlbumFile> albums = new ArrayList<>();

    public AlbumThumbnailAdapter(Context context) {
        this.context = context;
    }

    public int c() {
        if (this.albums != null) {
            return this.albums.size();
        }
        return 0;
    }

    public void k(AlbumViewHolder holder, final int pos) {
        // The key is built from the current time, so it differs on every bind.
        com.bumptech.glide.b.u(context)
                .q(this.albums.get(pos).getPath())
                .a(f_2.u0().h0(new com.bumptech.glide.r.b(String.valueOf(System.currentTimeMillis()))))
                .F0(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = AlbumThumbnailAdapter.this.context;
                // A tap is forwarded only when the adapter was built with a SelectImageActivity
                // context; otherwise it does nothing.
                if (context instanceof SelectImageActivity) {
                    ((SelectImageActivity) context).onImageClicked(pos);
                }
            }
        });
    }

    public AlbumViewHolder m(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select, parent, false));
    }

    public void setAlbums(ArrayList<AlbumFile> albums) {
        // The list is kept by reference, not copied. A null list gives a count of 0.
        this.albums = albums;
        h();
    }

    class AlbumViewHolder extends RecyclerView.d0 {
        ImageView thumbnail;

        AlbumViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
