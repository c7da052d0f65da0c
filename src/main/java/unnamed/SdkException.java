/*
 * Carries only a message, passed unchanged to Exception.
 */
package unnamed;

// Checked exception of the SDK classes.
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
