/*
 * Shows a full-screen bottom sheet with three ways to share the text given to the constructor: as
 * a PDF written to the given path, as plain text, or as a Word file filled from a bundled
 * template. A fourth area just closes the sheet. getPopupWindow must run before any tap, because
 * the one click listener dismisses the popupWindow that it creates. Each share option first reads
 * the cached VIP code and, when it is 0, opens the VIP dialog instead of sharing. Generated files
 * reach the system share sheet as FileProvider content URIs.
 */
package com.fenrolin.shibie.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.itextpdf.text.DocumentException;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.utils.POIUtil;
import com.fenrolin.shibie.utils.PdfItextUtil;
import com.fenrolin.shibie.utils.dialog.VipServiceUtil;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ShareToolUtils {

    /**
     * Target path of the PDF option; the same path is read back to build the URI that gets shared.
     */
    private String shareFilePath;

    PopupWindow popupWindow;

    private Activity activity;
    private String shareContent;

    public ShareToolUtils(Activity mContext,String shareContent,String shareFilePath) {
        this.activity =mContext;
        this.shareContent = shareContent;
        this.shareFilePath = shareFilePath;
    }

    public void getPopupWindow() {

        // contentView is never attached to the screen; it only serves as the anchor view passed to
        // showAtLocation.
        View contentView = View.inflate(activity, R.layout.activity_main, null);
        View view = View.inflate(activity, R.layout.pop_share_lay2, null);

        RelativeLayout dialog_lay = view.findViewById(R.id.dialog_lay);

        LinearLayout ly_word_pdf = view.findViewById(R.id.ly_word_pdf);
        LinearLayout ly_word = view.findViewById(R.id.ly_word);
        LinearLayout ly_text_word = view.findViewById(R.id.ly_text_word);

         // Created as MATCH_PARENT both ways; the height is then overridden with the display
         // height in pixels, e.g. 1920 on a 1080x1920 screen.
         popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//没有背景色
        //设置显示大小
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置窗口高度为屏幕高度
        int mHeight = dm.heightPixels;
        popupWindow.setHeight(mHeight);
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Listeners are attached after the sheet is shown, and all four views share one listener
        // that branches on the view id.
        ly_word_pdf.setOnClickListener(click);
        ly_word.setOnClickListener(click);
        ly_text_word.setOnClickListener(click);
        dialog_lay.setOnClickListener(click);

    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read once per tap; a value of 0 blocks all three share options, while the close area
            // works for everyone.
            int code_vip = SharePManager.getCachedVip();

            switch (v.getId()) {
                case R.id.ly_word_pdf:   //生成PDF文件并分享

                    // Without VIP the VIP dialog is shown and the sheet closed before any file is
                    // created.
                    if (code_vip==0){
                        showVip();
                        popupWindow.dismiss();
                        return;
                    }

                    // A PDF that could not be written is not shared; the user is told instead.
                    boolean made = word2PDF(shareContent,shareFilePath);//生成PDF
                    // The sheet is closed whether or not the PDF was written.
                    popupWindow.dismiss();
                    if (!made) {
                        ToastHelper.showCenterToast("转换失败");
                        return;
                    }
                    File file=new File(shareFilePath);
                       // The authority is the package name plus ".myfileprovider"; it has to match
                       // a provider declared in the manifest whose paths cover shareFilePath, or
                       // getUriForFile throws IllegalArgumentException.
                       Uri pdfUri = FileProvider.getUriForFile(activity,activity.getPackageName()+".myfileprovider", file);
                      new Share2.Builder(activity)
                       .setContentType("*/*").setShareFileUri(pdfUri)
                       .build().shareBySystem();

                    break;

                case R.id.ly_word://文本文件

                    if (code_vip==0){
                        showVip();
                        popupWindow.dismiss();
                        return;
                    }

                    popupWindow.dismiss();

                    // No file is created on this path; shareContent goes straight to the share
                    // sheet as text.
                    new Share2.Builder(activity)
                            .setContentType("text/plain")
                            .setTextContent(shareContent)
                            .build()
                            .shareBySystem();

                    break;

                case R.id.ly_text_word://生成word

                    if (code_vip==0){
                        showVip();
                        popupWindow.dismiss();
                        return;
                    }

                    try {
                        InputStream is = activity.getAssets().open("temp.doc");//原始word文件
                                                // The output file is named after the current time in
                                                // milliseconds, so a time of 1234 gives 1234.doc in
                                                // the external storage root, and taps in different
                                                // milliseconds never overwrite each other.
                                                String name = System.currentTimeMillis()+"";
                        String myPath = Environment.getExternalStorageDirectory() + "/"+name+".doc";//生成word文件

                        String str1 ="";
                        String str2 ="\r\n";

                        // Every line is re-terminated with CRLF, e.g. "a\nb" becomes "a\r\nb\r\n";
                        // split drops trailing empty strings, so "a\n\n" becomes just "a\r\n".
                        String[] split = shareContent.split("\n");

                        if (split!=null&&split.length>=0){
                            for (int i = 0; i < split.length; i++) {
                                str1+=split[i]+str2;
                            }
                        }else {
                            str1=shareContent;
                        }
                        // The template stream comes from assets/temp.doc; an IOException opening it
                        // or writing the Word file closes the popup and tells the user, so nothing is
                        // shared.
                        POIUtil.writeToDoc(is, myPath, str1);
                        // The sheet is dismissed only after the document is written; on
                        // IOException the catch block dismisses it instead.
                        popupWindow.dismiss();

                        File file2=new File(myPath);
                        // This uses the same FileProvider authority as the PDF branch, so the
                        // provider paths must also cover the external storage root.
                        Uri docUri = FileProvider.getUriForFile(activity,activity.getPackageName()+".myfileprovider", file2);
                        new Share2.Builder(activity)
                                .setContentType("*/*").setShareFileUri(docUri)
                                .build().shareBySystem();

                    } catch (IOException e) {
                        e.printStackTrace();
                        popupWindow.dismiss();
                        ToastHelper.showCenterToast("转换失败");
                    }

                    break;
                case R.id.dialog_lay://关闭
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Writes toolResult into a PDF at filePath and asks the media scanner to index it; pdfUtil is
     * closed in finally once the text is written. Returns false when the PDF could not be made.
     */
    public boolean word2PDF(String toolResult, String filePath) {//PDF文件
        PdfItextUtil pdfUtil = null;
        try {
            // addTextToPdf returns the same utility object, and that object is what the finally
            // block closes.
            pdfUtil = new PdfItextUtil(filePath).addTextToPdf(toolResult);
            // The broadcast runs only after the text was written without an exception, so the
            // media scanner never hears about a failed PDF.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));//通知媒体库扫描该文件
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (pdfUtil != null) {
                pdfUtil.close();
            }
        }
        // This line is reached only when neither exception was thrown; the PDF branch of the
        // listener shares the file only on true.
        return true;
    }

    /**
     * Holds the most recent VIP dialog so that the toVip callback can dismiss it; each showVip
     * call replaces it.
     */
    VipServiceUtil utils;

    private void showVip(){

        utils = new VipServiceUtil(activity);
        utils.showVipService();
        // toVip opens VipServiceActivity and then dismisses the dialog held in utils.
        utils.setOnActionListener(new VipServiceUtil.OnActionListener() {
            @Override
            public void toVip() {


                Intent intent =new Intent(activity, VipServiceActivity.class);
                activity.startActivity(intent);
                utils.dismiss();
            }

            @Override
            public void toFreeUse() {

            }
        });
    }
}
