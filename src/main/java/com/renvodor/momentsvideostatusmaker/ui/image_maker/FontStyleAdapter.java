/*
 * Lists font asset paths as rows, each showing a sample label in its own typeface. A tap applies
 * that row's font to whichever sticker is currently selected in the shared StickerView, then
 * redraws the view.
 */
package com.renvodor.momentsvideostatusmaker.ui.image_maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> {
    Context context;
    /**
     * Paths relative to the assets folder, passed straight to Typeface.createFromAsset; the array
     * length is the row count.
     */
    String[] fonts;
    StickerView stickerView;
    public FontStyleAdapter(String[] fonts, Context context, TextSticker currentSticker, StickerView stickerView) {
        this.context = context;
        this.fonts  = fonts;
        this.stickerView = stickerView;
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, final int i) {
        fontViewHolder.fontText.setText("FontStyle");
        // The typeface is loaded from assets on every bind and captured as final, so the click
        // handler applies exactly the font this row shows.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fonts[i]);
        fontViewHolder.fontText.setTypeface(typeface);
        fontViewHolder.fontCard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // With no selection nothing changes, and the user is prompted to pick text first.
                if (stickerView.getCurrentSticker() == null) {
                    Toast.makeText(context, "Select Text", Toast.LENGTH_SHORT).show();
                } else {
                    ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface);
                    // Redraws the sticker view so the new font shows at once.
                    stickerView.invalidate();
                }
            }
        });
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fontcard , viewGroup, false);
        return new FontViewHolder(view);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView fontText;
        RelativeLayout fontCard;
        public FontViewHolder(View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.fonttextstyle);
            fontCard = itemView.findViewById(R.id.fontcard);
        }
    }
}
