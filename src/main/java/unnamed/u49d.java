package unnamed;

import java.io.IOException;

// JSON writer of the ucf1 adapters: Р writes a string value, ਫ a number.
public interface u49d {

    void Р(String value) throws IOException;

    void ਫ(Number value) throws IOException;
}
