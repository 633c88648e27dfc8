package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model;

/**
 * The five equalizer band levels in millibels, kept as JSON by Gson and applied by MyService when
 * a song starts.
 */
public class EqualizerBandLevel {
    private short band1;
    private short band2;
    private short band3;
    private short band4;
    private short band5;

    public EqualizerBandLevel() {
    }

    public EqualizerBandLevel(short band1, short band2, short band3, short band4, short band5) {
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
    }

    public short getBand1() {
        return band1;
    }

    public short getBand2() {
        return band2;
    }

    public short getBand3() {
        return band3;
    }

    public short getBand4() {
        return band4;
    }

    public short getBand5() {
        return band5;
    }
}
