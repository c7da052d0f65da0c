/*
 * Holds the connectionRetries setting as a string, read from the settings at a given path.
 */
package unnamed;

public class ConnectionRetriesOption extends StringSetting {
    public String value;

    public String RETRIES_KEY = "connectionRetries";


    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public ConnectionRetriesOption() {
    }

    public ConnectionRetriesOption(String path) {
        super(path);
        // Without that key the value stays null; the no-argument constructor never reads settings.
        if (hasSetting(RETRIES_KEY)) {
            setValue(readSetting(RETRIES_KEY));
        }
    }
}
