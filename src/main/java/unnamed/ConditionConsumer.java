/*
 * Forwards each event to the wrapped condition's handle only when that condition's matches accepts
 * it.
 */
package unnamed;

public class ConditionConsumer implements EventListener {

  public final Condition condition;

  public ConditionConsumer(Condition condition) {
    this.condition = condition;
  }

  @Override
  public void accept(Event event) {
    if (condition.matches(event)) {
      condition.handle(event);
    }
  }
}
