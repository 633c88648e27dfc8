package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils;

import android.content.Context;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;

import java.util.List;

public class Untils {

    /**
     * A setting saved with setSetting, or null when it is not set.
     */
    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Saves a setting; a null value removes it, so that getSetting returns null again.
     */
    public static void setSetting(Context context, String key, String value) {
        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * The index of the song with the same id in the list, or -1 when the list has none.
     */
    public static int getIndexSong(Song song, List<Song> list) {
        if (song != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == song.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }
}
