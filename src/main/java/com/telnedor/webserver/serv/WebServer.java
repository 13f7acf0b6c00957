/*
 * Runs a blocking HTTP server on its own thread. run opens a ServerSocket on the given port,
 * builds an HttpCore service with response interceptors, socket parameters and a path-based
 * handler registry, then accepts connections in a loop and hands each one to a WorkerThread on a
 * cached thread pool. The optional listener hears onStarted, onError and onStopped. A static
 * running flag, shared with WorkerThread, gates both the accept loop and each worker's request
 * loop.
 */
package com.telnedor.webserver.serv;

import com.telnedor.webserver.serv.req.AppListHandler;
import com.telnedor.webserver.serv.req.HttpDelHandler;
import com.telnedor.webserver.serv.req.HttpDownHandler;
import com.telnedor.webserver.serv.req.HttpFBHandler;
import com.telnedor.webserver.serv.req.HttpProgressHandler;
import com.telnedor.webserver.serv.req.HttpUpHandler;
import com.telnedor.webserver.util.CommonUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {
    /**
     * Static, so every WebServer instance shares it and each WorkerThread reads it; clearing it
     * ends the accept loop and lets workers stop before their next request.
     */
    static boolean running = false;
    public WebServer$OnWebServListener listener;
    private String docRoot;
    private ExecutorService executor;
    /**
     * Volatile because run assigns it on the server thread while close() reads it from the
     * caller's thread.
     */
    private volatile ServerSocket serverSocket;
    private int port;

    public WebServer(int port, String docRoot) {
        this.port = port;
        this.docRoot = docRoot;
        WebServer.running = false;
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Stops the server: the blocked accept fails on the closed socket and run ends without an error.
     */
    public void close() {
        running = false;
        // Sets the interrupt flag that the accept loop tests before each accept.
        interrupt();
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
        }
    }

    public void run() {
        try {
            // Report an error code when the port is already taken
            if (CommonUtil.getInstance().isPortInUse(port)) {
                if (listener != null)
                    listener.onError(258);
                // Returning here still runs the finally block: serverSocket is null so nothing is
                // closed, and onStopped follows onError(258).
                return;
            }

            serverSocket = new ServerSocket(this.port);
            serverSocket.setReuseAddress(true);

            // Set up HTTP protocol processor for response
            BasicHttpProcessor httpproc = new BasicHttpProcessor();
            httpproc.addInterceptor(new ResponseDate());
            httpproc.addInterceptor(new ResponseServer());
            httpproc.addInterceptor(new ResponseContent());
            httpproc.addInterceptor(new ResponseConnControl());

            // Set up HTTP service for handling requests
            HttpService httpService = new HttpService(httpproc, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());

            // Set up request parameters
            HttpParams params = new BasicHttpParams();
            // bind applies these values to each accepted socket. A 5000 ms read timeout ends an
            // idle keep-alive connection after 5 seconds, session buffers are 8 * 1024 = 8192
            // bytes, Nagle's algorithm is off, and the Server header reads WebServer/1.1.
            params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
                    .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                    .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                    .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                    .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");

            // Set up the HTTP service
            httpService.setParams(params);
            
            // Set up the handler registry - general content delivery (CD) pattern - any request
            HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
            
            // Apps List request pattern
			reqistry.register("/getapplist", new AppListHandler(docRoot));
			
			// Download request pattern
			reqistry.register("/dodownload", new HttpDownHandler(docRoot));
			
			// Delete request pattern
			reqistry.register("/dodelete", new HttpDelHandler(docRoot));

			// Upload request pattern
			reqistry.register("/doupload", new HttpUpHandler(docRoot));
			
			// Download progress polling request pattern
			reqistry.register("/doprogress", new HttpProgressHandler());

			// Fallback handler for any other request
			 reqistry.register("*", new HttpFBHandler(docRoot));
			
            // Exact paths such as /doupload take precedence over the '*' pattern, so only paths
            // that match no other entry reach the fallback handler.
            httpService.setHandlerResolver(reqistry);

            if (listener != null)
                listener.onStarted();

            running = true;
            while (running && !Thread.interrupted()) {
                // Blocks here, so the running and interrupt checks are tested again only after a
                // connection arrives.
                Socket socket = serverSocket.accept();
                DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
                serverConnection.bind(socket, params);
                Thread t = new WorkerThread(httpService, serverConnection, listener);
                t.setDaemon(true);

                // Delegate request to worker thread
                executor.execute(t);
            }
        } catch (IOException e) {
            // Errors from opening the socket or from setup happen before running is set true, so
            // they are not reported here. Only an accept failure while the server is still running
            // gives onError(257) and clears the flag.
            if (running) {
                if (listener != null)
                    listener.onError(257);
                WebServer.running = false;
            }
        } finally {
            try {
                if (serverSocket != null)
                    serverSocket.close();
                // onStopped is called on every exit from run, including the port-in-use return and
                // a close() shutdown, unless closing the socket throws.
                if (listener != null)
                    listener.onStopped();
            } catch (IOException e) {
            }
        }
    }
}
