/*
 * Task that sends one UTF-8 string as a UDP datagram through the configuration's shared socket. If
 * the socket is not bound yet, it waits on the configuration's lock until the binding thread calls
 * notifyAll.
 */
package com.telnedor.service;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

class MessageConfiguration$sendUdpRunable implements Runnable {
	final MessageConfiguration configuration;
	private InetAddress ia;
	private int port;
	private String data;
	public MessageConfiguration$sendUdpRunable(MessageConfiguration configuration, String message,String host)throws UnknownHostException{
		// The host name is resolved now, so an unknown host fails when the task is built, and the
		// port is always 2425.
		this(configuration, message, InetAddress.getByName(host), 2425);
	}
	public MessageConfiguration$sendUdpRunable(MessageConfiguration configuration, String message, InetAddress ia, int port) {
		super();
		this.configuration = configuration;
		data = message;
		this.ia = ia;
		this.port = port;
	}
	public void run() {
		try {
			byte[] buf = data.getBytes("UTF-8");
			DatagramPacket dp = new DatagramPacket(buf, buf.length, ia, port);
			// wait until the socket has been bound
			DatagramSocket socket;
			synchronized (configuration.lock) {
			// Interrupts are ignored and the loop rechecks, so the task only proceeds once a
			// socket exists.
			while (configuration.socket == null)
				try {
					configuration.lock.wait();
				} catch (InterruptedException e) {
				}
			// The reference is copied under the lock and the send happens outside it; if another
			// thread closes the socket meanwhile, send throws an IOException, which is logged
			// below.
			socket = configuration.socket;
			}
			socket.send(dp);
			Log.i("sendUdpData","成功向IP为"+ia+"发送UDP数据："+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("sendUdpData", "sendUdpData(String sendStr, int port)....send failed");
		}
	}
	
}
