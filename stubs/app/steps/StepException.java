// Stand-in for the exception of an unknown step with rollback (see Step).
package app.steps;

public class StepException extends Exception {
    public StepException(String message) {
        super(message);
    }
}
