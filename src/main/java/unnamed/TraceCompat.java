package unnamed;

import android.annotation.TargetApi;
import android.os.Trace;

public final class TraceCompat {
    /**
     * Begins a trace section with the given name when running on API 18 or higher.
     *
     * @param sectionName The name of the code section to appear in the trace.
     */
    public static void beginSection(String sectionName) {
        // Below API 18 both begin and end do nothing, so pairs stay balanced.
        if (AndroidVersion.sdkInt >= 18) {
            beginSectionNative(sectionName);
        }
    }

    @TargetApi(18)
    public static void beginSectionNative(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /**
     * Ends the most recently begun trace section when running on API 18 or higher.
     */
    public static void endSection() {
        if (AndroidVersion.sdkInt >= 18) {
            endSectionNative();
        }
    }

    @TargetApi(18)
    public static void endSectionNative() {
        Trace.endSection();
    }
}
