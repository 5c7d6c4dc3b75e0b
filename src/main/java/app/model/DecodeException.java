/*
 * Abstract base for decode failures; being an IllegalArgumentException, it is unchecked.
 */
package app.model;

public abstract class DecodeException extends IllegalArgumentException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
