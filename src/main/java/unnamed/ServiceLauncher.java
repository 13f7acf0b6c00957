/*
 * Hands a launch config to a player bridge. launch uses a default config, and launchWith builds
 * one when passed null. The bridge is then initialized and given the config's player settings, in
 * that order.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public class ServiceLauncher {

    public static void launch(final Context context
                            , final PlayerBridge playerBridge) {
        launchWith(context, null, playerBridge);
    }

    public static void launchWith(final Context context
                                , LaunchConfig launchConfig
                                , final PlayerBridge playerBridge) {

        if (launchConfig == null) {
            launchConfig = new LaunchConfig.Builder().build();
        }

        // A RemoteException from either call is printed and swallowed. If initialize throws,
        // applyConfig is skipped and the caller is not told.
        try {
            playerBridge.initialize(context, launchConfig);
            playerBridge.applyConfig(launchConfig.playerConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
