package com.telnedor.webserver.serv;

/**
 * Web server listener provides callback functions
 */
public interface WebServer$OnWebServListener {

    void onStarted();

    void onStopped();

    void onError(int errorType);
}
