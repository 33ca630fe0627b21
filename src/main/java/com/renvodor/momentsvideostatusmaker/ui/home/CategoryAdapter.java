/*
 * Feeds a RecyclerView with one category_row per string in the list given to setCategories,
 * showing the string in the row's text view. A tap on the row's background layout passes that
 * row's string to the OnCategoryClickListener set through setListener. Both setters are expected
 * to run before the list is shown.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public Context context;
    private List<String> categories;
    private OnCategoryClickListener listener;

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.category_row, viewGroup, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Before setCategories is called, or after it is given null, size() throws, and the catch
        // turns that into an empty list of 0 rows.
        try {
            return categories.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one row is never reused for
        // another row; onCreateViewHolder ignores the type.
        return position;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder viewHolder, final int position) {
        viewHolder.title.setText(categories.get(position));

        // The handler keeps the position from this bind and reads the string from the current list
        // at tap time.
        viewHolder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryClicked("" + categories.get(position));
            }
        });
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        TextView title;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_item);
            background = itemView.findViewById(R.id.cat_bg);
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClicked(String category);
    }
}
