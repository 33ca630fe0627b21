/*
 * Binds the detail screen's riddle list to a RecyclerView with two row kinds. Entries with text
 * get a riddle row with copy, share, share-to-app, answer and full-screen actions, while entries
 * whose text is null get an ad row. The list passed in is stored in a static field that
 * PaheliFullScreenActivity reads, so the full-screen view walks the same entries by the same
 * positions. The answer and ad actions cast the host activity to PaheliDetailActivity, so the host
 * must be one.
 */
package com.renvodor.momentsvideostatusmaker.ui.paheli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.paheli.PaheliTextModel;

import java.util.ArrayList;
import java.util.List;

public class PaheliTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Static, so the last list given to any instance is what every instance and the full-screen
     * screen see.
     */
    public static List<PaheliTextModel> textModels = new ArrayList<>();

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static int TYPE_TEXT = 1;
    private static int TYPE_AD = 2;

    public PaheliTextAdapter(Activity activity, List<PaheliTextModel> textModels) {
        this.activity = activity;
        // Writes the static field, which replaces the list for every reader and not just this
        // instance.
        this.textModels = textModels;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter.
        if (textModels != null) {
            return textModels.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // entries without text are ad slots
        if (textModels.get(position).getPaheli_text() == null) {
            return TYPE_AD;
        }
        return TYPE_TEXT;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type decides which holder class onCreateViewHolder built, so the casts below match.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TEXT) {
            final TextViewHolder mainHolder = (TextViewHolder) holder;
            mainHolder.typeText.setText("" + textModels.get(position).getPaheli_text());

            mainHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copy reads the static list at click time and puts the riddle text on the
                    // clipboard with the label Paheli.
                    ClipData clip = ClipData.newPlainText("Paheli", PaheliTextAdapter.textModels.get(position).getPaheli_text());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copied!", Toast.LENGTH_SHORT).show();
                }
            });


            mainHolder.typeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-screen view at this row's index; the index counts ad slots,
                    // which matches the list that screen reads.
                    Intent i = new Intent(activity, PaheliFullScreenActivity.class);
                    i.putExtra("paheliType", textModels.get(position).getPaheli_type());
                    i.putExtra("paheliPosition", position);
                    activity.startActivity(i);
                }
            });


            mainHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message is the riddle text, a blank line, the store link for this app's
                    // package, a space, a fixed promotional line and a trailing newline.
                    String message = textModels.get(position).getPaheli_text() + "\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " "
                            + "Ek Paheli- बूझो तो जानें Awesome Puzzle with Answers. Make Status & Enjoy Others Response & Increase knowledge INSTALL NOW👍\n";
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, message);
                    activity.startActivity(Intent.createChooser(i, "Share Your Friends"));

                }
            });


            mainHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = textModels.get(position).getPaheli_text() + "\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + ""
                            + " Ek Paheli- बूझो तो जानें Awesome Puzzle with Answers. Make Status & Enjoy Others Response & Increase knowledge INSTALL NOW👍";
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // Restricting the intent to the com.whatsapp package makes startActivity throw
                    // ActivityNotFoundException when that app is absent; the catch below shows a
                    // toast instead.
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
                    try {
                        activity.startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Delegates to the host's showAnswerDialog, so the host must be a
            // PaheliDetailActivity.
            mainHolder.answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PaheliDetailActivity) activity).showAnswerDialog(activity, textModels.get(position).getPaheli_anser());
                }
            });
        } else {
            // Each ad row passes its container to the host's loadAdMobNative whenever it is bound,
            // including when a recycled row is bound again.
            final AdViewHolder mainHolder = (AdViewHolder) holder;

            ((PaheliDetailActivity) activity).loadAdMobNative(mainHolder.adContainer);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Type 1 inflates the riddle row layout; any other value, including type 2, inflates the
        // ad row layout.
        if (viewType == TYPE_TEXT) {
            View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.paheli_text_item, parent, false);
            return new TextViewHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.ads_effect_row, parent, false);
            return new AdViewHolder(itemLayoutView);
        }
    }

    /**
     * Holds the riddle text and the four action areas of one riddle row.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        RelativeLayout shareButton;
        RelativeLayout copyButton, whatsappButton, answerButton;

        TextViewHolder(View itemLayoutView) {

            super(itemLayoutView);
            typeText = itemLayoutView.findViewById(R.id.tvPaheliType);

            shareButton = itemLayoutView.findViewById(R.id.rlShare);
            copyButton = itemLayoutView.findViewById(R.id.rlCopy);
            whatsappButton = itemLayoutView.findViewById(R.id.rlWhatsapp);
            answerButton = itemLayoutView.findViewById(R.id.rlAnswer);

        }
    }

    /**
     * Holds the container that an ad row hands to loadAdMobNative.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemLayoutView) {

            super(itemLayoutView);
            adContainer = itemLayoutView.findViewById(R.id.adLoaded);

        }
    }
}
