/*
 * Declares a time source plus a nested callback for progress reports.
 */
package unnamed;

public interface Clock {

  long now();

  interface ProgressListener {

    void onProgress(int bytes, long fraction, long otherStuff);
  }
}
