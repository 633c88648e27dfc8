package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model;

/**
 * An EventBus message. MyService posts named events ("play song", "pause song", ...) with an
 * empty value, and every second the song's duration as msg with the current position as value.
 */
public class EvenBusService {
    private String msg;
    private String value;

    public EvenBusService(String msg, String value) {
        this.msg = msg;
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public String getValue() {
        return value;
    }
}
