/*
 * Binds Song objects to rows inflated from items_song. The list given to the constructor is the
 * list the adapter shows and changes, so clear and addAll edit the caller's list and then redraw
 * every row. Each bind compares the row's song id with MyMediaManager.song to pick the title
 * colour, so a change of the playing song only shows once the rows are bound again, for example
 * after notifyDataSetChanged.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.MyMediaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of songs, each with its title and artist. The row of the song that MyMediaManager is
 * playing has its title in yellow.
 */
public class ListSongAdapter extends RecyclerView.Adapter<ListSongAdapter.SongHolder> {
    private final Context context;
    /**
     * Only the reference is stored, so changes the caller makes to this list show up at the next
     * redraw.
     */
    private final ArrayList<Song> songs;

    public ListSongAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void clear() {
        songs.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Song> list) {
        songs.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_song, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArctis());

        // Songs are compared by id, so a separate Song instance with the same id, such as one that
        // came through an intent, still marks the row. The colour is set in both cases because a
        // recycled holder keeps the colour of the song it showed before.
        Song playing = MyMediaManager.song;
        boolean isPlaying = playing != null && playing.getId() == song.getId();
        holder.tvTitle.setTextColor(ContextCompat.getColor(context,
                isPlaying ? R.color.colorYellow : R.color.colorWhite));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * The two TextViews are looked up once per inflated row, so onBindViewHolder does no
     * findViewById.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvArtist;

        SongHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvItemSongTitle);
            tvArtist = itemView.findViewById(R.id.tvItemSongArtist);
        }
    }
}
