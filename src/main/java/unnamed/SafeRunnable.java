package unnamed;

public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        // Any Throwable from runTask, Errors included, is printed and swallowed here.
        try {
            runTask();
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }

        }

    }

    public abstract void runTask();
}
