package com.google.android.exoplayer2.metadata;

// Stand-in for ExoPlayer's Metadata: only the members this project's files call.
public interface Metadata {

    int length();

    Entry get(int index);

    interface Entry {
    }
}
