package com.telnedor.webserver.util;

import com.telnedor.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

/**
 * Helpers of the remote-install web server.
 */
public class CommonUtil {
    private static CommonUtil instance;

    public static synchronized CommonUtil getInstance() {
        if (instance == null) {
            instance = new CommonUtil();
        }
        return instance;
    }

    /**
     * True when a server socket cannot be bound to the port.
     */
    public boolean isPortInUse(int port) {
        try {
            new ServerSocket(port).close();
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Lower-case file name extension without the dot, "" when there is none.
     */
    public String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * IPv4 address of this device on the local network.
     */
    public static String getLocalIpAddress() {
        return Utils.getLocalIpAddress();
    }
}
