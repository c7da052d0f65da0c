/*
 * Caches the device's SDK level in a constant and offers three stateless helpers: a close that
 * swallows IOException, an overflow-free timestamp scale, and a division that rounds up.
 */
package unnamed;

import android.os.Build;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;

/** The device's API level and small numeric and stream helpers. */
public final class AndroidVersion {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Ignored: the caller has nothing left to do with the stream.
        }
    }

    // timestamp * multiplier / divisor without overflowing the intermediate product.
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        // BigInteger keeps the product exact, so 2^62 * 4 / 8 gives 2^61. A zero divisor throws
        // ArithmeticException, and a quotient beyond the long range keeps only its low 64 bits.
        return BigInteger.valueOf(timestamp).multiply(BigInteger.valueOf(multiplier))
                .divide(BigInteger.valueOf(divisor)).longValue();
    }

    public static long ceilDivide(long numerator, long denominator) {
        // For positive arguments this rounds up: 7 and 2 give (7+1)/2 = 4, and 8 and 2 give 9/2 =
        // 4.
        return (numerator + denominator - 1) / denominator;
    }
}
