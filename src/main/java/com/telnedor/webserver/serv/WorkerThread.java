/*
 * Serves one accepted HTTP connection. run passes it to the shared HttpService over and over, one
 * request per pass, until the server's static running flag clears, the thread is interrupted, the
 * connection closes or an exception is thrown. It then shuts the connection down.
 */
package com.telnedor.webserver.serv;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

/**
 * Generic operation dispatching worker thread
 */
public class WorkerThread extends Thread {

    private final HttpService service;
    private final HttpServerConnection connection;
    private final WebServer$OnWebServListener listener;

    public WorkerThread(final HttpService service, final HttpServerConnection connection, final WebServer$OnWebServListener listener) {
        super();
        this.service = service;
        this.connection = connection;
        this.listener = listener;
    }

    public void run() {
        // One context is reused for every request on this connection.
        BasicHttpContext context = new BasicHttpContext();
        try {
            // Connection state lookup on each processing loop
            while (WebServer.running && !Thread.interrupted() && this.connection.isOpen())
                service.handleRequest(this.connection, context);

        } catch (ConnectionClosedException exclosed) {
            // ignore
        } catch (IOException ex) {
            // report requests for missing files
            if (listener != null && ex.getMessage() != null && ex.getMessage().startsWith("File not found >>> '")) {
                // Only IOExceptions whose message has this exact prefix are reported; timeouts and
                // other I/O errors end the connection without a callback.
                listener.onError(259);
            }
        } catch (HttpException ex) {
            // ignore
        } finally {
            try {
                // shutdown closes the socket at once, without flushing buffered output.
                this.connection.shutdown();
            } catch (IOException ignore) {
            }
        }
    }
}
