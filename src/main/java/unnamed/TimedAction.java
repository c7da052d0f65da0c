/*
 * Abstract action that carries a count and a timestamp, with execute left to subclasses.
 */
package unnamed;

public abstract class TimedAction extends BaseAction
{
    public int count;
    public long timestamp;
    
    public abstract void execute();
}
