/*
 * Gson adapter that reads JSON numbers narrowed to float, so 0.1 becomes the nearest float, and
 * maps JSON null to a null Number. It writes any Number back unchanged.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FloatTypeAdapter extends TypeAdapter<Number> {

  @Override
  public Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    float result = (float) in.nextDouble();
    return result;
  }

  @Override
  public void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }

}
