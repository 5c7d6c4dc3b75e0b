/*
 * A decode failure that carries the list of missing fields, along with a message and an optional
 * cause of the same type.
 */
package app.model;

import java.util.ArrayList;
import java.util.Objects;

public final class MissingFieldsException extends DecodeException {

    public final ArrayList missingFields;

    public MissingFieldsException(ArrayList missingFields, String message, MissingFieldsException cause) {
        super(message, cause);
        // A null list throws NullPointerException naming missingFields before the field is set.
        Objects.requireNonNull(missingFields, "missingFields");
        this.missingFields = missingFields;
    }
}
