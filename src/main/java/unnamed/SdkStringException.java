/*
 * Exception that carries only a message, which it passes to SdkException; it is marked KeepForSdk.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class SdkStringException extends SdkException {
    @KeepForSdk
    public SdkStringException(@NonNull String message) {
        super(message);
    }
}
