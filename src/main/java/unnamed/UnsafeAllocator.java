package unnamed;

// Makes instances without running a constructor, through Gson's UnsafeAllocator.
public final class UnsafeAllocator {

    public static UnsafeAllocator create() {
        return new UnsafeAllocator();
    }

    public <T> T newInstance(Class<T> c) throws Exception {
        return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(c);
    }
}
