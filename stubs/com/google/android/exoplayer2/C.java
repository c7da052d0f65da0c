package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's C: only the constants this project's files use.
public final class C {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long MICROS_PER_SECOND = 1000000L;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int SAMPLE_FLAG_SYNC = 1;
}
