/*
 * Holds four fixed flags, set only in the constructor, that say which streams to raise. Being
 * Serializable lets it go into an intent extra, which BoosterActivity reads with
 * getSerializableExtra.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model;

import java.io.Serializable;

/**
 * The streams ticked on the booster page, handed to BoosterActivity as the "Booster" extra.
 */
public class CheckBooster implements Serializable {
    /**
     * BoosterActivity maps media to STREAM_MUSIC, phone to STREAM_RING, notify to
     * STREAM_NOTIFICATION and alarm to STREAM_ALARM.
     */
    private boolean media;
    private boolean phone;
    private boolean notify;
    private boolean alarm;

    public CheckBooster(boolean media, boolean phone, boolean notify, boolean alarm) {
        this.media = media;
        this.phone = phone;
        this.notify = notify;
        this.alarm = alarm;
    }

    public boolean isMedia() {
        return media;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isAlarm() {
        return alarm;
    }
}
