/*
 * Wraps a response stream and reads it into one string.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an HTTP answer, read whole as UTF-8 text.
 */
public final class ResponseBody {
    private final InputStream stream;

    public ResponseBody(InputStream stream) {
        this.stream = stream;
    }

    public String string() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed after reading, even on failure, so the first call consumes the
        // body.
        try (InputStream in = stream) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // Decoding waits until every byte is in, so a character split across two reads stays
        // whole.
        return bytes.toString("UTF-8");
    }
}
