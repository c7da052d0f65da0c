package unnamed;

public class u453 {
    public static class ua2b {
        public String ਫ;
        public String ၼ;
    }

    public interface u107c {
    }

    public interface u51f {
    }

    public void ԟ(String first, String second, u107c callback, u51f extra) {
    }
}
