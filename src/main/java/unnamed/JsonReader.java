package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;

// Gson's JsonReader whose reads throw JsonIOException in place of IOException, as the type adapters call them.
public class JsonReader extends com.google.gson.stream.JsonReader {

    public interface Read<T> {
        T read() throws IOException;
    }

    public JsonReader(Reader in) {
        super(in);
    }

    public static <T> T unchecked(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public void beginReading() throws IOException {
        super.peek();
    }

    @Override
    public JsonToken peek() {
        return unchecked(super::peek);
    }

    @Override
    public boolean hasNext() {
        return unchecked(super::hasNext);
    }

    @Override
    public String nextString() {
        return unchecked(super::nextString);
    }

    @Override
    public boolean nextBoolean() {
        return unchecked(super::nextBoolean);
    }

    @Override
    public double nextDouble() {
        return unchecked(super::nextDouble);
    }

    @Override
    public int nextInt() {
        return unchecked(super::nextInt);
    }

    @Override
    public void nextNull() {
        unchecked(() -> {
            super.nextNull();
            return null;
        });
    }

    @Override
    public void beginArray() {
        unchecked(() -> {
            super.beginArray();
            return null;
        });
    }

    @Override
    public void endArray() {
        unchecked(() -> {
            super.endArray();
            return null;
        });
    }
}
