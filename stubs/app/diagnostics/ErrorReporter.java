// Stand-in for the Play services ads error reporter; reporting does nothing.
package app.diagnostics;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message, Throwable error) {
    }
}
