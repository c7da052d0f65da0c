package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;

// Stand-in for ExoPlayer's Format: only the members this project's files call.
public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int bitrate;
    public final int channelCount;
    public final int sampleRate;
    public final DrmInitData drmInitData;

    private Format(String id, String containerMimeType, String sampleMimeType, int bitrate,
            int channelCount, int sampleRate, DrmInitData drmInitData) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.drmInitData = drmInitData;
    }

    /**
     * Drops codecs, maxInputSize, initializationData, selectionFlags and language, which
     * ExoPlayer's Format keeps. Only the id, sample type, bitrate, channels, sample rate and DRM
     * data survive.
     */
    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int channelCount, int sampleRate,
            List<byte[]> initializationData, DrmInitData drmInitData, int selectionFlags,
            String language) {
        return new Format(id, null, sampleMimeType, bitrate, channelCount, sampleRate, drmInitData);
    }

    // Takes the manifest's id, and its bitrate and DRM data where this format has none.
    public Format copyWithManifestFormatInfo(Format manifestFormat) {
        return new Format(manifestFormat.id, containerMimeType, sampleMimeType,
                bitrate == NO_VALUE ? manifestFormat.bitrate : bitrate, channelCount, sampleRate,
                drmInitData != null ? drmInitData : manifestFormat.drmInitData);
    }
}
