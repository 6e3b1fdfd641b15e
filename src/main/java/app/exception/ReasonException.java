package app.exception;

/**
 * Carries the reason of a failure, e.g. for an ad request that returned no ad. The message is the only content.
 */
public class ReasonException extends Exception {
    public ReasonException(String message) {
        super(message);
    }
}
