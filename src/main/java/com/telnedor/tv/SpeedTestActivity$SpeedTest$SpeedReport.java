/*
 * Receives speeds in bytes per second. The action stays null until the last report.
 */
package com.telnedor.tv;

public interface SpeedTestActivity$SpeedTest$SpeedReport {
    public abstract void report(long speed, SpeedTestActivity$SpeedTest$Action action);
}
