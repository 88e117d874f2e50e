/*
 * Shows the outcome of a file conversion whose output path comes in the "filepath" extra. When a
 * path is present, tapping the share area wraps the file in a FileProvider content URI and opens
 * the system share sheet. When it is empty, the result text shows a failure message and the share
 * area gets no listener.
 */
package com.fenrolin.shibie.acresult;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.LogUtil;

import gdut.bsx.share2.Share2;

import java.io.File;

public class WEPActivity extends AppCompatActivity {

    private LinearLayout ly_bg_fx;
    private String filepath;
    private Activity activity;
    private TextView tv_result_desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_e_p);
        activity = this;
        filepath = getIntent().getStringExtra("filepath");
        LogUtil.log(filepath);
        initView();
    }

    private void initView() {
        ly_bg_fx = findViewById(R.id.ly_bg_fx);
         findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
        tv_result_desc = findViewById(R.id.tv_result_desc);

        // The share listener is attached only when a path exists, so on a failed conversion
        // tapping the area does nothing.
        if (!ExampleUtil.isEmpty(filepath)){
            ly_bg_fx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(filepath);

                    // A content URI lets the receiving app read the file; the authority must match
                    // a FileProvider registered as the package name plus ".myfileprovider", or
                    // getUriForFile throws.
                    Uri file_uri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".myfileprovider",
                            file);
                    // With the wildcard MIME type, any app that accepts files can appear in the
                    // chooser.
                    new Share2.Builder(activity)
                            .setContentType("*/*")
                            .setShareFileUri(file_uri)
                            .build()
                            .shareBySystem();
                }
            });
        }else {
            tv_result_desc.setText("转换失败");
        }
    }
}
