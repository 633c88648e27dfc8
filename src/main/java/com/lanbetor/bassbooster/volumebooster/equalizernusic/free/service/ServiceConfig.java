/*
 * Holds the string constants that the music service and screens use as broadcast actions and extra
 * keys, plus a helper that sends an action broadcast.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service;

import android.content.Context;
import android.content.Intent;

public class ServiceConfig {


    // service events
    public static final String EVE_START_SERVICE = "start service";
    public static final String EVE_PLAY = "play song";
    public static final String EVE_PAUSE = "pause song";
    public static final String EVE_SHOW_EQUALIZER = "show tag equalizer";
    public static final String EVE_CLOSE_NOTIFI = "close notification";


    // list song
    public static final String SAVE_REPLAY = "replay song";
    public static final String SAVE_RANDOM = "save random song";


    // previous, next, play actions
    public static final String ACITON_CLICK_NOTIFI = "action click notification";
    public static final String ACITION_SEEK_TO = "seek to seerBar";
    public static final String OPEN_APP_FROM_NOTIFI = "open app from notification";
    public static final String ACITON_PREVIOUS = "action previous";
    public static final String ACITON_NEXT = "action next";
    /**
     * RemoteReceiver sends this for the play/pause media key.
     */
    public static final String ACITON_PLAY = "action play";
    public static final String ACITON_CLOSE = "action close";

    public static final String PUT_SONG_TO_DETAIL = "put song to main detail";
    public static final String EQUALIZER_SETUP = "equalizer_setup";

    // position song

    public static final String POSITION_SONG = "position song";



    /**
     * Uses the action string both as the intent action and as the extra key, so a receiver can
     * read the value under the same name. For example, broadcastIntent(ctx, ACITON_NEXT, "") sends
     * action "action next" carrying extra "action next" = "". The intent names no component, so
     * every receiver registered for that action gets it.
     */
    public static void broadcastIntent(Context context, String action, String value) {
        Intent intent = new Intent();
        intent.putExtra(action, value);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
