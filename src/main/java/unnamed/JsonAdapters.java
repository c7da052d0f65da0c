package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

// Type adapters of whole JSON elements: Gson's own.
public final class JsonAdapters {
    public static final TypeAdapter<JsonElement> JSON_ELEMENT = new TypeAdapter<JsonElement>() {
        @Override
        public JsonElement read(JsonReader in) throws IOException {
            return TypeAdapters.JSON_ELEMENT.read(in);
        }

        @Override
        public void write(JsonWriter out, JsonElement value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value);
        }
    };
}
