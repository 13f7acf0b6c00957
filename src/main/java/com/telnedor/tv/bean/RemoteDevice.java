package com.telnedor.tv.bean;

/**
 * A device heard on the UDP protocol: its model and where its datagram came from.
 */
public class RemoteDevice {
    public String model;
    public String ip;
    public int port;

    public RemoteDevice(String model, String ip, int port) {
        this.model = model;
        this.ip = ip;
        this.port = port;
    }
}
