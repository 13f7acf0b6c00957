/*
 * Closes the shared socket once the configuration's executor has fully terminated, polling its
 * state every 50 milliseconds.
 */
package com.telnedor.service;

// waits until the executor has terminated, then closes the socket
class MessageConfiguration$1 extends Thread {
    final MessageConfiguration configuration;

    MessageConfiguration$1(MessageConfiguration configuration) {
        super();
        this.configuration = configuration;
    }

    @Override
    public void run() {
      // isTerminated turns true only after the executor has been shut down and its queued sends
      // have finished.
      while (!configuration.executor.isTerminated()) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      if (configuration.socket != null) {
        configuration.socket.close();
        configuration.socket = null;
      }
    }
}
