package http;

/**
 * An HTTP answer: its body, or null when no answer came.
 */
public final class HttpResponse {
    /**
     * Check for null before reading; no answer leaves it null.
     */
    public ResponseBody body;
}
