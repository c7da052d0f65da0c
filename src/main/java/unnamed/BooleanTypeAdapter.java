package unnamed;

import java.io.IOException;

public final class BooleanTypeAdapter extends ucf1<Boolean> {
    @Override
    public Boolean ਫ(final u7e2 jsonReader) {
        // A JSON null is consumed and yields null.
        if (jsonReader.Ɠ() == u3aa.NULL) {
            jsonReader.Ȗ();
            return null;
        }
        return Boolean.valueOf(jsonReader.ศ());
    }

    @Override
    public void ਫ(final u49d jsonWriter, final Boolean b) throws IOException {
        // Writes the text form: a null Boolean becomes the string "null", otherwise "true" or
        // "false".
        String string;
        if (b == null) {
            string = "null";
        }
        else {
            string = b.toString();
        }
        jsonWriter.Р(string);
    }
}
