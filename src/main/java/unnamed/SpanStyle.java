/*
 * Mutable style record in which -1, 0 or null marks a property as unset, which merge relies on to
 * fill it from another SpanStyle.
 */
package unnamed;

import android.text.Layout;

/** A text style; merge fills in what this style leaves unset from another one. */
public final class SpanStyle {

    private int style = -1;
    private boolean strikethrough;
    private boolean underline;
    /**
     * Boxed so that null can mean no color; the getter unboxes it.
     */
    private Integer foregroundColor;
    private Integer backgroundColor;
    private String typeface;
    private Layout.Alignment alignment;
    /**
     * Zero means no size; size matters only when this is set.
     */
    private int sizeUnit;
    private float size;

    /**
     * Changes this object in place and returns it for chaining; a null other changes nothing.
     */
    public SpanStyle merge(SpanStyle other) {
        if (other == null) {
            return this;
        }
        if (style == -1) {
            style = other.style;
        }
        // Booleans can only be added: true on either side wins, so merge never turns them off.
        strikethrough |= other.strikethrough;
        underline |= other.underline;
        if (foregroundColor == null) {
            foregroundColor = other.foregroundColor;
        }
        if (backgroundColor == null) {
            backgroundColor = other.backgroundColor;
        }
        if (typeface == null) {
            typeface = other.typeface;
        }
        if (alignment == null) {
            alignment = other.alignment;
        }
        // Unit and size are copied as a pair. Example: this unit 0 and other unit 2 with size 1.5
        // give unit 2, size 1.5.
        if (sizeUnit == 0) {
            sizeUnit = other.sizeUnit;
            size = other.size;
        }
        return this;
    }

    // A Typeface style constant, or -1 for none.
    public int getStyle() {
        return style;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean hasForegroundColor() {
        return foregroundColor != null;
    }

    /**
     * Unboxes, so it throws NullPointerException unless hasForegroundColor is true.
     */
    public int getForegroundColor() {
        return foregroundColor;
    }

    public boolean hasBackgroundColor() {
        return backgroundColor != null;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getTypeface() {
        return typeface;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    // 0 for no size, 1 for dip, 2 for a multiplier, 3 for a percentage.
    public int getSizeUnit() {
        return sizeUnit;
    }

    public float getSize() {
        return size;
    }
}
