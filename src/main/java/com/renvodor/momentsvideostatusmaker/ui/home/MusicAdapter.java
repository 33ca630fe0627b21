package com.renvodor.momentsvideostatusmaker.ui.home;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Rows come from the static MyHelper.audioName list, and each row has a download button.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    private Context context;

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so MyHelper.audioName must be non-null while the
        // list is shown.
        if (MyHelper.audioName.size() != 0) {
            return MyHelper.audioName.size();
        } else {
            return 0;
        }
    }

    /**
     * One view type per position, so rows are never recycled across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Streams downUrl to `<external DCIM files dir>/<download_audio_directory>/<orgName>.mp3`. For
     * example, orgName "song" gives ".../song.mp3". It blocks the calling thread, so the click
     * handler runs it on a worker thread. It needs context set by onCreateViewHolder, and any
     * failure is printed and swallowed.
     */
    public void downloadAudio(final ProgressBar progressBar, final String orgName, String downUrl) {

        try {
            String root = new ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DCIM).toString();
            String musicDir = File.separator + context.getResources().getString(R.string.download_audio_directory);
            File myDir = new File(root + musicDir);
            // mkdirs also creates any missing parent folders.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File musicFile = new File(myDir, orgName + ".mp3");
            URL url = new URL(downUrl);
            InputStream input = new BufferedInputStream(url.openStream());
            // An existing file with the same name is truncated and overwritten.
            OutputStream output = new FileOutputStream(musicFile);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at end of stream. Writing only bytesRead bytes keeps leftovers from a
            // longer earlier chunk out of the file.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
            output.close();
            input.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {

        holder.title.setText(MyHelper.audioName.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon is hidden and the progress bar shown before the download, which runs on
                // its own thread because network access is not allowed on the main thread.
                holder.playIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downloadAudio(holder.progressBar, MyHelper.audioName.get(position), MyHelper.audioUrl.get(position));
                    }
                }).start();
            }
        });
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.music_row, parent, false);
        return new MusicViewHolder(v);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        ProgressBar progressBar;
        RelativeLayout downloadView;
        ImageView playIcon;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_music_name);
            progressBar = itemView.findViewById(R.id.pb_download);
            downloadView = itemView.findViewById(R.id.downloadView);
            playIcon = itemView.findViewById(R.id.icon_play);
        }
    }
}
