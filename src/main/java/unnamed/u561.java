package unnamed;

// Makes u10a4 handles that are not yet disposed.
public final class u561 {

    public static u10a4 ၼ() {
        return new u10a4() {
            public volatile boolean disposed;

            @Override
            public void ၼ() {
                disposed = true;
            }

            @Override
            public boolean ਫ() {
                return disposed;
            }
        };
    }
}
