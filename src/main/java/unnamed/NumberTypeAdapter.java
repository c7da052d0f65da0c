/*
 * Gson adapter for Number that reads every non-null value as an int and writes numbers through
 * JsonWriter unchanged.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(final JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and mapped to a null Number, not treated as a parse failure.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // nextInt accepts quoted and unquoted integers, so both "42" and 42 give 42. A value
            // such as 1.5, or one beyond int range, raises NumberFormatException.
            return jsonReader.nextInt();
        }
        catch (NumberFormatException ex) {
            // Rethrown wrapped in JsonSyntaxException, with the format error as cause.
            throw new JsonSyntaxException(ex);
        }
    }

    @Override
    public void write(final JsonWriter jsonWriter, final Number n) throws IOException {
        jsonWriter.value(n);
    }
}
