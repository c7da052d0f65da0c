package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Thrown when a sample queue cannot be bound to a track group.
 */
public final class SampleQueueBindingException extends IOException {

  public SampleQueueBindingException(@Nullable String mimeType) {
    // A null mime type appears in the message as the text null.
    super("Unable to bind a sample queue to TrackGroup with mime type " + mimeType + ".");
  }
}
