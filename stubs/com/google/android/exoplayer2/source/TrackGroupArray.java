package com.google.android.exoplayer2.source;

import android.os.Parcel;

// Stand-in for ExoPlayer's TrackGroupArray: only the members this project's files call.
public final class TrackGroupArray {

    public TrackGroupArray(Parcel in) {
    }
}
