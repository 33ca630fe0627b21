/*
 * Shows saved media in two tabs: one lists files from the public Pictures/Moments folder, the
 * other from the folder given by MediaFileHelper.getReadyVideoDirectoryPath. Each tab tap restyles
 * both tabs, refills the static videoFiles list from its folder and swaps in a new
 * VideoCreationFragment with that tab's action type, 1 or 3. On creation the first tab's content
 * is loaded only when the network check passes.
 */
package com.renvodor.momentsvideostatusmaker.ui.my_video;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.renvodor.momentsvideostatusmaker.R;
import com.renvodor.momentsvideostatusmaker.util.BaseActivity;
import com.renvodor.momentsvideostatusmaker.util.MediaFileHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoCreationActivity extends BaseActivity {
    /**
     * Collects direct children whose names end in "jpg", and no dot is required, so "ajpg" also
     * matches; entries already in the list are skipped. When listFiles returns null, as for a
     * missing folder or a non-directory, the result is an empty list, not null.
     */
    public static ArrayList<File> listVideoFiles(File directory) {
        ArrayList<File> videoFiles = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith("jpg")) {
                    if (!videoFiles.contains(file)) {
                        videoFiles.add(file);
                    }
                    if (!videoFiles.contains(file)) {
                        videoFiles.add(file);
                    }
                }
            }
        }
        return videoFiles;
    }
    RelativeLayout createdTab, downloadTab;
    TextView createdLabel, downloadLabel;
    /**
     * Static, so the list outlives this activity instance; each tab handler refills it right
     * before creating the fragment, keeping the list and the action type in step.
     */
    public static ArrayList<File> videoFiles;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    void  showVideoFragment(int actionType){
        VideoCreationFragment videoCreationFragment = new VideoCreationFragment(actionType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so switching tabs leaves only one
        // list on screen.
        transaction.replace(R.id.fregmentView , videoCreationFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdFlowComplete();
        setContentView(R.layout.activity_video_creation);
        if (isNetworkConnected()) {
            FrameLayout adContainerView = findViewById(R.id.adLoaded);
            loadBanner(adContainerView);
        }
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoCreationActivity.this.onBackPressed();
            }
        });

        createdTab = findViewById(R.id.rlCreted);
        downloadTab = findViewById(R.id.rlDownload);
        createdLabel =  findViewById(R.id.tvCreted);
        downloadLabel = findViewById(R.id.tvDownload);
        createdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the filled background and theme-coloured text, and the
                // other tab the outline background and white text; the download handler mirrors
                // this.
                downloadTab.setBackgroundResource(R.drawable.main_catgory_bg1);
                downloadLabel.setTextColor(getResources().getColor(R.color.white));
                createdTab.setBackgroundResource(R.drawable.main_catgory_bg1_fill);
                createdLabel.setTextColor(getResources().getColor(R.color.colorTheam));
                videoFiles = listVideoFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Moments/"));
                showVideoFragment(1);

            }
        });
        downloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTab.setBackgroundResource(R.drawable.main_catgory_bg1_fill);
                downloadLabel.setTextColor(getResources().getColor(R.color.colorTheam));
                createdTab.setBackgroundResource(R.drawable.main_catgory_bg1);
                createdLabel.setTextColor(getResources().getColor(R.color.white));
                videoFiles = listVideoFiles(new File(MediaFileHelper.getReadyVideoDirectoryPath(VideoCreationActivity.this)));
                showVideoFragment(3);
            }
        });

        BaseActivity.setTransparentStatusBar(this);
        // Without a connection no fragment is added here, so the content area stays empty until a
        // tab is tapped.
        if (isNetworkConnected()) {
            loadMomentsVideos();
        }
    }

    /**
     * Same as tapping the first tab without the restyling: logs the resolved folder path, then
     * loads it with action type 1.
     */
    void loadMomentsVideos(){
        Log.w("TesterTester1234", "" +new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Moments/").getAbsolutePath());
        videoFiles = listVideoFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Moments/"));
        showVideoFragment(1);
    }
}
