package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data to a cache {@link File}.
 */
public final class FileDataSink implements DataSink {

  /**
   * Thrown when an {@link IOException} occurs while writing to a {@link FileDataSink}.
   */
  public static class FileDataSinkException extends Cache.CacheException {

    public FileDataSinkException(IOException cause) {
      super(cause);
    }
  }

  /**
   * The default buffer size in bytes.
   */
  public static final int DEFAULT_BUFFER_SIZE = 20480;

  public final Cache cache;
  public final long maxCacheFileSize;
  public final int bufferSize;
  public final boolean syncOnClose;

  public DataSpec dataSpec;
  public File file;
  public OutputStream outputStream;
  public FileOutputStream fileOutputStream;
  public ReusableBufferedOutputStream bufferedOutputStream;
  public long outputStreamBytesWritten;
  public long dataSpecBytesWritten;

  /**
   * @param cache            The cache into which data should be written.
   * @param maxCacheFileSize The maximum size of a cached file, in bytes.
   */
  public FileDataSink(Cache cache, long maxCacheFileSize) {
    this(cache, maxCacheFileSize, DEFAULT_BUFFER_SIZE, true);
  }

  /**
   * @param cache            The cache into which data should be written.
   * @param maxCacheFileSize The maximum size of a cached file, in bytes.
   * @param syncOnClose      If true, {@link java.io.FileDescriptor#sync()} will be called prior to
   *                         closing each cached file.
   */
  public FileDataSink(Cache cache, long maxCacheFileSize, boolean syncOnClose) {
    this(cache, maxCacheFileSize, DEFAULT_BUFFER_SIZE, syncOnClose);
  }

  /**
   * @param cache            The cache into which data should be written.
   * @param maxCacheFileSize The maximum size of a cached file, in bytes.
   * @param bufferSize       The buffer size in bytes. Set to 0 to disable buffering.
   */
  public FileDataSink(Cache cache, long maxCacheFileSize, int bufferSize) {
    this(cache, maxCacheFileSize, bufferSize, true);
  }

  /**
   * @param cache            The cache into which data should be written.
   * @param maxCacheFileSize The maximum size of a cached file, in bytes.
   * @param bufferSize       The buffer size in bytes. Set to 0 to disable buffering.
   * @param syncOnClose      If true, {@link java.io.FileDescriptor#sync()} will be called prior to
   *                         closing each cached file.
   */
  public FileDataSink(Cache cache, long maxCacheFileSize, int bufferSize, boolean syncOnClose) {
    // cache must be non-null.
    Assertions.checkNotNull(cache);
    this.cache = cache;
    this.maxCacheFileSize = maxCacheFileSize;
    this.bufferSize = bufferSize;
    this.syncOnClose = syncOnClose;
  }

  @Override
  public void open(DataSpec dataSpec) throws FileDataSinkException {
    if (dataSpec.length == -1L && !dataSpec.isFlagSet(2)) {
      // Data of unknown length is only written when flag 2 is set.
      this.dataSpec = null;
      return;
    }
    // The byte count restarts per data spec and sets where each new cache file starts.
    this.dataSpec = dataSpec;
    dataSpecBytesWritten = 0;
    try {
      openNextOutputStream();
    } catch (IOException e) {
      throw new FileDataSinkException(e);
    }
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws FileDataSinkException {
    // Writes are dropped when open skipped this data spec.
    if (dataSpec == null) {
      return;
    }
    int bytesWritten = 0;
    while (bytesWritten < length) {
      try {
        // A file that reached maxCacheFileSize is committed and a new one started, so one data
        // spec can span several files.
        if (outputStreamBytesWritten == maxCacheFileSize) {
          closeCurrentOutputStream();
          openNextOutputStream();
        }
        // With a cap of 100, 70 bytes in the file and 50 to write, 30 go here and 20 to the next
        // file. The cast stays in range because the minimum never exceeds an int length.
        int bufferRemaining = (int) Math.min(length - bytesWritten,
                maxCacheFileSize - outputStreamBytesWritten);
        outputStream.write(buffer, offset + bytesWritten, bufferRemaining);
        bytesWritten += bufferRemaining;
        outputStreamBytesWritten += bufferRemaining;
        dataSpecBytesWritten += bufferRemaining;
      } catch (IOException e) {
        throw new FileDataSinkException(e);
      }
    }
  }

  @Override
  public void close() throws FileDataSinkException {
    // Nothing to close when open skipped this data spec.
    if (dataSpec == null) {
      return;
    }
    try {
      closeCurrentOutputStream();
    } catch (IOException e) {
      throw new FileDataSinkException(e);
    }
  }

  private void openNextOutputStream() throws FileNotFoundException, Cache.CacheException {
    long length = dataSpec.length;
    // Each file starts at the spec position plus bytes already written; its size is the remaining
    // length capped at maxCacheFileSize, or the cap alone when length is -1.
    file = cache.startFile(dataSpec.key, dataSpec.position + dataSpecBytesWritten,
            length != -1L ? Math.min(length - dataSpecBytesWritten, maxCacheFileSize)
                    : maxCacheFileSize);
    fileOutputStream = new FileOutputStream(file);
    if (bufferSize > 0) {
      // One buffered stream is reused across files and only pointed at the new file stream.
      if (bufferedOutputStream == null) {
        bufferedOutputStream = new ReusableBufferedOutputStream(fileOutputStream, bufferSize);
      } else {
        bufferedOutputStream.reset(fileOutputStream);
      }
      outputStream = bufferedOutputStream;
    } else {
      outputStream = fileOutputStream;
    }
    // Counts bytes in the current file only.
    outputStreamBytesWritten = 0;
  }

  private void closeCurrentOutputStream() throws IOException {
    if (outputStream == null) {
      return;
    }
    // success is set only after flush and the optional sync finish; otherwise the file is deleted
    // instead of committed.
    boolean success = false;
    try {
      outputStream.flush();
      if (syncOnClose) {
        fileOutputStream.getFD().sync();
      }
      success = true;
    } finally {
      AndroidVersion.closeQuietly(outputStream);
      // Clearing outputStream makes a repeated close return early at the null check.
      outputStream = null;
      File fileToCommit = file;
      file = null;
      if (success) {
        cache.commitFile(fileToCommit);
      } else {
        // The file must be deleted because it contains invalid data.
        fileToCommit.delete();
      }
    }
  }

}
