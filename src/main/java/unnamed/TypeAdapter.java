package unnamed;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;

// Converts one type from and to JSON: Gson's TypeAdapter, reading through the app's JsonReader.
public abstract class TypeAdapter<T> {

    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;
}
