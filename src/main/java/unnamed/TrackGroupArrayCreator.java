/*
 * Parcelable creator that rebuilds a TrackGroupArray through its Parcel constructor and allocates
 * typed arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class TrackGroupArrayCreator implements Parcelable.Creator<TrackGroupArray> {
    public TrackGroupArray createFromParcel(Parcel parcel) {
        return new TrackGroupArray(parcel);
    }

    public TrackGroupArray[] newArray(int i) {
        return new TrackGroupArray[i];
    }
}
