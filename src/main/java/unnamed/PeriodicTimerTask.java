/*
 * TimerTask that, each time the Timer fires it, looks up the host's callback and calls onTimer on
 * the Timer's own background thread.
 */
package unnamed;

import java.util.TimerTask;

public class PeriodicTimerTask extends TimerTask
{
    public final TimerHost owner;
    
    public PeriodicTimerTask(final TimerHost owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        TimerHost.getCallback(this.owner).onTimer();
    }
}
