/*
 * Holds one boolean flag that the static setter writes on a given controller.
 */
package unnamed;

public class FlagController {
    public boolean flag;

    public static void setFlag(FlagController controller, boolean flag) {
        controller.flag = flag;
    }
}
