package app.model;

import com.google.android.gms.internal.measurement.C0;

public class UnknownFieldException extends DecodeException {
    /**
     * The message is built from the unknown field index.
     */
    public UnknownFieldException(int index) {
        super(C0.n(index, "An unknown field for index "));
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
