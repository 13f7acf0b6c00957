/*
 * No-op Task: ignores its params, returns a null result, and execute2 returns false.
 */
package unnamed;

public class EmptyTask implements Task {
    @Override
    public <Params> void setParams(Params pams) {

    }

    @Override
    public <TResult> TResult getResult() {
        return null;
    }

    @Override
    public boolean execute2() {
        return false;
    }
}
