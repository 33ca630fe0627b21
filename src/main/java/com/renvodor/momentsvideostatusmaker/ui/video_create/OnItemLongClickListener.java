/*
 * Callback through which SelectedImageAdapter reports a long-pressed row by its ViewHolder.
 */
package com.renvodor.momentsvideostatusmaker.ui.video_create;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder);
}
