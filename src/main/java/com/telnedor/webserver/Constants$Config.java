package com.telnedor.webserver;

/**
 * Settings of the remote-install web server.
 */
public class Constants$Config {
    /** Port the web server listens on; the tools page shows it in the address. */
    public static final int PORT = 8090;
}
