// Stand-in for the Baidu OCR SDK (not available from Maven Central): sign-in always refuses.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        // Fails at once, as does the key sign-in below; Baidu's SDK fetches a token and can
        // succeed.
        listener.onError(new OCRError(-1, "no licence in the stand-in SDK: " + licenseFile));
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError(-1, "no key sign-in in the stand-in SDK"));
    }
}
