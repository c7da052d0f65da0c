package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A {@link DataSource} for reading local files.
 */
public final class FileDataSource implements DataSource {

  /**
   * Thrown when IOException is encountered during local file read operation.
   */
  public static class FileDataSourceException extends IOException {

    public FileDataSourceException(IOException cause) {
      super(cause);
    }

  }

  public final TransferListener<? super FileDataSource> listener;

  public RandomAccessFile file;
  public Uri uri;

  public long bytesRemaining;
  public boolean opened;

  /**
   * Constructs a new instance without a listener.
   */
  public FileDataSource() {
    this(null);
  }

  /**
   * Constructs a new instance, optionally configured to notify the specified listener.
   *
   * @param listener An optional listener.
   */
  public FileDataSource(TransferListener<? super FileDataSource> listener) {
    this.listener = listener;
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    try {
      uri = dataSpec.uri;
      // The path comes from the URI's path component and the file is opened read-only.
      file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
      file.seek(dataSpec.position);
      // A length of -1 means "read to the end of the file".
      bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position
          : dataSpec.length;
      // A start position past the end of the file gives a negative count. For example, a 100-byte
      // file read from position 120 with length -1 gives -20. That becomes an EOFException wrapped
      // in FileDataSourceException.
      if (bytesRemaining < 0) {
        throw new EOFException();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    // This is set only after a successful open, so close() reports onTransferEnd only for
    // transfers that were initialized.
    opened = true;
    if (listener != null) {
      listener.onTransferInitializing(this, dataSpec);
    }

    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1; // end of input
    }

    int bytesRead;
    try {
      // Taking the min with readLength keeps the value within int range, so the cast cannot
      // overflow.
      bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    // A return of -1 at end of file neither reduces bytesRemaining nor reaches the listener.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      if (listener != null) {
        listener.onBytesTransferred(this, bytesRead);
      }
    }

    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    uri = null;
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      // This runs even when close() throws, so a second close() does not close the file again.
      file = null;
      if (opened) {
        opened = false;
        if (listener != null) {
          listener.onTransferEnd(this);
        }
      }
    }
  }

}
