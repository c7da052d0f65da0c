package com.ironsource.sdk.controller;

import android.app.Activity;

// Stand-in for the IronSource SDK's ControllerActivity: only the members this project's files call.
public class ControllerActivity extends Activity {

    public static boolean isImmersiveMode(ControllerActivity activity) {
        return false;
    }
}
