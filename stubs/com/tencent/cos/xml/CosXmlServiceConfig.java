// Stand-in for the Tencent COS SDK (com.tencent.cos.xml): service settings.
package com.tencent.cos.xml;

/**
 * Region and scheme of the cloud service; uploads go to the app's backend instead (see
 * CosXmlService), so only debuggable (log each upload) changes anything here.
 */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
        this.debuggable = builder.debuggable;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String region;
        private boolean https;
        private boolean debuggable;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
