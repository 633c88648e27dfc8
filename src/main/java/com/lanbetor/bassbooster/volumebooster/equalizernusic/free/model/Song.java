package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model;

import java.io.Serializable;

/**
 * One song of the device's music, as read from MediaStore. It travels as an intent extra and as
 * an EventBus event, so it is Serializable.
 */
public class Song implements Serializable {
    private long id;
    private String title;
    private String arctis;
    private String album;
    private String data;
    private long duration;
    private String uriImage;

    public Song(long id, String title, String arctis, String album, String data, long duration, String uriImage) {
        this.id = id;
        this.title = title;
        this.arctis = arctis;
        this.album = album;
        this.data = data;
        this.duration = duration;
        this.uriImage = uriImage;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArctis() {
        return arctis;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * The file path of the song.
     */
    public String getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The album art uri of the song.
     */
    public String getUriImage() {
        return uriImage;
    }
}
