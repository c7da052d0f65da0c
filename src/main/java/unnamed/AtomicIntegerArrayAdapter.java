/*
 * Converts an AtomicIntegerArray to and from a JSON array of integers for Gson. Reading collects
 * the values in a list first, because the AtomicIntegerArray needs its length when it is built.
 * Writing emits each element in index order.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class AtomicIntegerArrayAdapter extends TypeAdapter<AtomicIntegerArray> {
        public AtomicIntegerArray read(JsonReader jsonReader) throws IOException {
            List<Integer> list = new ArrayList();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                try {
                    // nextInt also accepts numeric strings. A value that cannot be read as an int,
                    // such as 1.5, raises NumberFormatException, which is rethrown as Gson's
                    // JsonParseException.
                    list.add(jsonReader.nextInt());
                }  catch (NumberFormatException e) {
                    throw new JsonParseException(e);
                }
            }
            jsonReader.endArray();
            // An empty JSON array yields a zero-length AtomicIntegerArray.
            int size = list.size();
            AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
            for (int i = 0; i < size; i++) {
                atomicIntegerArray.set(i, list.get(i).intValue());
            }
            return atomicIntegerArray;
        }
        public void write(JsonWriter jsonWriter, AtomicIntegerArray atomicIntegerArray) throws IOException {
            jsonWriter.beginArray();
            int length = atomicIntegerArray.length();
            for (int i = 0; i < length; i++) {
                // Each int is widened to long to use JsonWriter's long overload; the value is
                // unchanged.
                jsonWriter.value((long) atomicIntegerArray.get(i));
            }
            jsonWriter.endArray();
        }
    }
