/*
 * Lists the saved videos from MediaFileHelper's saved folder in a two-column grid and lets the
 * user open, share or delete them. onCreate finds the views, builds the adapter over the
 * activity's own videoPaths list, then calls loadDownloadedVideos, which refills that list and
 * shows the empty view when nothing qualifies. The adapter reports share and delete taps back
 * through OnItemActionListener by position, and a RESULT_OK with requestCode 12 reloads the list.
 */
package com.renvodor.momentsvideostatusmaker.ui.download_video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadedVideoActivity extends BaseActivity implements DownloadedVideoAdapter.OnItemActionListener {

    ImageButton backButton;
    RecyclerView videoList;
    RelativeLayout noVideoView;
    DownloadedVideoAdapter adapter;
    /**
     * Public and static so callers can start this screen for a result with it; onActivityResult
     * reloads only for RESULT_OK with this code.
     */
    public static int requestCode = 12;
    /**
     * Read by the adapter on every thumbnail tap, where only the value 1 opens the video; onCreate
     * sets it back to 1, and being static it is shared across instances.
     */
    public static int selectionMode = 1;
    Handler handler = new Handler();
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Keeps only files that MediaFileHelper.isMagicVideo accepts and that are larger than 1024
     * bytes, so a file of exactly 1024 bytes is left out. The list is cleared in place because the
     * adapter holds this same list object.
     */
    @SuppressLint("WrongConstant")
    public void loadDownloadedVideos() {
        for (int i = 0; i < videoPaths.size(); i++) {
            new StringBuilder().append("fetchDownloadedVideosList: ").append(videoPaths.get(i));
        }
        videoPaths.clear();
        File mainFolder = new File(MediaFileHelper.getSavedDirectoryPath(this));
        try {
            if (mainFolder.exists()) {
                File[] files = mainFolder.listFiles();
                for (File file : files) {
                    if (MediaFileHelper.isMagicVideo(file.getPath()) && file.length() > 1024) {
                        videoPaths.add(file.getPath());
                    }
                }
                // Reversed once, after the listing: files a, b, c in listing order give c, b, a.
                Collections.reverse(videoPaths);
                // If the folder is missing,
                // nothing is shown or hidden. Any exception, such as a null listFiles result, is
                // swallowed.
                if (videoPaths.size() == 0) {
                    noVideoView.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                    return;
                }
                // Passes the list the adapter already holds, so the call mainly triggers a full
                // rebind.
                adapter.updateVideoPaths(videoPaths);
            }
        } catch (Exception e) {
        }
    }

    public void setupRecyclerView() {
        // Two columns.
        videoList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new DownloadedVideoAdapter(this, this, videoPaths);
        videoList.setAdapter(adapter);

    }

    /**
     * Shares a file Uri of the video at the tapped position, with the app name in EXTRA_TEXT,
     * through a system chooser; position must still index videoPaths.
     */
    @Override
    public void onShare(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPaths.get(position))));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * The file is deleted only on YES and only if it exists, but its entry is removed from the
     * list in both cases, and the whole grid rebinds so later cells get their new positions. A
     * list left empty shows a toast, not the empty view.
     */
    @Override
    public void confirmDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(videoPaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                videoPaths.remove(position);
                adapter.notifyDataSetChanged();
                if (videoPaths.size() == 0) {
                    Toast.makeText(DownloadedVideoActivity.this, "No Video Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == DownloadedVideoActivity.requestCode) {
            loadDownloadedVideos();
        }
    }

    /**
     * Hands RESULT_OK to whatever started this screen before finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_downloaded_video);
        selectionMode = 1;
        // An empty VmPolicy turns off the platform's default VM checks, including the file-Uri
        // exposure check that Uri.fromFile in onShare and in the adapter's openVideo would
        // otherwise trip on newer API levels.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        videoList = findViewById(R.id.rv_video_list);
        noVideoView = findViewById(R.id.rv_no_video_view);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter must exist before loading, since loadDownloadedVideos calls
        // adapter.updateVideoPaths.
        setupRecyclerView();
        loadDownloadedVideos();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so every pending post and message of this handler is
        // dropped.
        this.handler.removeCallbacksAndMessages(null);
    }
}
