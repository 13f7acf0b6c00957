/*
 * Turns system broadcasts into home-key and recent-apps callbacks. The constructor builds one
 * receiver and a filter for two actions. startWatch registers them with the context and stopWatch
 * unregisters them. Both swallow and log any exception, so a second start, or a stop without a
 * start, only writes a log line. HomeReceiver reads mListener on each broadcast, so the listener
 * can be set or replaced while watching, and a null listener drops events.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeWatcher
{
    static final String TAG = "HomeWatcher";
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressListener mListener;
    private HomeReceiver mReceiver;
    private final String ACTION_HOME_LONG_PRESS = "whaley.tv.home.long";

    public HomeWatcher(Context context)
    {
        this.mContext = context;
        // Only the close-system-dialogs action and the long-press action pass this filter, so
        // onReceive is handed nothing else.
        this.mFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        mFilter.addAction(ACTION_HOME_LONG_PRESS);
        this.mReceiver = new HomeReceiver();
    }

    public void setOnHomePressListener(OnHomePressListener listener)
    {
        this.mListener = listener;
    }

    public void startWatch()
    {
        if (mReceiver != null){
            try {
                mContext.registerReceiver(mReceiver, mFilter);
            } catch (Exception e){
                Log.i("HomeWatch", "startWatch  Exception!");
            }
        }
    }

    public void stopWatch()
    {
        if (mReceiver != null){
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e){
                Log.i("HomeWatch", "stopWatch  Exception!");
            }
        }
    }



    class HomeReceiver extends BroadcastReceiver
    {
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        HomeReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            String logTag = "HomeWatcher";
            // Close-system-dialogs carries its cause in the reason extra. homekey goes to
            // onHomePressed and recentapps to onRecentAppsPressed. Any other reason is logged but
            // not forwarded, and a broadcast without the extra is ignored.
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    String reason = intent.getStringExtra(this.reasonKey);
                if (reason != null) {
                    Log.i(logTag, "action:" + action + ",reason:" + reason);
                    if (mListener != null) {
                        if (reason.equals(this.homeKeyReason)) {
                            mListener.onHomePressed();
                        } else if (reason.equals(this.recentAppsReason)) {
                            mListener.onRecentAppsPressed();
                        }
                    }
                }
            } else if (ACTION_HOME_LONG_PRESS.equals(action)) {
                // A long press is reported through onRecentAppsPressed, because the listener has
                // no separate long-press callback.
                Log.i(logTag,"HomeWatcher ACTION_HOME_LONG_PRESS onHomeLongPressed");
                if (mListener != null) {
                    mListener.onRecentAppsPressed();
                }
            }
        }
    }

    public interface  OnHomePressListener
    {
        void onHomePressed();
        void onRecentAppsPressed();
    }

}
