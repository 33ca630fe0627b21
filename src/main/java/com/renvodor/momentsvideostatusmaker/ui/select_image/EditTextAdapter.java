/*
 * Shows one text field per EditModel, hinted with its label, and writes each edit straight back
 * into the static editModels list. Other code can then read the typed values from
 * EditTextAdapter.editModels. Each holder keeps its current TextWatcher so that a rebind can
 * detach it before showing another row.
 */
package com.renvodor.momentsvideostatusmaker.ui.select_image;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.modalclass.EditModel;

import java.util.ArrayList;

public class EditTextAdapter extends RecyclerView.Adapter<EditTextAdapter.EditTextViewHolder> {
    /**
     * The list is static, so it is shared by every instance and the last constructor call decides
     * which list it is.
     */
    public static ArrayList<EditModel> editModels;

    public EditTextAdapter(Context context, ArrayList<EditModel> editModels) {

        // The context argument is not kept; only the list is stored.
        EditTextAdapter.editModels = editModels;
    }

    public int getItemCount() {
        if (this.editModels != null) {
            return editModels.size();
        }
        return 0;
    }

    public void onBindViewHolder(EditTextViewHolder holder, int pos) {
        holder.editText.setHint(editModels.get(pos).getLable());
        // A recycled holder drops the watcher of the row it showed before, then shows this row's
        // value.
        holder.editText.removeTextChangedListener(holder.watcher);
        // If the old watcher were still attached, this setText would fire it and write this row's
        // value into the previous row's slot.
        holder.editText.setText(editModels.get(pos).getValue());
        holder.editText.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change replaces the entry at pos with a new EditModel that keeps the old
                // entry's label.
                EditModel data = new EditModel();
                data.setLable(editModels.get(pos).getLable());
                data.setValue(holder.editText.getText().toString());
                // set replaces the entry rather than adding one, so the list size and row order
                // stay the same; pos is the position captured at bind time.
                editModels.set(pos, data);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public EditTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false));
    }

    class EditTextViewHolder extends RecyclerView.ViewHolder {
        AppCompatEditText editText;
        /**
         * The watcher stays null until the holder is first bound.
         */
        TextWatcher watcher;

        EditTextViewHolder(View itemView) {
            super(itemView);
            this.editText = itemView.findViewById(R.id.edBdayName);
        }
    }
}
