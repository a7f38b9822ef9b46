/*
 * Immutable options made only through Builder, which starts with an empty app id and debug off.
 * build copies the builder's fields, so changing the builder later leaves options already built
 * untouched.
 */
package app.kit.sdk;

/**
 * Options for SdkManager.init: the app id and the debug switch.
 */
public class SdkOptions {
    private final String appId;
    private final boolean debug;

    private SdkOptions(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private String appId = "";
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkOptions build() {
            return new SdkOptions(this);
        }
    }
}
