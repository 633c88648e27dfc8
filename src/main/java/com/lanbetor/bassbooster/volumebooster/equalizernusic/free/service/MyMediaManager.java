/*
 * Plays one song at a time through a single Android MediaPlayer. Most calls lock on the Context
 * passed to the constructor. creatSong releases any earlier player and builds a new one from the
 * song's data path, and it records the song in a static field that other classes can read. start,
 * pause and stop also clear MyService.AUTOPLAY. The query methods answer false or 0 when there is
 * no player or the player throws, so callers get neutral values after stop or after a failed
 * create.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;

public class MyMediaManager {
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance. It is set before the player is built, so it names
     * the requested song even when creation fails.
     */
    public static Song song;

    public MyMediaManager(Context context) {
        this.context = context;
    }

    public void creatSong(Song song) {
        // Instances built with the same Context object share this lock.
        synchronized (this.context) {
            MyMediaManager.song = song;
            if (mediaPlayer != null) {
                // Frees the old player's native resources before the reference is overwritten.
                mediaPlayer.release();
            }

            // MediaPlayer.create prepares synchronously and returns null on failure, which leaves
            // mediaPlayer null for the null checks below.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(song.getData()));
        }
    }

    public void seekTo(int msec) {
        synchronized (this.context) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(msec);
            } catch (Exception e) {
            }
        }
    }

    public boolean isPlay() {
        synchronized (this.context) {
            try {

                if (mediaPlayer == null) {
                    return false;
                } else {
                    return mediaPlayer.isPlaying();
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    public void start() {
        synchronized (this.context) {

            try {
                if (mediaPlayer != null) {
                    MyService.AUTOPLAY = false;
                    mediaPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public void pause() {
        synchronized (this.context) {

            if (mediaPlayer != null) {
                MyService.AUTOPLAY = false;
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                }
            }
        }
    }

    public void stop() {
        synchronized (this.context) {

            if (mediaPlayer != null) {
                MyService.AUTOPLAY = false;
                // The player is stopped, released and then set to null, so later calls see "no
                // player" rather than a released one.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Returns the playback position in milliseconds, or 0 when there is no player.
     */
    public int getCurretnDuration() {
        synchronized (this.context) {

            try {
                if (mediaPlayer == null) {
                    return 0;
                }

                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public int getDuration() {
        synchronized (this.context) {
            try {
                if (mediaPlayer == null) {
                    return 0;
                }

                return mediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        synchronized (this.context) {
            return mediaPlayer;
        }
    }

    /**
     * Each value is a channel gain that MediaPlayer takes in the range 0.0 to 1.0. The call is
     * silently ignored when no player exists.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        } catch (Exception e) {

        }
    }

}
