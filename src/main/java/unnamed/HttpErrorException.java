/*
 * An IOException that carries a numeric error code and no message.
 */
package unnamed;

import java.io.IOException;

public final class HttpErrorException extends IOException {

  public static final int TYPE_DEFAULT = 0;
  public final int errorCode;

  public HttpErrorException(int errorCode) {
    this.errorCode = errorCode;
  }

}
