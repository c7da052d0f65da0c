/*
 * Gson adapter for Boolean that reads JSON text into a Boolean and writes values back out as JSON
 * strings.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(final JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and returned as a null Boolean, not read as text.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Boolean.valueOf yields true only for "true" in any letter case, so "TRUE" gives true and
        // "yes" or "1" give false.
        return Boolean.valueOf(jsonReader.nextString());
    }

    @Override
    public void write(final JsonWriter jsonWriter, final Boolean b) throws IOException {
        String string;
        if (b == null) {
            string = "null";
        }
        else {
            string = b.toString();
        }
        // Goes through value(String), so the output is quoted, for example "true" rather than the
        // literal true.
        jsonWriter.value(string);
    }
}
