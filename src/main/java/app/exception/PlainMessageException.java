package app.exception;

/**
 * Carries a plain message, e.g. for an internal error while loading an ad. The message is the only content.
 */
public class PlainMessageException extends Exception {
    public PlainMessageException(String message) {
        super(message);
    }
}
