/*
 * Static helpers for Gson streaming. parse reads one JsonElement from a JsonReader and turns
 * reader failures into Gson's unchecked exceptions, and write serializes an element through the
 * same built-in JSON_ELEMENT adapter. asWriter adapts any Appendable to a java.io.Writer. The
 * constructor throws, so the class is used only through its static methods.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonStreams {
    public JsonStreams() {
        throw new UnsupportedOperationException();
    }

    public static JsonElement parse(JsonReader reader) {
        boolean empty = true;
        try {
            // peek forces the first token. An EOFException while empty is still true means the
            // input had no content; one raised after this point means the document ended early and
            // becomes a JsonParseException.
            reader.peek();
            empty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An empty document reads as JSON null
            if (!empty) {
                throw new JsonParseException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e2) {
            // Malformed syntax and, further down, numbers that fail to parse are reported as
            // JsonParseException; any other IOException becomes JsonIOException.
            throw new JsonParseException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonParseException(e4);
        }
    }

    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    public static Writer asWriter(Appendable appendable) {
        // A Writer is returned as is; anything else, such as a StringBuilder, is wrapped.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    /**
     * close and flush are no-ops, so text reaches the Appendable only through the write calls.
     */
    private static final class AppendableWriter extends Writer {
        public final Appendable appendable;
        public final CharArrayCharSequence buffer = new CharArrayCharSequence();

        @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
        public void close() {
        }

        @Override // java.io.Writer, java.io.Flushable
        public void flush() {
        }

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override // java.io.Writer
        public void write(char[] chars, int offset, int length) throws IOException {
            // The caller's array is wrapped in the shared buffer rather than copied, so the
            // sequence is valid only during this call. append takes start and end, so end is
            // offset + length: offset 2 and length 3 append chars 2 to 4.
            this.buffer.chars = chars;
            this.appendable.append(this.buffer, offset, length + offset);
        }

        @Override // java.io.Writer
        public void write(int i) throws IOException {
            this.appendable.append((char) i);
        }

        static class CharArrayCharSequence implements CharSequence {
            public char[] chars;

            public CharArrayCharSequence() {
            }

            @Override // java.lang.CharSequence
            public int length() {
                // Reports the whole array's length, not the written slice; the slice comes from
                // the start and end given to append.
                return this.chars.length;
            }

            @Override // java.lang.CharSequence
            public char charAt(int index) {
                return this.chars[index];
            }

            @Override // java.lang.CharSequence
            public CharSequence subSequence(int start, int end) {
                return new String(this.chars, start, end - start);
            }
        }
    }
}
