/*
 * Shared test state read across threads: the listener, a running flag, and a stop reason that ends
 * the download loop once it is non-null.
 */
package com.telnedor.tv;

public class SpeedTestActivity$SpeedTest {
    private final int bufferSize;
    SpeedTestActivity$SpeedTest$SpeedReport listener;
    boolean running;
    SpeedTestActivity$SpeedTest$Action state;

    public SpeedTestActivity$SpeedTest()
    {
        bufferSize = 4*1024;
        running = false;
    }
}
