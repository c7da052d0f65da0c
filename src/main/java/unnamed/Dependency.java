/*
 * Immutable value for one dependency: an interface class plus two int flags chosen by the four
 * factory methods. requirement is 1 for required and requiredSet and 0 for optional and
 * optionalDirect. Equality and hashing cover all three fields.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class Dependency {
    public final Class<?> type;
    public final int requirement;
    public final int direct;

    /**
     * A null interface class is rejected through Preconditions before any field is set; the two
     * ints are stored without checks.
     */
    public Dependency(Class<?> type, int required, int direct) {
        Preconditions.checkNotNull(type, "Null dependency interface.");
        this.type = type;
        this.requirement = required;
        this.direct = direct;
    }

    @KeepForSdk
    public static Dependency required(Class<?> dependencyInterface) {
        return new Dependency(dependencyInterface, 1, 1);
    }

    @KeepForSdk
    public static Dependency requiredSet(Class<?> dependencyInterface) {
        return new Dependency(dependencyInterface, 1, 0);
    }

    @KeepForSdk
    public static Dependency optional(Class<?> dependencyInterface) {
        return new Dependency(dependencyInterface, 0, 0);
    }

    @KeepForSdk
    public static Dependency optionalDirect(Class<?> dependencyInterface) {
        return new Dependency(dependencyInterface, 0, 1);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Dependency) {
            Dependency dependency = (Dependency) other;
            // Class objects are compared with ==, so the same class loaded by two different
            // loaders counts as a different dependency.
            return this.type == dependency.type && this.requirement == dependency.requirement && this.direct == dependency.direct;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes type, requirement and direct with the multiplier 1000003, so dependencies that
        // equals treats as equal always hash equally.
        return ((((this.type.hashCode() ^ 1000003) * 1000003) ^ this.requirement) * 1000003) ^ this.direct;
    }

    @Override
    public final String toString() {
        return "Dependency{interface=" + this.type + ", required=" + (this.requirement == 1) + ", direct=" + (this.direct == 0) + "}";
    }

    public final boolean isDirect() {
        return this.direct == 0;
    }

    public final Class<?> getType() {
        return this.type;
    }

    public final boolean isRequired() {
        return this.requirement == 1;
    }
}
