// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, which no registry serves: it serves one blank
// reward video (see KsAdSDK).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean landscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
