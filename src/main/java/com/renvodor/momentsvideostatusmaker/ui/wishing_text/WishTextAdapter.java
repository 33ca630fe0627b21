/*
 * Draws a list of wish texts and places native ads in the rows whose model has no text. It offers
 * copy, full-screen view, edit, share and a WhatsApp send for each text row. The list lives in a
 * static field that each new adapter overwrites. WishFullScreenActivity reads that field to page
 * through the same entries, so a row position it receives points into the same list. Each button
 * handler keeps the row position from bind time, and it reads that row's text when it is clicked.
 */
package com.renvodor.momentsvideostatusmaker.ui.wishing_text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.whising.WhishingTextModel;
import com.renvodor.momentsvideostatusmaker.ui.image_maker.ImageMakerNewActivity;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WishTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types let onCreateViewHolder and onBindViewHolder pick the text layout or the
     * ad layout for a row.
     */
    private static int viewTypeItem = 1;
    private static int viewTypeAd = 2;
    /**
     * The field is static and shared with WishFullScreenActivity. It keeps whatever list the most
     * recently built adapter was given.
     */
    public static List<WhishingTextModel> wishTexts = new ArrayList<>();
    public Activity activity;

    public WishTextAdapter(Activity activity, List<WhishingTextModel> wishTexts) {
        this.activity = activity;
        // Assigning through this still writes the static field, so every adapter instance, and the
        // full-screen screen, sees the new list.
        this.wishTexts = wishTexts;
    }

    @Override
    public int getItemCount() {


        // A null list counts as empty, so no rows are drawn.
        if (wishTexts != null) {
            return wishTexts.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Models without text are ad slots
        if (wishTexts.get(position).getWishingText() == null)
            return viewTypeAd;
        return viewTypeItem;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again here so the holder cast matches the layout chosen in
        // onCreateViewHolder.
        if (getItemViewType(position) == viewTypeItem) {
            WishViewHolder wishViewHolder = ((WishViewHolder) holder);
            // Joining the text to "" shows a null text as "null" instead of passing null.
            wishViewHolder.wishText.setText("" + wishTexts.get(position).getWishingText());
            wishViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                    // The text goes to the clipboard as plain text with a fixed label.
                    ClipData clip = ClipData.newPlainText("Paheli", wishTexts.get(position).getWishingText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copied!", Toast.LENGTH_SHORT).show();
                }
            });
            wishViewHolder.wishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WishFullScreenActivity.class);
                    intent.putExtra("whisingType", wishTexts.get(position).getWishtextType());
                    // This position counts ad slots, which matches the indexing of the shared list
                    // that the full-screen screen reads.
                    intent.putExtra("whisingPosition", position);
                    activity.startActivity(intent);
                }
            });
            wishViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ImageMakerNewActivity.class);
                    // The editor receives the row's text under the "Text" key, which the
                    // full-screen edit action also uses.
                    intent.putExtra("Text", wishTexts.get(position).getWishingText());
                    activity.startActivity(intent);
                    ((BaseActivity) activity).showInterstitialOnCounter();
                }
            });
            wishViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The shared body is the row's text, then fixed promo text, then a store link
                    // built from this app's package name.
                    String body = wishTexts.get(position).getWishingText() + "\n\n" +
                            "World Best Status App. Create any Status Easily in one Place\uD83D\uDC4D\n\n INSTALL NOW\uD83D\uDC4D\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    activity.startActivity(Intent.createChooser(intent, "Share Your Friends"));
                }
            });
            wishViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String body = wishTexts.get(position).getWishingText() + "\n\n" +
                            "World Best Status App. Create any Status Easily in one Place\uD83D\uDC4D\n\n INSTALL NOW\uD83D\uDC4D\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // Setting the package aims the send at that app alone. If the app is not
                    // installed, startActivity throws ActivityNotFoundException, and the catch
                    // below turns that into a toast.
                    whatsappIntent.setPackage("com.whatsapp");
                    // this is the message to be sent.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, body);
                    try {
                        activity.startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ((BaseActivity) activity).loadAdMobNative(((AdViewHolder) holder).adFrame);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the item type gets the ad row layout.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.whising_text_item, parent, false);
            return new WishViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.ads_effect_row, parent, false);
            return new AdViewHolder(view);
        }
    }

    class WishViewHolder extends RecyclerView.ViewHolder {
        TextView wishText;
        RelativeLayout editButton, copyButton, shareButton, whatsappButton;

        WishViewHolder(View view) {
            super(view);
            editButton = view.findViewById(R.id.rlEdit);
            wishText = view.findViewById(R.id.tvWhisingType);
            shareButton = view.findViewById(R.id.rlShare);
            copyButton = view.findViewById(R.id.rlCopy);
            whatsappButton = view.findViewById(R.id.rlWhatsapp);
        }

    }

    /**
     * This holder only looks up the frame that loadAdMobNative fills when the row is bound.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adFrame;

        public AdViewHolder(View view) {
            super(view);
            adFrame = view.findViewById(R.id.adLoaded);
        }
    }
}
