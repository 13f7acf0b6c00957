/*
 * Creates PackageInstallService, checks it has not stopped itself, then calls
 * AppRestarter.closeService and idles the main looper so the close broadcast is delivered, after
 * which the service must have stopped itself.
 */
package com.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppRestarter;

/** A plug-in service (the install service) stops itself on the close broadcast that AppRestarter sends. */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseServiceTest {

    @Test
    public void closeServiceBroadcastStopsThePluginService() {
        PackageInstallService service = Robolectric.buildService(PackageInstallService.class).create().get();
        assertFalse(shadowOf(service).isStoppedBySelf());

        AppRestarter.closeService();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
