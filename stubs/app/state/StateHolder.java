// Stand-in for an unknown library state machine: it only records the state it is moved to.
package app.state;

public class StateHolder {
    public int state;

    public void moveToState(int state) {
        this.state = state;
    }
}
