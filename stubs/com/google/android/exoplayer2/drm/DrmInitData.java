package com.google.android.exoplayer2.drm;

import android.os.Parcel;

// Stand-in for ExoPlayer's DrmInitData: only the members this project's files call.
public final class DrmInitData {

    /**
     * Reads nothing from the Parcel, unlike ExoPlayer's DrmInitData, which reads its scheme data
     * from it.
     */
    public DrmInitData(Parcel in) {
    }
}
