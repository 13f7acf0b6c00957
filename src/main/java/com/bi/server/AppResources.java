package com.bi.server;

public final class AppResources {
    public static final class AppStrings {
        public AppStrings() {
        }

        /**
         * Resource string value for app name
         */
        public static final int app_name = 0x7f0a0000;
    }
}
