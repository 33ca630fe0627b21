/*
 * Uses the same row layout and list handling as CategoryAdapter, but a tap reports the row's index
 * instead of its text. Rows are category_row views filled from the strings given to setCategories.
 * The OnCategoryPositionClickListener from setListener receives the index, so the receiver looks
 * the value up in its own copy of the list.
 */
package com.renvodor.momentsvideostatusmaker.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;

import java.util.List;

public class CategoryPositionAdapter extends RecyclerView.Adapter<CategoryPositionAdapter.CategoryPositionViewHolder> {

    public Context context;
    private List<String> categories;
    private OnCategoryPositionClickListener listener;

    @Override
    public CategoryPositionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.category_row, viewGroup, false);
        return new CategoryPositionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A missing list makes size() throw, and the catch reports 0 rows, so the adapter can be
        // attached before setCategories.
        try {
            return categories.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so holders are never shared
        // between positions.
        return position;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setListener(OnCategoryPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryPositionViewHolder viewHolder, final int position) {
        viewHolder.title.setText(categories.get(position));

        viewHolder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the one kept at bind time; for a list ["A","B"], tapping the second
                // row sends 1.
                listener.onPositionClicked(position);
            }
        });
    }

    public class CategoryPositionViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        TextView title;

        public CategoryPositionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_item);
            background = itemView.findViewById(R.id.cat_bg);
        }
    }

    public interface OnCategoryPositionClickListener {
        void onPositionClicked(int position);
    }
}
