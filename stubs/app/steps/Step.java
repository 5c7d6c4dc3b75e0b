// Stand-in for an unknown step with rollback (only AsyncUtils.executeAll, which nothing calls, uses it).
package app.steps;

public interface Step {
    void apply() throws StepException;

    void revert();
}
