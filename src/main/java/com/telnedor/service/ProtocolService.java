package com.telnedor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the UDP protocol (port 2425, see MessageConfiguration) while the store runs. Started by
 * MainActivity and, from a shell, by "am startservice".
 */
public class ProtocolService extends Service {
    MessageConfiguration configuration;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built on the main thread: MessageConfiguration creates a Handler.
        configuration = new MessageConfiguration();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets queued sends finish, then closes the socket, which ends HandMsgThread.
        configuration.executor.shutdown();
        new MessageConfiguration$1(configuration).start();
    }
}
