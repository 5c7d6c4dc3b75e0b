/*
 * A decode failure for an unrecognized field, built from an index, as in "An unknown field for
 * index 7", or from a message.
 */
package app.model;

public class UnknownFieldException extends DecodeException {
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
