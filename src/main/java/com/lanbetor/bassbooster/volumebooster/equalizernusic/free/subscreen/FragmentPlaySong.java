package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.DetailActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows the current song's artwork inside DetailActivity and spins a container with a rotate
 * animation. On view creation it caches the host activity, finds the views, starts the rotation
 * and loads the image with Picasso. rotateImage and setImageSong are public so the host can call
 * them again later.
 */
public class FragmentPlaySong extends Fragment {
    private Song song;
    private ImageView imSong;
    private View loDetail;
    private DetailActivity detailActivity;
    private Animation animation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_play_song, container, false);
        // The host must be a DetailActivity, or this cast throws a ClassCastException.
        detailActivity = (DetailActivity) getActivity();
        initView(view);

        initData();
        initControl();
        return view;
    }

    private void initView(View view) {
        imSong = view.findViewById(R.id.imSong);
        loDetail = view.findViewById(R.id.loDetail);
    }

    private void initData() {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // Depends on initView having already found loDetail, and on animation being loaded on the
        // line above.
        rotateImage(true);
        setImageSong(song);
    }

    private void initControl() {

    }

    public void setImageSong(Song song) {
        // The image URI comes from the host activity's current song, so that song and its image
        // string must be non-null here.
        Uri uri = Uri.parse(detailActivity.getSong().getUriImage());
        // The placeholder is shown while Picasso loads the image and stays if the load fails.
        Picasso.with(getContext()).load(uri).placeholder(R.drawable.round_stroke_white).into(imSong);
    }

    public void rotateImage(boolean isRotating) {
        // true starts the animation on loDetail; false cancels the shared Animation object.
        if (isRotating)
            loDetail.startAnimation(animation);
        else animation.cancel();
    }

}
