package com.google.firebase.iid;

import android.os.IBinder;

// Stand-in for Firebase instance ID's zzi, a binder sent in a Parcel: only the constructor this project calls.
public class zzi {

    public zzi(IBinder binder) {
    }
}
