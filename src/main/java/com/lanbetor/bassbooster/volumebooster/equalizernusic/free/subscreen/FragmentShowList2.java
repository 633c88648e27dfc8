/*
 * Lists the songs from FragmentTractList.listSong inside DetailActivity and handles taps on them.
 * Tapping the song already playing only calls the host's imPagerOnclick. Tapping any other song
 * sends its position to MyService under POSITION_SONG, updates the host's detail view, and then
 * calls imPagerOnclick. showList refills the adapter from the shared list and scrolls to the
 * host's current song.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.ListSongAdapter;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.DetailActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.MyService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.ServiceConfig;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.CRecyclerView;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.RecyclerItemClickListener;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import java.util.ArrayList;

public class FragmentShowList2 extends Fragment {
    private CRecyclerView lvSongs;
    private ListSongAdapter songAdapter;
    private DetailActivity detailActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frm_show_list_song_2, container, false);
        // The host must be a DetailActivity, because getSong, imPagerOnclick and
        // onEventUpdateDetail are called on it.
        detailActivity = (DetailActivity) getActivity();
        initView(view);
        initData();
        initControl();
        return view;
    }


    private void initView(View view) {
        lvSongs = view.findViewById(R.id.lvSongs);
    }

    private void initData() {
        // The adapter starts empty and is filled by showList, which relies on lvSongs and
        // detailActivity already being set.
        songAdapter = new ListSongAdapter(getActivity(), new ArrayList<Song>());
        lvSongs.setAdapter(songAdapter);
        showList();


    }

    private void initControl() {
        lvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                Song song = detailActivity.getSong();
                // The tapped position is used as an index into listSong, so the adapter's order
                // must match that list, as showList's addAll preserves. Songs are matched by id,
                // so the current song counts as tapped even when it is a different object.
                if (song != null && song.getId() == FragmentTractList.listSong.get(position).getId()) {

                    detailActivity.imPagerOnclick();
                } else {
                    Intent intent = new Intent(getContext(), MyService.class);
                    // The service receives the list index, not the song itself, so it must read
                    // the same listSong.
                    intent.putExtra(ServiceConfig.POSITION_SONG, position);
                    getContext().startService(intent);
                    updateSelect(FragmentTractList.listSong.get(position));
                    detailActivity.imPagerOnclick();
                }
            }
        }));
    }

    public void scrollToItem(Song song) {

        lvSongs.scrollToPosition(Untils.getIndexSong(song, FragmentTractList.listSong));
    }

    /**
     * Redraws the rows after the shared list or the selection changes elsewhere.
     */
    public void notifi() {
        songAdapter.notifyDataSetChanged();
    }

    public void showList() {
        // Clearing first means repeated calls refill the adapter instead of appending duplicates.
        songAdapter.clear();
        songAdapter.addAll(FragmentTractList.listSong);
        scrollToItem(detailActivity.getSong());
    }

    public void updateSelect(Song song) {
        detailActivity.onEventUpdateDetail(song);
    }
}
