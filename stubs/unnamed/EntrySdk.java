package unnamed;

import android.content.Context;

/**
 * Stand-in for the outside launcher-entry SDK that MyApp starts, which can't be had here. It only
 * keeps what it is given: the entry from attachBaseContext and the context from onCreate.
 */
public class EntrySdk {

    public static ActivityEntry entry;
    public static Context context;

    public static void init(Context base, ActivityEntry activityEntry) {
        context = base;
        entry = activityEntry;
    }

    public static void init(Context application) {
        context = application;
    }
}
