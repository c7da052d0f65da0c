package unnamed;

import java.io.IOException;

// Converts one type from and to JSON: ਫ(reader) reads a value, ਫ(writer, value) writes one.
public abstract class ucf1<T> {

    public abstract T ਫ(u7e2 in);

    public abstract void ਫ(u49d out, T value) throws IOException;
}
