/*
 * Event listener that hands each event to its Rule for processing only when the rule matches that
 * event.
 */
package unnamed;

public class ConditionalConsumer implements EventListener {

    public final Rule handler;

    /**
     * 构造规则办法，只有通过规则满足条件的消息才能被消费者处理.
     */
    public ConditionalConsumer(Rule handler) {
        this.handler = handler;
    }


    @Override
    public void onEvent(Event event) {
        if (this.handler.matches(event)) {
            this.handler.process(event);
        }
    }
}
