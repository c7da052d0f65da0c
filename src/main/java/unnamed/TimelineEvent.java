/*
 * Each cue is built once from a bitmap and its placement: horizontal position and anchor, line and
 * anchor, size and bitmap height.
 */
package unnamed;

import android.graphics.Bitmap;

/** A bitmap cue, placed by fractions of the video's width and height. */
public final class TimelineEvent {

    public TimelineEvent(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor,
            float line, int lineAnchor, float size, float bitmapHeight) {
    }
}
