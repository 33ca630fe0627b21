/*
 * Shows one image per File, decoding each file into a bitmap as its row binds. A thumbnail tap
 * reports to PreviewListener according to the mode set with the files. Modes 1 and 3 turn the .jpg
 * path into a .mov or .mp4 path for onVideoSelected. Mode 2 passes the entry at the same index in
 * VideoFavActivity.favoriteEffects, so that list must line up with the files.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.SearchEffect;

import java.io.File;
import java.util.ArrayList;

public class VideoFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    private PreviewListener listener;
    /**
     * setFiles copies into this list, so later changes to the caller's list do not show until it
     * is called again.
     */
    private ArrayList<File> files = new ArrayList<>();
    private int mode;

    public VideoFileAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        if (this.files != null) {
            return this.files.size();
        }
        return 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PreviewViewHolder previewHolder = (PreviewViewHolder) holder;
        // decodeFile returns null for a file it cannot read, which leaves the ImageView with no
        // image.
        Bitmap bmp = BitmapFactory.decodeFile(this.files.get(position).getAbsolutePath());
        previewHolder.thumbView.setImageBitmap(bmp);
        previewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Modes 1 and 3 open the video next to the thumbnail; mode 2 opens a favourite effect
                if (mode == 1) {
                    // Every ".jpg" in the path is replaced, for example /x/a.jpg becomes /x/a.mov.
                    listener.onVideoSelected(files.get(position).getAbsolutePath().replace(".jpg", ".mov") + "");
                    return;
                }
                if (mode == 3) {
                    listener.onVideoSelected(files.get(position).getAbsolutePath().replace(".jpg", ".mp4") + "");
                    return;
                }
                if (mode == 2) {
                    // The index comes from the file list but is used on the favourites list, so
                    // both must share order and length.
                    listener.onEffectSelected(VideoFavActivity.favoriteEffects.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.video_preview_item, parent, false));
    }

    /**
     * The mode is stored together with the files, and notifyDataSetChanged redraws every row with
     * both.
     */
    public void setFiles(int mode, ArrayList<File> files) {
        this.files.clear();
        this.mode = mode;
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    public interface PreviewListener {
        void onEffectSelected(SearchEffect effect);

        void onVideoSelected(String path);
    }

    /**
     * Holds only the image view; its click listener is replaced on each bind.
     */
    class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        PreviewViewHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.ivImage);
        }
    }
}
