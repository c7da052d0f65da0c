package unnamed;

import java.io.IOException;

public final class NumberTypeAdapter extends ucf1<Number> {
    @Override
    public Number ਫ(final u7e2 jsonReader) {
        // A JSON null is consumed and returned as null instead of being parsed as a number.
        if (jsonReader.Ɠ() == u3aa.NULL) {
            jsonReader.Ȗ();
            return null;
        }
        try {
            return jsonReader.ನ();
        }
        catch (NumberFormatException ex) {
            // Rethrown wrapped in u211, with the format error as cause.
            throw new u211(ex);
        }
    }

    @Override
    public void ਫ(final u49d jsonWriter, final Number n) throws IOException {
        jsonWriter.ਫ(n);
    }
}
