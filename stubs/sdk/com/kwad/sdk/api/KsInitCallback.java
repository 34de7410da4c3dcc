// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, which no registry serves: it serves one blank
// reward video (see KsAdSDK).
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
