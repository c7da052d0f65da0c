/*
 * Rebuilds a zzi from a Parcel by reading a strong binder and wrapping it, or returns null when
 * the parcel holds no binder; newArray supplies zzi arrays.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.iid.zzi;

public final class ParcelableBinderCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new zzi[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        if (readStrongBinder != null) {
            return new zzi(readStrongBinder);
        }
        return null;
    }
}
