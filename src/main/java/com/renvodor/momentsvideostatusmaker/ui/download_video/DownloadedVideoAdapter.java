/*
 * Binds each saved video path to a grid cell showing a Glide thumbnail on one of seven repeating
 * backgrounds, with tap targets for open, share and delete. The path list is held by reference, so
 * edits the activity makes to it show up after a notify call. Opening a video is done here with an
 * ACTION_VIEW intent, while share and delete go back to the OnItemActionListener with the position
 * the cell was bound at.
 */
package com.renvodor.momentsvideostatusmaker.ui.download_video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodor.momentsvideostatusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.VideoViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the list it is given, so the adapter and its activity
     * work on one shared list.
     */
    private List<String> videoPaths = new ArrayList<>();
    OnItemActionListener listener;

    /**
     * Callbacks for the share and delete icons; position is the adapter position captured when the
     * cell was bound.
     */
    public interface OnItemActionListener {
        void onShare(int position);

        void confirmDelete(int position);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        ImageView shareButton;
        ImageView thumbImage;
       RelativeLayout mainLayout;
        public VideoViewHolder(View itemView) {
            super(itemView);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DownloadedVideoAdapter.generateRandomColor(), DownloadedVideoAdapter.generateRandomColor()});
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            drawable.setGradientRadius(300.0f);
            drawable.setCornerRadius(0.0f);
            thumbImage = itemView.findViewById(R.id.iv_theme_image);
            mainLayout = itemView.findViewById(R.id.recycleMain);
            shareButton = itemView.findViewById(R.id.cut_imgShare);
            deleteButton = itemView.findViewById(R.id.cut_imgDelete);
        }
    }

    public DownloadedVideoAdapter(Context context, OnItemActionListener listener, ArrayList<String> videoPaths) {
        this.listener = listener;
        this.context = context;
        this.videoPaths = videoPaths;
         LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    /**
     * Alpha is fixed at 255 and each channel comes from nextInt(256), giving 0 to 255 inclusive,
     * so every color is opaque; a new Random is made on each call.
     */
    public static int generateRandomColor() {
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    public void openVideo(int position, View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(videoPaths.get(position))), "video/*");
        context.startActivity(intent);
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Glide loads the thumbnail straight from the video file path, showing the launcher icon
        // as placeholder until it is ready.
        Glide.with(context)
                .load(videoPaths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(holder.thumbImage);
        // Backgrounds repeat every seven cells: position 9 gives 9 % 7 = 2 and so
        // buttonshapethree, and positions 0 and 7 both get buttonshapeone.
        switch (position % 7) {
            case 0:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapeone);
                break;
            case 1:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapetwo);
                break;
            case 2:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapethree);
                break;
            case 3:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapefour);
                break;
            case 4:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapefive);
                break;
            case 5:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapesix);
                break;
            case 6:
                holder.mainLayout.setBackgroundResource(R.drawable.buttonshapeseven);
                break;
        }
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the video only while the activity's static selectionMode is 1.
                if (DownloadedVideoActivity.selectionMode == 1) {
                    openVideo(position, v);
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time; after a deletion,
                // notifyDataSetChanged rebinds every cell, which refreshes it.
                listener.onShare(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmDelete(position);
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_mycreation, parent, false));
    }

    /**
     * Swaps the held list reference and rebinds every cell; given the list the adapter already
     * holds, it only rebinds.
     */
    public void updateVideoPaths(List<String> paths) {
        videoPaths = paths;
        notifyDataSetChanged();
    }
}
