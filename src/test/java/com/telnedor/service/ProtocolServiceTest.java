/*
 * Runs ProtocolService on a shadow Wi-Fi setup and talks to it from a DatagramSocket standing for
 * the phone, on UDP port 2425. Messages are colon-separated fields: send fires one datagram, while
 * ask resends until a reply comes and splits it into at most six fields. setUp creates a fresh
 * service for each test, and tearDown destroys it and waits for its socket to close so the next
 * test can bind the same port.
 */
package com.telnedor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.telnedor.tv.InstalledAppsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * The UDP protocol on port 2425, on loopback only: the TV's Wi-Fi address is 127.0.0.2 with a full
 * netmask, so its start-up broadcast goes to 127.0.0.2; the phone is a socket on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolServiceTest {
    private ServiceController<ProtocolService> controller;
    private DatagramSocket phone;

    @Before
    public void setUp() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007F; // 127.0.0.2, lowest byte first
        dhcp.netmask = 0xFFFFFFFF;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        controller = Robolectric.buildService(ProtocolService.class).create();
        // Port 0 lets the system pick a free port; the 250 ms timeout makes receive throw
        // SocketTimeoutException, which ask uses to resend and the ignore test uses to prove that
        // no further answer came.
        phone = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        phone.setSoTimeout(250);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        controller.destroy();
        // the socket closes once the queued sends are done; the next test binds 2425 again
        for (int i = 0; i < 100 && controller.get().configuration.socket != null; i++) {
            // At most 100 rounds of 20 ms, about 2 s; the loop ends early once
            // configuration.socket is null.
            Thread.sleep(20);
        }
    }

    @Test
    public void phoneGetsAnswerToCommandOneAndCommandThirtyTwoRunsItsWork() throws Exception {
        // Fields are read by index after the split: the reply must carry "tv" in the fourth field
        // and command 3 in the fifth as the answer to command 1.
        String[] answer = ask("7:1000:Pixel:phone:1:");
        assertEquals("3", answer[4]);
        assertEquals("tv", answer[3]);

        InstalledAppsSupport.install("com.example.game", "Example Game", 3, "1.2");
        // Command 32 carries the package before a NUL character; only "com.example.game" must name
        // the launched app, so the text after the NUL is not part of the package.
        send("7:1001:Pixel:phone:32:com.example.game\0extra");
        Intent launched = null;
        for (int i = 0; i < 100 && launched == null; i++) {
            Thread.sleep(20);
            launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.example.game", launched.getComponent().getPackageName());
    }

    @Test
    public void unparsableAndOtherTvMessagesAreIgnored() throws Exception {
        // Neither the unsplittable text nor the message whose fourth field is "tv" may be
        // answered; answering command 48 with 49 then proves the service kept running.
        send("garbage without fields");
        send("9:1000:OtherTV:tv:1:");
        // the next answer the phone gets is the one to its own command 48
        String[] answer = ask("7:1002:Pixel:phone:48:");
        assertEquals("49", answer[4]);
        try {
            phone.receive(new DatagramPacket(new byte[1024], 1024));
            throw new AssertionError("an ignored message was answered");
        } catch (SocketTimeoutException expected) {
        }
    }

    /** Sends until the service (binding its socket on another thread) answers; returns the fields. */
    private String[] ask(String message) throws Exception {
        DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
        // Up to 40 tries of 250 ms each, about 10 s; the limit of 6 in split keeps any colons of
        // the payload inside the last field.
        for (int i = 0; i < 40; i++) {
            send(message);
            try {
                phone.receive(reply);
                return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8).split(":", 6);
            } catch (SocketTimeoutException retry) {
            }
        }
        throw new AssertionError("no answer to " + message);
    }

    private void send(String message) throws Exception {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        phone.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 2425));
    }
}
