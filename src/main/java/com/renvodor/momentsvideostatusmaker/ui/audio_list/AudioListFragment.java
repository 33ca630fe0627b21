/*
 * Reads every device song's path, title, album and duration from MediaStore once in onCreate, into
 * four parallel lists that share one index. onCreateView then lists them with an inline row
 * adapter. Playback goes through the shared MyHelper.mp player, and the static playingPosition
 * records which row that player holds; the row icons are drawn from this pair. Tapping Use makes
 * sure that song plays and then shows the AudioCutBottomSheet created in onCreateView.
 */
package com.renvodor.momentsvideostatusmaker.ui.audio_list;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.renvodor.momentsvideostatusmaker.MyHelper;
import com.renvodor.momentsvideostatusmaker.R;

import java.util.ArrayList;

/**
 * The "Local" tab: the device's songs from MediaStore. A row tap plays or pauses one with the
 * shared player; Use plays it and opens the cut sheet over its whole duration. The chosen start
 * is used as for an online song (returned to the caller, or merged into the template's video).
 */
public class AudioListFragment extends OnlineAudioFragment {
    /**
     * Index of the song loaded in MyHelper.mp, or -1 for none. Because it is static, every
     * instance shares it and it outlives this fragment.
     */
    public static int playingPosition = -1;
    /**
     * Filled only in onCreate; index i of paths, titles, albums and durations always describes the
     * same song.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> albums = new ArrayList<>();
    private final ArrayList<Integer> durations = new ArrayList<>();
    private RecyclerView.Adapter<SongHolder> songAdapter;

    public void seekTo(int seconds) {
        seekAudio(seconds);
    }

    public void onSelectAudio(int startTime, CustomTextView selectButton, DotProgressBar dotProgressBar) {
        selectAudioForVideo(startTime, selectButton, dotProgressBar);
    }

    /**
     * Three cases. A different row resets the player, loads that file and starts it. The same row
     * pauses when playing and resumes when paused. Example: tapping row 2 while row 0 plays loads
     * row 2, a second tap pauses it, and a third resumes it.
     */
    private void togglePlayback(int position) {
        try {
            if (playingPosition != position) {
                // reset is needed because the player may still hold another song, and
                // setDataSource is only allowed on a freshly reset player.
                MyHelper.mp.reset();
                MyHelper.mp.setDataSource(paths.get(position));
                MyHelper.mp.prepare();
                // Recorded only after prepare succeeds, so a file that fails to load never becomes
                // the playing row.
                playingPosition = position;
                MyHelper.mp.start();
            } else if (MyHelper.mp.isPlaying()) {
                MyHelper.mp.pause();
            } else {
                MyHelper.mp.start();
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file or a bad player state, clears the row so no
            // pause icon is drawn for it.
            playingPosition = -1;
            e.printStackTrace();
        }
        // Rebinds every row, because both the previously playing row and the tapped row change
        // their icons.
        songAdapter.notifyDataSetChanged();
    }

    private void openCutSheet(int position) {
        // Never pauses. It loads the song when another one is held, resumes it when paused, and
        // skips togglePlayback when it already plays.
        if (playingPosition != position || !MyHelper.mp.isPlaying()) {
            togglePlayback(position);
        }
        currentVideoPath = paths.get(position);
        Bundle bundle = new Bundle();
        // MediaStore reports DURATION in milliseconds; the sheet gets it together with fixGap, the
        // cut sheet's fixed gap.
        bundle.putInt("duration", durations.get(position));
        bundle.putInt("fixGap", fixGap);
        // Not cancelable, so a tap outside or the back key does not close the sheet; only its own
        // controls do.
        clipPlayer.setCancelable(false);
        clipPlayer.setArguments(bundle);
        clipPlayer.show(getFragmentManager(), clipPlayer.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The projection's order fixes the column indexes 0 to 3 read below; rows arrive sorted by
        // title.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves all lists empty, which onCreateView shows as the no-audio view.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            titles.add(cursor.getString(1));
            albums.add(cursor.getString(2));
            durations.add(cursor.getInt(3));
        }
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magicalaudiolist_fragtment, container, false);
        noAudioView = view.findViewById(R.id.no_audio_view);
        // Decided once from the lists onCreate filled, since those lists never change afterwards.
        noAudioView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        // A new sheet is made for each view; setSource hands it this fragment and marks the source
        // as local audio.
        clipPlayer = new AudioCutBottomSheet();
        clipPlayer.setSource("LocalAudio", this);
        songAdapter = new RecyclerView.Adapter<SongHolder>() {
            @Override
            public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_online_list_adapter, parent, false));
            }

            @Override
            public void onBindViewHolder(SongHolder holder, int position) {
                // A row shows pause only when it is the held song and the player is actually
                // running, so a paused song shows play.
                boolean playing = playingPosition == position && MyHelper.mp.isPlaying();
                holder.title.setText(titles.get(position));
                holder.album.setText(albums.get(position));
                holder.action.setText("Use");
                holder.playIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
                holder.pauseIcon.setVisibility(playing ? View.VISIBLE : View.GONE);
                // The listeners capture the bound position; it stays valid because the lists never
                // change after onCreate.
                holder.itemView.setOnClickListener(v -> togglePlayback(position));
                holder.useCard.setOnClickListener(v -> openCutSheet(position));
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        };
        audioRecyclerView = view.findViewById(R.id.rv_audio_list);
        audioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        audioRecyclerView.setAdapter(songAdapter);
        return view;
    }

    /**
     * Looks up the row views of the audio_online_list_adapter layout once per holder.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        final CustomTextView title;
        final CustomTextView album;
        final CustomTextView action;
        final ImageView playIcon;
        final ImageView pauseIcon;
        final View useCard;

        SongHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_audio_name);
            album = view.findViewById(R.id.tv_audio_album);
            action = view.findViewById(R.id.tvAction);
            playIcon = view.findViewById(R.id.ic_action_play);
            pauseIcon = view.findViewById(R.id.ic_action_pause);
            useCard = view.findViewById(R.id.cv_use);
        }
    }
}
