/*
 * Event listener that ignores the event's contents and sets its controller's flag to true.
 */
package unnamed;

public class FlagSettingListener implements EventListener {

    @Override
    public void onEvent(Event event) {
        FlagController.setFlag(controller, true);
    }

    public FlagSettingListener(FlagController controller) {
        this.controller = controller;
    }

    public final FlagController controller;
}
