/*
 * Turns the type extra into a page address and hands it to the web page screen as its url extra.
 */
package com.fenrolin.shibie.activity;

import android.os.Bundle;

import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.RetrofitManagers;

/**
 * 用户协议(type 3)与隐私政策(type 1)页面
 */
public class AllH5Activity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any type other than 1, including a missing extra, loads the agreement page.
        String page = getIntent().getIntExtra("type", 3) == 1 ? "privacy.html" : "agreement.html";
        getIntent().putExtra("url", RetrofitManagers.serverUrl(API.MYMAINS_URL) + page);
        super.onCreate(savedInstanceState);
    }
}
