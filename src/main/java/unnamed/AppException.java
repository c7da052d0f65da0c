package unnamed;

/**
 * Custom exception class used for signalling error situations.
 */
public final class AppException extends RuntimeException {

    public static final long serialVersionUID = 8517344746016032542L;

    /**
     * It is unchecked, so callers need not declare or catch it.
     */
    public AppException() {
        super();
    }

    public AppException(String detailMessage) {
        super(detailMessage);
    }
}
