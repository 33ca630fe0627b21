/*
 * Shows wish cards in a list where each entry is either an image card or an ad slot, chosen by
 * whether the entry's card URL is null. Card rows load their image with Glide and offer download,
 * share and share-to-one-app buttons. All three derive the saved file's name the same way: the
 * last path segment of the URL, stored under the wish card directory. Downloads run through
 * AndroidNetworking and are skipped when that file already exists, so a card saved once is later
 * shared straight from disk. Ad rows hand their container to the hosting WishCardDetailActivity to
 * fill, so the adapter must be hosted by that activity whenever ad rows are present.
 */
package com.renvodor.momentsvideostatusmaker.ui.whising_card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.network.card.WhishingCardTextModel;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WishCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int VIEW_TYPE_CARD = 1;
    private static int VIEW_TYPE_AD = 2;
    /**
     * Static, so every adapter instance reads one shared list; each constructor call replaces it
     * with the list passed in.
     */
    public static List<WhishingCardTextModel> cards = new ArrayList<>();
    public Activity activity;

    public WishCardAdapter(Activity activity, List<WhishingCardTextModel> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (cards != null) {
            return cards.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null URL marks an ad slot, as inserted by WishCardDetailActivity; any entry with a URL
        // is a card row.
        if (cards.get(position).getWishcardURL() == null) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_CARD;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder picked the holder class from this same view type, so the cast below
        // matches.
        if (getItemViewType(position) == VIEW_TYPE_CARD) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            //Setting data for each item
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.activity)
                    .load(cards.get(position).getWishcardURL());
            requestBuilder.thumbnail(0.5f);
            // Placeholder and error share one drawable, so a failed load looks the same as one
            // still loading; DiskCacheStrategy.ALL keeps both the fetched original and the resized
            // result on disk.
            requestBuilder.placeholder(R.drawable.loading_place)
                    .error(R.drawable.loading_place)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(cardHolder.cardImage);

            // Setup button listeners
            cardHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadCard(cards.get(position).getWishcardURL());
                }
            });
            cardHolder.cardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            cardHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null package leaves the share intent open, so the chooser offers any app
                    // that accepts images.
                    shareCard(cards.get(position).getWishcardURL(), null);
                }
            });
            cardHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same share path, but the intent is limited to one fixed package, so only
                    // that app can receive it.
                    shareCard(cards.get(position).getWishcardURL(), "com.whatsapp");
                }
            });
        } else {
            // Ad View Holder
            AdViewHolder adHolder = (AdViewHolder) holder;
            ((WishCardDetailActivity) activity).loadAdMobNative(adHolder.adContainer);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the card type gets the ad row layout.
        if (viewType == VIEW_TYPE_CARD) {
            // inflate card row
            View view = LayoutInflater.from(activity).
                    inflate(R.layout.whising_card_item, parent, false);
            return new CardViewHolder(view);
        } else {
            // inflate AdView
            View view = LayoutInflater.from(activity).inflate(R.layout.ads_effect_row, parent, false);
            return new AdViewHolder(view);

        }
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;
        RelativeLayout shareButton;
        RelativeLayout downloadButton;
        RelativeLayout whatsappButton;

        CardViewHolder(View view) {
            super(view);
            this.cardImage = view.findViewById(R.id.tvWhisingType);
            this.shareButton = view.findViewById(R.id.rlShare);
            this.downloadButton = view.findViewById(R.id.rlDownload);
            this.whatsappButton = view.findViewById(R.id.rlWhatsapp);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View convertView) {

            super(convertView);
            adContainer = convertView.findViewById(R.id.adLoaded);
        }
    }

    void downloadCard(String cardURL) {
        // Takes the text after the last '/': for example, '.../cards/rose.jpg' gives 'rose.jpg'.
        // With no '/', lastIndexOf returns -1, so the whole URL becomes the name.
        String fileName = cardURL.substring(cardURL.lastIndexOf('/') + 1, cardURL.length());
        final String destinationPath = MediaFileHelper.getWishCardDirectoryPath(activity) + "/" + fileName;
        // An existing file with that name counts as already downloaded, and no request is made.
        if (!(new File(destinationPath).exists())) {

            String destinationPathNew = MediaFileHelper.getWishCardDirectoryPath(activity);
            // mkdirs also creates any missing parent folders, so the download has a place to
            // write.
            if (!new File(destinationPathNew).exists()) {
                new File(destinationPathNew).mkdirs();
            }

            // The download runs asynchronously; the listener methods are called later, after this
            // method has returned.
            AndroidNetworking.download(cardURL, destinationPathNew, fileName).build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError progress) {
                }

                @Override
                public void onDownloadComplete() {
                    Toast.makeText(activity, "Card Download", Toast.LENGTH_SHORT).show();
                    // The file is handed to MediaFileHelper.scanMediaFile only once it is complete
                    // on disk.
                    MediaFileHelper.scanMediaFile(activity, new File(destinationPath));
                }
            });
        } else {
            Toast.makeText(activity, "Card Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    void shareCard(final String cardURL, final String packageName) {
        // Same naming as downloadCard, so a card saved by either method is found by the other.
        String fileName = cardURL.substring(cardURL.lastIndexOf('/') + 1, cardURL.length());
        final String destinationPath = MediaFileHelper.getWishCardDirectoryPath(activity) + "/" + fileName;
        File file = new File(destinationPath);
        // A missing file is downloaded first and shared from the completion callback; an existing
        // one is shared at once.
        if (!file.exists()) {

            String destinationPathNew = MediaFileHelper.getWishCardDirectoryPath(activity);
            if (!new File(destinationPathNew).exists()) {
                new File(destinationPathNew).mkdirs();
            }

            AndroidNetworking.download(cardURL, destinationPathNew, fileName).build().startDownload(new DownloadListener() {
                @Override
                public void onError(ANError progress) {
                }

                @Override
                public void onDownloadComplete() {
                    File file = new File(destinationPath);

                    MediaFileHelper.scanMediaFile(activity, file);
                    Uri fileUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // Null leaves the target open; a package name restricts delivery to that app.
                    share.setPackage(packageName);
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    share.putExtra(Intent.EXTRA_TEXT, "Wow! Download app For More Status like this \ud83d\udc4dMoments Feel The Magic Install Now!\n  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    activity.startActivity(Intent.createChooser(share, "Share video..."));

                }
            });
        } else {
            // Same URI choice and intent as in the download callback, here for a file already on
            // disk.
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.putExtra(Intent.EXTRA_TEXT, "Wow! Download app For More Status like this \ud83d\udc4dMoments Feel The Magic Install Now!\n  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, "Share video..."));
        }
    }
}
