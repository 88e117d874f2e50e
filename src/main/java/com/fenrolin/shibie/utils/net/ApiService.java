/*
 * Declares the server's HTTP endpoints as a Retrofit interface, each path resolved against the
 * base URL of the Retrofit instance that builds it. All methods but two are form-encoded POSTs
 * whose Map entries become form fields and whose reply arrives as an RxJava Observable of
 * BaseResponse carrying the typed payload, so the builder needs an RxJava call adapter and a
 * converter that can fill BaseResponse. The image upload instead sends one multipart file part
 * with two query parameters, and the file download is a streaming GET to a URL the caller gives.
 * user_feedback and feed post to the same path.
 */
package com.fenrolin.shibie.utils.net;

import com.fenrolin.shibie.bean.BannerBean;
import com.fenrolin.shibie.bean.ImageBean;
import com.fenrolin.shibie.bean.IndexCategoryBean;
import com.fenrolin.shibie.bean.NeedLogin;
import com.fenrolin.shibie.bean.PayBean;
import com.fenrolin.shibie.bean.UpdateBean;
import com.fenrolin.shibie.bean.UserBean;
import com.fenrolin.shibie.bean.UserLookVideoBean;
import com.fenrolin.shibie.bean.VipBean;
import com.fenrolin.shibie.wxpay.PrepayIdInfo;
import com.fenrolin.shibie.wxpay.WeiXinConfig;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {


    //用户登录
    @FormUrlEncoded
    @POST("api_user/user_Login")
    Observable<BaseResponse<UserBean>> toLogin(@FieldMap Map<String,String> map);
    //微信登录
    @FormUrlEncoded
    @POST("api_user/user_Login_wx")
    Observable<BaseResponse<UserBean>> toLoginWx(@FieldMap Map<String,String> map);

    //文件转换
    @FormUrlEncoded
    @POST("api_file/WEP2Pdf")
    Observable<BaseResponse<String>> WEP2Pdf(@FieldMap Map<String,String> map);
    //用户反馈
    @FormUrlEncoded
    @POST("api_user/user_feedback")
    Observable<BaseResponse<String>> user_feedback(@FieldMap Map<String,String> map);


    //获取首页轮播
    @FormUrlEncoded
    @POST("api_user/get_banner_list")
    Observable<BaseResponse<List<BannerBean>>> getBanner(@FieldMap Map<String,String> map);

    //获取拍照分类
    @FormUrlEncoded
    @POST("api_user/getlist_paizhao")
    Observable<BaseResponse<List<IndexCategoryBean>>> getCategroy(@FieldMap Map<String,String> map);

    //获取最近使用
    @FormUrlEncoded
    @POST("api_user/getlist_last_use")
    Observable<BaseResponse<List<IndexCategoryBean>>> getlist_last_use(@FieldMap Map<String,String> map);



    //发送验证码
    @FormUrlEncoded
    @POST("api_user/send_verification_code")
    Observable<BaseResponse<String>> getCode(@FieldMap Map<String,String> map);


    //获取历史记录
    @FormUrlEncoded
    @POST("api_user/getlist_history")
    Observable<BaseResponse<List<String>>> getHistoryData(@FieldMap Map<String,String> map);

    //获取更新url
    @FormUrlEncoded
    @POST("api_user/check_versions")
    Observable<BaseResponse<UpdateBean>> getUpdateUrl(@FieldMap Map<String,String> map);
    //获取微信配置
    @FormUrlEncoded
    @POST("api_user/get_wx_config")
    Observable<BaseResponse<WeiXinConfig>> getWxConfig(@FieldMap Map<String,String> map);
    //获取预充值订单
    @FormUrlEncoded
    @POST("api_user/buy_member")
    Observable<BaseResponse<PrepayIdInfo>> toPrePay(@FieldMap Map<String,String> map);
    //获取会员信息
    @FormUrlEncoded
    @POST("api_user/check_user_is_member")
    Observable<BaseResponse<VipBean>> isVip(@FieldMap Map<String,String> map);
    //获取会员金额
    @FormUrlEncoded
    @POST("api_user/getlist_guige")
    Observable<BaseResponse<List<PayBean>>> getPayGuiGe(@FieldMap Map<String,String> map);
    //添加历史日志
    @FormUrlEncoded
    @POST("api_user/add_history")
    Observable<BaseResponse<String>> addHistoryLog(@FieldMap Map<String,String> map);
    //修改昵称
    @FormUrlEncoded
    @POST("api_user/edit_user_name")
    Observable<BaseResponse<String>> updateSelfName(@FieldMap Map<String,String> map);
    //获取次数
    @FormUrlEncoded
    @POST("api_user/get_free_num")
    Observable<BaseResponse<String>> getShiCount(@FieldMap Map<String,String> map);
    //是否解锁
    @FormUrlEncoded
    @POST("api_user/get_can_use")
    Observable<BaseResponse<String>> isCanShi(@FieldMap Map<String,String> map);
    //注销
    @FormUrlEncoded
    @POST("api_user/user_log_off")
    Observable<BaseResponse<String>> zhuxiao(@FieldMap Map<String,String> map);

    //添加次数
    @FormUrlEncoded
    @POST("api_user/add_free_num")
    Observable<BaseResponse<String>> add_free_num(@FieldMap Map<String,String> map);


    //激活头条回调
    @FormUrlEncoded
    @POST("api_toutiao_hui/toutiao_jihuo")
    Observable<BaseResponse<String>> toJihuo(@FieldMap Map<String,String> map);
    //添加点击率
    @FormUrlEncoded
    @POST("api_user/addclick")
    Observable<BaseResponse<String>> addclick(@FieldMap Map<String,String> map);
    //检测用户是否需要登录
    @FormUrlEncoded
    @POST("api_user/check_user_need_login")
    Observable<BaseResponse<NeedLogin>> check_user_need_login(@FieldMap Map<String,String> map);
    //是否开启广告
    @FormUrlEncoded
    @POST("api_user/is_open_ad")
    Observable<BaseResponse<String>> isOpenAd(@FieldMap Map<String,String> map);

    //获取今日观看数量
    @FormUrlEncoded
    @POST("api_user/get_today_look_video_count")
    Observable<BaseResponse<UserLookVideoBean>> get_today_look_video_count(@FieldMap Map<String,String> map);

    //上传图片制作照片
    @Multipart
    @POST("api_user/make_photos")
    Observable<BaseResponse<ImageBean>> upLoadImage(@Part MultipartBody.Part filePart,
                                                    @Query("id_guige") String id_guige,
                                                    @Query("background") String background
    );
    //购买AI会员
    @FormUrlEncoded
    @POST("api_user/buy_member_ai")
    Observable<BaseResponse<String>> buy_member_ai(@FieldMap Map<String,String> map);

    //反馈
    @FormUrlEncoded
    @POST("api_user/user_feedback")
    Observable<BaseResponse<String>> feed(@FieldMap Map<String,String> map);

    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);



}
