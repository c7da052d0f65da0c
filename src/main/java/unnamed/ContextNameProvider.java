/*
 * Declares a single lookup that returns a list of name strings for a given Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import java.util.List;

@VisibleForTesting
public interface ContextNameProvider {
  List<String> getNames(Context context);
}
