/*
 * Task that ends a running test early by setting the state to FINISH. The download loop stops at
 * its next check and reports the average as the final result.
 */
package com.telnedor.tv;

class SpeedTestActivity$4 implements Runnable {
    final com.telnedor.tv.SpeedTestActivity activity;
    SpeedTestActivity$4(com.telnedor.tv.SpeedTestActivity speedTestActivity) {
        super();
        this.activity = speedTestActivity;
    }
    
    @Override
    public void run() {
        if (this.activity.speedTest != null) {
            this.activity.speedTest.state = com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.FINISH;
        }
    }
}
