/*
 * Lists the audio files that MediaStore marks as music and acts on a tap on a row. initData
 * queries MediaStore into the static listSong, and showList copies listSong into the adapter,
 * toggles the empty text and scrolls to the song MainActivity was opened with. initControl and
 * onCreateView may run in either order: each attaches the tap listener when the other has already
 * made its half, so the listener reaches the list either way. A tap passes the row's index in
 * listSong to MyService and the Song itself to DetailActivity.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.ListSongAdapter;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.DetailActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.MyService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.ServiceConfig;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.CRecyclerView;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.RecyclerItemClickListener;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import java.util.ArrayList;

/**
 * Page 3 of MainActivity: the songs on the device. A tap on a song starts MyService on it and
 * opens the player screen. MainActivity loads the list (initData, initControl) once the storage
 * permission is held.
 */
public class FragmentTractList extends Fragment {
    /**
     * Joined with an album id to form a per-album art URI; album id 7, for example, gives this
     * prefix followed by 7.
     */
    private static final String ALBUM_ART_URI = "content://media/external/audio/albumart/";

    /**
     * The device's songs in the order shown. MyService and the player's list page index into it.
     */
    public static ArrayList<Song> listSong = new ArrayList<>();

    private CRecyclerView rvSongs;
    private TextView tvEmpty;
    private ListSongAdapter songAdapter;
    /**
     * Kept so initControl can remove the listener it set before, and onCreateView can attach one
     * that was made before the view existed.
     */
    private RecyclerItemClickListener itemClickListener;

    public static FragmentTractList newInstance() {
        return new FragmentTractList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_tract_list, container, false);
        initView(view);
        // Starts empty, and showList fills it from listSong, so a view made after initData has run
        // shows the loaded songs at once.
        songAdapter = new ListSongAdapter(getActivity(), new ArrayList<Song>());
        rvSongs.setAdapter(songAdapter);
        // Attaches the listener that initControl made before this view existed.
        if (itemClickListener != null) {
            rvSongs.addOnItemTouchListener(itemClickListener);
        }
        showList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playing song may have changed on the player screen.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        rvSongs = view.findViewById(R.id.rvTractList);
        tvEmpty = view.findViewById(R.id.tvTractListEmpty);
    }

    /**
     * Reads the device's music from MediaStore into listSong and shows it.
     */
    public void initData() {
        Context context = getContext();
        // Before the fragment is attached there is no context, so nothing is read and listSong
        // keeps its old contents.
        if (context == null) {
            return;
        }
        ArrayList<Song> songs = readSongs(context.getContentResolver());
        // Cleared and refilled in place, so the static list stays the same object.
        listSong.clear();
        listSong.addAll(songs);
        showList();
    }

    /**
     * Sets the tap on a song. Each call replaces the listener of the call before.
     */
    public void initControl() {
        // Removing the old listener first means repeated calls leave a single listener on the
        // list.
        if (rvSongs != null && itemClickListener != null) {
            rvSongs.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                playSong(position);
            }
        });
        // While the view does not exist yet, onCreateView attaches this listener later.
        if (rvSongs != null) {
            rvSongs.addOnItemTouchListener(itemClickListener);
        }
    }

    /**
     * Starts MyService on the song at the position, with the kept equalizer levels, and opens
     * the player screen on it.
     */
    private void playSong(int position) {
        Context context = getActivity();
        // Ignores a tap that comes before the fragment is attached, or a position past the end of
        // listSong, for example after initData has shrunk the list.
        if (context == null || position < 0 || position >= listSong.size()) {
            return;
        }
        Intent service = new Intent(context, MyService.class);
        service.putExtra(ServiceConfig.POSITION_SONG, position);
        // The value is the JSON that FragmentEqualizer keeps, or null when no levels have been
        // kept yet.
        service.putExtra(ServiceConfig.EQUALIZER_SETUP,
                MyApplication.getSharedPreferences().getString(ServiceConfig.EQUALIZER_SETUP, null));
        context.startService(service);

        // Both intents point to the same song: the service gets its index in listSong, and the
        // player screen gets the Song object.
        Intent detail = new Intent(context, DetailActivity.class);
        detail.putExtra(ServiceConfig.PUT_SONG_TO_DETAIL, listSong.get(position));
        startActivity(detail);
    }

    private void showList() {
        // The adapter is null before onCreateView, which calls showList itself once the adapter
        // exists.
        if (songAdapter == null) {
            return;
        }
        // Rebuilt from scratch on every call, so a second initData does not add the rows twice.
        songAdapter.clear();
        songAdapter.addAll(listSong);
        tvEmpty.setVisibility(listSong.isEmpty() ? View.VISIBLE : View.GONE);

        // With no opening song getOpeningSong returns null, and the list scrolls only when
        // getIndexSong gives a non-negative index.
        int index = Untils.getIndexSong(getOpeningSong(), listSong);
        if (index >= 0) {
            rvSongs.scrollToPosition(index);
        }
    }

    /**
     * The song MainActivity was opened with from the notification, or null.
     */
    private Song getOpeningSong() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getSong();
        }
        return null;
    }

    private static ArrayList<Song> readSongs(ContentResolver resolver) {
        ArrayList<Song> songs = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID
        };
        // Keeps only rows whose IS_MUSIC is not 0, which drops audio that the store does not mark
        // as music; rows come back sorted by title.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                MediaStore.Audio.Media.TITLE + " ASC");
        // query may return null; the caller then gets an empty list, and showList shows the empty
        // text.
        if (cursor == null) {
            return songs;
        }
        try {
            // The column indexes are looked up once, before the loop. A projection column that the
            // provider lacks throws here, and the finally block still closes the cursor.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
            while (cursor.moveToNext()) {
                // Title, artist and album pass through textOf, while the file path is kept as the
                // store returns it.
                songs.add(new Song(
                        cursor.getLong(idColumn),
                        textOf(cursor.getString(titleColumn)),
                        textOf(cursor.getString(artistColumn)),
                        textOf(cursor.getString(albumColumn)),
                        cursor.getString(dataColumn),
                        cursor.getLong(durationColumn),
                        ALBUM_ART_URI + cursor.getLong(albumIdColumn)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    /**
     * MyService shows title and artist in the notification, so they must not be null.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
