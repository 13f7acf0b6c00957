/*
 * Runs repeating heartbeat uploads with one java.util.Timer for each pair of client binder and
 * url, and stops them when the frequency drops to 0 or the client process dies. updateBeat starts,
 * reschedules or cancels the timer for one pair, and removeBeat cancels every timer of a binder. A
 * binder not yet in clientBinders gets a death recipient whose binderDied calls removeBeat and
 * then drops the binder from the list.
 */
package com.bi.server;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BiRecords;
import unnamed.BiUploader;

public class BeatBiManager {
    /**
     * Created lazily without locking, unlike BIManager's instance.
     */
    private static BeatBiManager instance;
    /**
     * Keyed by Timer, so a timer can be cancelled and removed together with its record.
     */
    private Map<Timer, BiRecords.ReportInfo> beatTimers;
    /**
     * Static list of binders already linked to death, used so each client is linked only once.
     */
    static List<IBinder> clientBinders = new ArrayList<IBinder>();

    private BeatBiManager() {
        beatTimers = new HashMap<Timer, BiRecords.ReportInfo>();
    }

    public static BeatBiManager getInstance() {
        if (instance == null) {
            instance = new BeatBiManager();
        }
        return instance;
    }

    public synchronized void updateBeat(IBinder binder, final String url, int priority, int strategy, int output, long frequency, final String content) throws RemoteException {
        // The recipient's constructor adds the binder to clientBinders, so later calls from the
        // same client skip linking.
        if (!clientBinders.contains(binder)) {
            BinderDeathRecipient deathRecipient = new BinderDeathRecipient(binder);
            binder.linkToDeath(deathRecipient, 0);
        }

        boolean updated = false;
        for (Map.Entry<Timer, BiRecords.ReportInfo> entry : beatTimers.entrySet()) {
            Timer timer = entry.getKey();
            final BiRecords.ReportInfo record = entry.getValue();

            // Binder identity plus url selects the pair. The loop breaks right after handling it,
            // so the map is not iterated again after a remove.
            if (record.binder == binder && record.url.equals(url)) {
                // A frequency of 0 cancels this pair's beat; updated stays false, and the check
                // below also needs a nonzero frequency, so no new timer starts.
                if (frequency == 0) {
                    timer.cancel();
                    beatTimers.remove(timer);
                } else {
                    updated = true;

                    // The same frequency and content leave the running timer alone. Otherwise it
                    // is replaced, uploading at once (delay 0) and then every frequency
                    // milliseconds; a frequency of 60000 uploads once a minute.
                    if (record.frequency != frequency || !record.content.equals(content)) {
                        timer.cancel();
                        beatTimers.remove(timer);
                        // update
                        record.frequency = frequency;
                        record.content = content;
                        Timer newTimer = new Timer();
                        newTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Log.v("BeatBiManager", "old beat BI send to server begin");
                                // Sends the content parameter captured here, which equals the
                                // record.content just assigned.
                                BiUploader.upload(record.url, record.priority, record.strategy, record.output, content);
                            }
                        }, 0L, frequency);

                        beatTimers.put(newTimer, record);
                    }
                }

                break;
            }
        }

        // Nothing matched and the frequency is nonzero, so a fresh record and timer are created. A
        // first call with frequency 0 only links the binder to death.
        if (!updated && frequency != 0) {
            final BiRecords.ReportInfo record = new BiRecords.ReportInfo(url, content, frequency, priority,
                    strategy, false, output, binder);
            // start
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.v("BeatBiManager", "new beat BI send to server begin");
                    BiUploader.upload(record.url, record.priority, record.strategy, record.output, record.content);
                }
            }, 0L, frequency);

            beatTimers.put(timer, record);
        }
    }

    public synchronized void removeBeat(IBinder binder) {
        boolean updated = false;
        // Timers are collected and removed after the loop, because removing during entry iteration
        // would break the iterator.
        List<Timer> deathTimers = new ArrayList<Timer>();
        for (Map.Entry<Timer, BiRecords.ReportInfo> entry : beatTimers.entrySet()) {
            Timer timer = entry.getKey();
            BiRecords.ReportInfo record = entry.getValue();

            if (record.binder == binder) {
                timer.cancel();
                updated = true;
                deathTimers.add(timer);
            }
        }

        if (updated) {
            for (Timer deathTimer : deathTimers) {
                beatTimers.remove(deathTimer);
            }
        }
    }


    class BinderDeathRecipient implements IBinder.DeathRecipient {
        private IBinder binder;

        public BinderDeathRecipient(IBinder binder) {
            if (!clientBinders.contains(binder)) {
                clientBinders.add(binder);
            }
            this.binder = binder;
        }

        @Override
        public void binderDied() {
            // Runs on a binder thread; removeBeat takes the manager lock itself, and the list
            // removal below uses that same lock, as updateBeat does.
            BeatBiManager.getInstance().removeBeat(binder);

            Log.v("BeatBiManager", "binders size: " + clientBinders.size() + " client binder died....");
            synchronized (BeatBiManager.getInstance()) {
                clientBinders.remove(binder);
            }
            binder.unlinkToDeath(this, 0);
        }
    }
}
