/*
 * Binds one row per drawable id from background_row and finds the row's ImageView by id. Mode 1
 * uses the drawable itself as that view's background, and mode 2 has BitmapUtils decode it at a
 * reduced size of about 80 by 80. In both modes, a tap reloads the full drawable from its id and
 * puts it on the StickerView passed to the constructor.
 */
package com.renvodor.momentsvideostatusmaker.ui.image_maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

// Lists gradient (mode 1) or texture (mode 2) backgrounds; tapping one sets it on the sticker view.
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    int[] resourceIds;
    Context context;
        StickerView stickerView;
        int mode;

public ImageAdapter(int[] ids, Context context, StickerView stickerView, TextSticker textSticker, int mode) {
        this.resourceIds = ids;
        this.context = context;
        this.stickerView = stickerView;
        this.mode = mode;
        }

@Override
public int getItemCount() {
        return resourceIds.length;
        }

@Override
public void onBindViewHolder(ImageViewHolder holder, final int position) {
        if (mode == 1){ holder.imageView.setBackground(ContextCompat.getDrawable(context, resourceIds[position]));
        }
        // Only the thumbnail is downsampled. The tap below still loads the full-size resource for
        // the sticker view.
        if (mode == 2){ holder.imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(context.getResources(), resourceIds[position], 80, 80));}

        // The position is fixed when the row is bound, and rebinding a recycled row sets a new
        // listener, so a tap always uses the id that row currently shows.
        holder.imageView.setOnClickListener(v -> {
        stickerView.setBackground(ContextCompat.getDrawable(context, resourceIds[position]));
        });
        }

@NonNull
@Override
public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.background_row, parent, false));
        }

public class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.grediant);
        }
        }
        }
