/*
 * Shares through the IWXAPI messaging SDK in two forms: plain text to a single chat, or the app's
 * web page to the timeline. Registration with the wx_id resource happens in the constructor, so
 * sending works right after construction. getPopupWindow records a title and content and shows a
 * full-screen sheet. Its chat entry sends the stored content as text, while its timeline entry
 * builds a web page message from the stored title and content. A third area only closes the sheet.
 */
package com.fenrolin.shibie.utils.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWorldUtils {

    private Activity activity;

    /**
     * Scene values for req.scene: 0 sends to a single chat, 1 to the timeline.
     */
    private int mTargetScenef = 0; //发送给好友
    private int mTargetScene = 1;//朋友圈
    private IWXAPI api;
    private String titles;
    private String contents;

    PopupWindow popupWindow;

    public ShareWorldUtils(Activity mContext) {
        this.activity =mContext;
        regToWx();

    }

    private void regToWx() {
        // true asks the SDK to check the app signature; the same id is read again for registerApp.
        api = WXAPIFactory.createWXAPI(activity, ResourceUtil.getVal(activity, R.string.wx_id), true);
        //将应用的appId注册到微信
        api.registerApp(ResourceUtil.getVal(activity, R.string.wx_id));
    }

    /**
     * Sends text as a text message to a chat; the description is set to the same text.
     */
    public void shareFriend(String text){//文本分享

        WXTextObject textObj = new WXTextObject();
        // Unlike the timeline share, no title or thumbnail is set and no default text replaces an
        // empty value; the text goes out as given.
        textObj.text = text;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求（必须）
        req.message = msg;
        // Text messages always go to the single-chat scene.
        req.scene = mTargetScenef;

        api.sendReq(req);

    }

    public void shareCircle(){

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = ResourceUtil.getVal(activity, R.string.share_url);//应用网址
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        //标题

        if (ExampleUtil.isEmpty(titles)){
            msg.title = "即刻开启,横扫万物";
        } else {
            msg.title = titles;
        }

        //内容

        if (ExampleUtil.isEmpty(contents)){
            msg.description = "用即刻识图,协助你认识各种景物,人物,食物,电子产品等物品";
        } else {
            msg.description = contents;
        }

        //缩略图
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo);//添加图标
        // The 150 by 150 thumbnail is made from the logo; the decoded original is recycled and
        // only the scaled bitmap is encoded.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);

    }
    /**
     * Builds ids such as "text1234" or "webpage1234" from the type and the current milliseconds; a
     * null type yields the bare milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Stores title and content for the share entries, then shows the share sheet full-screen from the
     * bottom.
     */
    public void getPopupWindow(Activity activity, String title, String content) {
        this.titles=title;
        this.contents=content;
        // The activity parameter shadows the field, so the sheet uses this activity while sending
        // uses the one from the constructor; contentView only serves as the anchor for
        // showAtLocation.
        View contentView = View.inflate( activity, R.layout.activity_main, null );
        View view = View.inflate( activity, R.layout.pop_share_lay, null );

        RelativeLayout dialog_lay = view.findViewById( R.id.dialog_lay );
        TextView share_friend_tv = view.findViewById( R.id.share_friend_tv );
        TextView share_ciycle_tv = view.findViewById( R.id.share_ciycle_tv );

         popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable( true );
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );//没有背景色
        //设置显示大小
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( dm );
        //设置窗口高度为屏幕高度
        int mHeight = dm.heightPixels;
        popupWindow.setHeight( mHeight );
        popupWindow.setAnimationStyle( R.style.pop_shop_anim );
        popupWindow.showAtLocation( contentView, Gravity.BOTTOM,0,0 );
        // Listeners are wired after the sheet is shown; the shared listener dismisses popupWindow,
        // so it relies on this method having run.
        share_friend_tv.setOnClickListener( click );
        share_ciycle_tv.setOnClickListener( click );
        dialog_lay.setOnClickListener( click );

    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_friend_tv:
                    popupWindow.dismiss();
                    // The stored content becomes the text message; the stored title is not used on
                    // this path.
                    shareFriend(contents);
                    break;
                case R.id.share_ciycle_tv:
                    popupWindow.dismiss();
                    shareCircle();
                    break;
                case R.id.dialog_lay:
                    popupWindow.dismiss();
                    break;
            }
        }
    };
}
