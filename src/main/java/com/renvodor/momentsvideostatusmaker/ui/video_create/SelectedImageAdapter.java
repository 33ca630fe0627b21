/*
 * Shows chosen image paths as decoded bitmaps, each with a delete button, from a list set through
 * setPaths. A long press hands the row's ViewHolder to the OnItemLongClickListener given at
 * construction. A delete tap calls back into SelectImageActivity and uses MediaFileHelper.counter
 * to choose between two removal methods. Outside SelectImageActivity the delete button is hidden,
 * which keeps the click handler's activity casts from running under any other context.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_create;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.ui.select_image.SelectImageActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    public final OnItemLongClickListener listener;

    public SelectedImageAdapter(Context context, OnItemLongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getItemCount() {
        if (this.paths != null) {
            return this.paths.size();
        }
        return 0;
    }

    public void onBindViewHolder(final SelectedImageViewHolder holder, final int pos) {
        // The bitmap is decoded from the path with default BitmapFactory options each time the row
        // binds.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(pos)));
        final String path = paths.get(pos);
        // Visibility is only ever turned off here; the context is fixed for the adapter's life, so
        // every holder gets the same treatment.
        if (!(this.context instanceof SelectImageActivity)) {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(holder);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When counter is zero the tap goes to removeImageRenamingJpg; any other value
                // goes to removeImageRenamingImage. Both get the position bound here.
                if (MediaFileHelper.counter == 0) {
                    ((SelectImageActivity) SelectedImageAdapter.this.context).removeImageRenamingJpg(pos);
                } else {
                    ((SelectImageActivity) SelectedImageAdapter.this.context).removeImageRenamingImage(pos);
                }
            }
        });
    }

    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    public void setPaths(ArrayList<String> paths) {
        // The list is kept by reference and the whole list rebinds.
        this.paths = paths;
        notifyDataSetChanged();
    }

    class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout deleteButton;

        SelectedImageViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_selected);
            this.deleteButton = itemView.findViewById(R.id.fl_img_delete);
        }
    }
}
