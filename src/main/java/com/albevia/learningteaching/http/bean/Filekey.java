/*
 * Holds one set of temporary cloud-storage upload credentials together with the window in which
 * they are valid. ItemsBean groups the CredentialsBean with the start and expiry times, and the
 * secret id, secret key and session token arrive as one set in the same reply. Every field is a
 * plain string that stays null until set, and nothing here checks the window.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/get_coststkeys: temporary credentials for uploading files to cloud storage.
 */
public class Filekey implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * startTime and expiredTime are the validity window in epoch seconds, kept as text.
     */
    public static class ItemsBean implements Serializable {

        private CredentialsBean credentials;
        /**
         * Both times must be parsed before comparing them. For example, startTime "1000" and
         * expiredTime "2800" give a window of 1800 seconds, and a check against the current epoch
         * second tells whether the set is still usable.
         */
        private String startTime;
        private String expiredTime;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public void setCredentials(CredentialsBean credentials) {
            this.credentials = credentials;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        /**
         * The temporary key pair and its session token.
         */
        public static class CredentialsBean implements Serializable {

            /**
             * The id, the key and the token come from one reply; replacing one without the others
             * leaves a set whose parts came from different replies.
             */
            private String tmpSecretId;
            private String tmpSecretKey;
            private String sessionToken;

            public String getTmpSecretId() {
                return tmpSecretId;
            }

            public void setTmpSecretId(String tmpSecretId) {
                this.tmpSecretId = tmpSecretId;
            }

            public String getTmpSecretKey() {
                return tmpSecretKey;
            }

            public void setTmpSecretKey(String tmpSecretKey) {
                this.tmpSecretKey = tmpSecretKey;
            }

            public String getSessionToken() {
                return sessionToken;
            }

            public void setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
            }
        }
    }
}
