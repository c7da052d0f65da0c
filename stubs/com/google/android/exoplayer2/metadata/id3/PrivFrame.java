package com.google.android.exoplayer2.metadata.id3;

import com.google.android.exoplayer2.metadata.Metadata;

// Stand-in for ExoPlayer's PrivFrame: only the members this project's files use.
public final class PrivFrame implements Metadata.Entry {

    public String owner;
    public byte[] privateData;
}
