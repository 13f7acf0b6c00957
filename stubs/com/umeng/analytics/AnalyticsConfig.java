/*
 * Stand-in for Umeng analytics' AnalyticsConfig. The store calls only b(String), the (obfuscated in the
 * shipped SDK) setter of the channel the sessions are counted under; no served version has it.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    static String channel;

    public static void b(String ch) {
        channel = ch;
    }
}
