/*
 * Wraps one reflected Field, rejecting null on construction, and forwards each query about it,
 * including value reads, to that Field.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;

public final class FieldAccessor {
    public final Field field;

    public FieldAccessor(Field field) {
        GsonPreconditions.checkNotNull(field);
        this.field = field;
    }

    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }

    public Type getGenericType() {
        return field.getGenericType();
    }

    public String getName() {
        return field.getName();
    }

    public boolean isSynthetic() {
        return field.isSynthetic();
    }

    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        return field.getAnnotation(cls);
    }

    public Class<?> getType() {
        return field.getType();
    }

    public Collection<Annotation> getAnnotations() {
        // A fixed-size list view over the annotation array.
        return Arrays.asList(field.getAnnotations());
    }

    public boolean hasModifier(int i) {
        // True if any bit of the mask is set in the field's modifiers; e.g. Modifier.STATIC |
        // Modifier.FINAL matches a static field that is not final.
        return (i & field.getModifiers()) != 0;
    }

    public Object getValue(Object obj) throws IllegalAccessException {
        return field.get(obj);
    }
}
