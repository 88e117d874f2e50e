// Stand-in for the Baidu OCR SDK (not available from Maven Central): the sign-in token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        // Always null here, unlike the SDK's token.
        return accessToken;
    }
}
