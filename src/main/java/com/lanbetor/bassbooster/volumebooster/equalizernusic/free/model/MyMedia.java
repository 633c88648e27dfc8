package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public class MyMedia {

    /**
     * The picture embedded in the audio file at path, or null when it has none or cannot be read.
     */
    public static byte[] getAlbumart(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
