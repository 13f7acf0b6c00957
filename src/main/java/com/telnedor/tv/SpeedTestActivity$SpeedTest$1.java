/*
 * Background thread that downloads the given URL with OkHttp, counting bytes until the stream ends
 * or the shared state becomes non-null. About every 200 ms it sends a smoothed speed in bytes per
 * second to the listener along with the current state. At the end it sends one last report with
 * the average over the whole download and the state that stopped it. An error before that point
 * only prints the trace and skips the last report. The finally block clears running and closes the
 * stream and the connection.
 */
package com.telnedor.tv;

import android.accounts.NetworkErrorException;
import android.os.SystemClock;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SpeedTestActivity$SpeedTest$1 extends Thread {
    final String url;
    final com.telnedor.tv.SpeedTestActivity$SpeedTest speedTest;
    
    SpeedTestActivity$SpeedTest$1(com.telnedor.tv.SpeedTestActivity$SpeedTest test, String s) {
        super();
        this.speedTest = test;
        this.url = s;
    }
    
    @Override
    public void run() {
        this.speedTest.running = true;
        InputStream stream = null;
        HttpURLConnection connection = null;
        OkUrlFactory factory = new OkUrlFactory(new OkHttpClient());
        try {
            connection = factory.open(new URL(this.url));
            connection.connect();
            // Any status other than 200 becomes an exception, which ends the thread without a
            // report.
            if (connection.getResponseCode() != 200) {
                throw new NetworkErrorException("ResponseCode error");
            }
            connection.getContentLength();
            stream = connection.getInputStream();
            int size = -1;
            byte[] buffer = new byte[4096];
            long received = 0L;
            long startTime = SystemClock.elapsedRealtime();
            long lastRefreshTime = startTime;
            long lastRefreshBytes = 0L;
            long speed = 0L;
            // The state is checked before each read, so a cancel or timeout stops the loop after
            // at most one more chunk of 4096 bytes.
            while(this.speedTest.state == null && (size = stream.read(buffer)) != -1) {
                received = received + (long)size;
                long now = SystemClock.elapsedRealtime();
                long span = now - lastRefreshTime;
                // Report a smoothed speed at most every 200 ms
                if (span > 200L) {
                    // Moving average that weights the old speed 3 to 1 against the last window.
                    // Example: an old speed of 100000 B/s plus 60000 bytes in 250 ms gives a
                    // window of 240000 B/s and a new value of (300000 + 240000) / 4 = 135000.
                    // Starting from 0, the first reports ramp up.
                    speed = (3L * speed + 1000L * (received - lastRefreshBytes) / span) / 4L;
                    if (this.speedTest.listener != null) {
                        // Reports inside the loop normally carry a null state, which the text
                        // handler shows as a live value.
                        this.speedTest.listener.report(speed, this.speedTest.state);
                    }
                    lastRefreshBytes = received;
                    lastRefreshTime = now;
                }
            }
            // Reaching here with a null state means the stream ended. A CANCEL or FINISH set
            // elsewhere is kept.
            if (this.speedTest.state == null) {
                this.speedTest.state = com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.FINISH;
            }
            if (this.speedTest.listener != null) {
                // Average in bytes per second since just before the first read. For example,
                // 3000000 bytes in 6000 ms gives 500000.
                long averageSpeed = 1000L * received / (SystemClock.elapsedRealtime() - startTime);
                this.speedTest.listener.report(averageSpeed, this.speedTest.state);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            this.speedTest.running = false;
            if (stream != null) {
                try {
                    stream.close();
                } catch(IOException ignoredException) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
