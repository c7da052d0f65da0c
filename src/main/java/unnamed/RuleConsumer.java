/*
 * Applies the wrapped rule to each accepted event, skipping events the rule does not match.
 */
package unnamed;

public class RuleConsumer implements EventListener {

  public final Rule rule;

  public RuleConsumer(Rule rule) {
    this.rule = rule;
  }

  @Override
  public void accept(Event event) {
    if (rule.matches(event)) {
      rule.apply(event);
    }
  }
}
