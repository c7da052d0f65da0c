/*
 * Gson ObjectConstructor that creates rawType objects without running any constructor, so field
 * initializers do not run and fields keep their default values. Allocation failures become a
 * RuntimeException that suggests registering an InstanceCreator.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/**
 * Builds instances of rawType through Gson's shared UnsafeAllocator. genericType is
 * used only in the error message.
 */
public class NoArgsInstanceCreator implements ObjectConstructor {
    public final ConstructorConstructor registry;
    public final Type genericType;
    public final Class rawType;
    public final UnsafeAllocator allocator;

    public NoArgsInstanceCreator(ConstructorConstructor constructorRegistry, Class cls, Type type) {
        this.registry = constructorRegistry;
        this.rawType = cls;
        this.genericType = type;
        this.allocator = UnsafeAllocator.INSTANCE;
    }

    @Override
    public Object construct() {
        try {
            // Any allocation exception is wrapped, and the original is kept as the cause.
            return this.allocator.newInstance(this.rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + this.genericType + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
