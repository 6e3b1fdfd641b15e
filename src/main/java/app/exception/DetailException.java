package app.exception;

/**
 * Carries a detailed message, e.g. for an ad request that was invalid. The message is the only content.
 */
public class DetailException extends Exception {
    public DetailException(String message) {
        super(message);
    }
}
