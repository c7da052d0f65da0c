/*
 * Holds the player's piece with chainable setters, as in new
 * Cursor().atIndex(i).setX(x).setY(y).setSize(s).setFrame(0). setFrame reads size when it loads
 * the bitmap, so setSize has to come first. The Cursor owns its bitmap and recycles it on every
 * frame change and on release.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The player's piece: its column, position and the frame bitmap for its phase (0 safe .. 3
 * crushed), loaded from assets at the cursor's size.
 */
public class Cursor {

    public int index;
    public float x;
    public float y;
    public float size;
    public int phase;
    public Bitmap bitmap;

    public Cursor atIndex(int index) {
        this.index = index;
        return this;
    }

    public Cursor setX(float x) {
        this.x = x;
        return this;
    }

    public Cursor setY(float y) {
        this.y = y;
        return this;
    }

    public Cursor setSize(float size) {
        this.size = size;
        return this;
    }

    public Cursor setFrame(int phase) {
        this.phase = phase;
        release();
        // Phase 2 loads game/cursor_2.png; the old bitmap is already recycled, so a failed load
        // leaves bitmap as whatever the loader returns.
        bitmap = AssetBitmapLoader.loadBitmapFromApp(size, 0, "game/cursor_" + phase + ".png");
        return this;
    }

    public void release() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
