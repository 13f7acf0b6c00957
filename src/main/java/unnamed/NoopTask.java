/*
 * Does nothing; execute returns false, which makes WorkRunner stop its chain there.
 */
package unnamed;

public class NoopTask implements Task {

    @Override
    public <T> void setParams (T obj) {
    }

    @Override
    public <T> T getResult () {
        return null;
    }

    @Override
    public boolean execute () {
        return false;
    }

}
