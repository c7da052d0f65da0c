/*
 * Plain mutable record of a name, a title, enabled and visible flags and three long time values;
 * the no-argument constructor gives empty strings, zero times, enabled false and visible true.
 */
package unnamed;

public class SaveData {

    public String name = "";
    public String title = "";
    public boolean enabled = false;
    public long startTime = 0;
    public long endTime = 0;
    public long elapsed = 0;
    public boolean visible = true;

    public SaveData() {
    }

    /**
     * Every argument is stored as passed without checks, so null strings or an end time earlier
     * than the start time are kept unchanged.
     */
    public SaveData(String name, String title, boolean enabled, long startTime, long endTime, long elapsed, boolean visible) {
        this.name = name;
        this.title = title;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.elapsed = elapsed;
        this.visible = visible;
    }

    public boolean isEnabled() {return enabled;}

    public boolean isVisible() {return visible;}

    public long getElapsed() {
        return elapsed;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() { return title; }

    public String getName() {
        return name;
    }
}
