/*
 * Why a test stopped: CANCEL comes from the button, FINISH from stream end or a task.
 */
package com.telnedor.tv;

public enum SpeedTestActivity$SpeedTest$Action {
    CANCEL,
    FINISH;
}
