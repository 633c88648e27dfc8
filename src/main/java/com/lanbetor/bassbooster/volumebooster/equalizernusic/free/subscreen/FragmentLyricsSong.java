/*
 * Inflates the lyrics layout and returns it. Its three init hooks are empty, so the screen shows
 * only what the layout declares.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class FragmentLyricsSong extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_lyrics_song, container, false);

        initView();
        initData();
        initControl();
        return view;
    }

    private void initControl() {

    }

    private void initData() {

    }

    private void initView() {

    }
}
