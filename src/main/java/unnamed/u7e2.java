package unnamed;

// JSON reader of the ucf1 adapters: Ɠ peeks the next token, Ȗ reads a null, ศ a string, ನ a number.
public interface u7e2 {

    u3aa Ɠ();

    void Ȗ();

    String ศ();

    Number ನ();
}
