package com.ironsource.sdk.controller;

import android.app.Activity;

// Stand-in for the IronSource SDK's OpenUrlActivity: only the members this project's files call.
public class OpenUrlActivity extends Activity {

    public static boolean isImmersiveMode(OpenUrlActivity activity) {
        return false;
    }
}
