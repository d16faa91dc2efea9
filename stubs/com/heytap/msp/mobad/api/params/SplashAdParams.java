/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {

    /** How long the splash may take to fetch, in ms; the stand-in's fetch is local and instant. */
    private final long fetchTimeout;

    private SplashAdParams(long fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public static class Builder {

        private long fetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(fetchTimeout);
        }
    }
}
