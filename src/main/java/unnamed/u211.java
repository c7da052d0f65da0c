package unnamed;

import com.google.gson.JsonParseException;

// JSON that does not read as the expected type.
public class u211 extends JsonParseException {

    public u211(Throwable cause) {
        super(cause);
    }
}
