// Stand-in for the ad SDK's config: keeps the app id and the data string it is built with.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;
    private final String data;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        data = b.data;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String appId;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        /**
         * This setter and the next four drop their argument here, while the SDK's builder records
         * each of them in the config it builds.
         */
        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
