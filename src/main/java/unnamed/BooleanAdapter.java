/*
 * Gson adapter for Boolean that also accepts JSON null and quoted booleans when reading.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanAdapter extends TypeAdapter<Boolean> {
    public Boolean read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else if (jsonReader.peek() == JsonToken.STRING) {
            // parseBoolean gives true only for "true", ignoring case, so "yes" or "1" read as
            // false.
            return Boolean.parseBoolean(jsonReader.nextString());
        } else {
            // Any other token must be a JSON boolean, or nextBoolean throws.
            return jsonReader.nextBoolean();
        }
    }

    public void write(JsonWriter jsonWriter, Boolean bool) throws IOException {
        // A null Boolean is written as JSON null.
        jsonWriter.value(bool);
    }
}
