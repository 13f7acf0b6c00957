/*
 * Declares an empty listener interface that has no callback methods.
 */
package com.telnedor.webserver.receiver;

public interface OnWsListener {
}
