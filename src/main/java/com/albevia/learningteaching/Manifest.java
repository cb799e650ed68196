package com.albevia.learningteaching;

/**
 * Permission name constants. The first three are custom permissions under the com.jallemex
 * prefix; the last is the platform's storage permission.
 */
public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER = "com.jallemex.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.jallemex.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.jallemex.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
        public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
