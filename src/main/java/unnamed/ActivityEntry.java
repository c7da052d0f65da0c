/*
 * Holds the display data for one launchable screen entry: a key, title, subtitle, icon resource
 * id, sort order, tag and the Activity class to open. An entry is made either by the
 * seven-argument constructor or by the nested builder. Each builder setter stores one value and
 * returns the builder so calls can be chained, and build then copies all seven values into a new
 * entry. All fields are public and mutable, so the getters are not the only way to read or change
 * them.
 */
package unnamed;

import android.app.Activity;

public class ActivityEntry {
    public int iconResId;
    public String key;
    public int order;
    public String subtitle;
    public String tag;
    public Class<? extends Activity> targetClass;
    public String title;

    /**
     * Any value left unset keeps its Java default (null for the strings and targetClass, 0 for
     * iconResId and order), so build never fails on a missing value.
     */
    public static class ActivityEntryBuilder {
        public int iconResId;
        public String key;
        public int order;
        public String subtitle;
        public String tag;
        public Class<? extends Activity> targetClass;
        public String title;

        public ActivityEntryBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public ActivityEntryBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActivityEntryBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ActivityEntryBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ActivityEntryBuilder setOrder(int order) {
            this.order = order;
            return this;
        }

        public ActivityEntryBuilder setTargetClass(Class<? extends Activity> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public ActivityEntryBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ActivityEntry build() {
            // Arguments follow the constructor's order: key, title, iconResId, subtitle, order,
            // targetClass, tag. Title and subtitle are both String, so swapping them would still
            // compile.
            return new ActivityEntry(this.key, this.title, this.iconResId, this.subtitle, this.order, this.targetClass, this.tag);
        }
    }

    /**
     * Leaves every field at its default; callers then assign the public fields directly.
     */
    public ActivityEntry() {
    }

    public ActivityEntry(String key, String title, int iconResId, String subtitle, int order, Class<? extends Activity> targetClass, String tag) {
        this.key = key;
        this.title = title;
        this.iconResId = iconResId;
        this.subtitle = subtitle;
        this.order = order;
        this.targetClass = targetClass;
        this.tag = tag;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getKey() {
        return this.key;
    }

    public int getOrder() {
        return this.order;
    }

    public Class<? extends Activity> getTargetClass() {
        return this.targetClass;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTag() {
        return this.tag;
    }
}
