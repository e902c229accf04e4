/*
 * Declares the backend endpoints as Retrofit methods: each path constant names a relative URL, and
 * each method pairs one path with its form fields and its response type. Http.getApi() returns the
 * proxy, whose calls build POST requests against WebviewUrl.HOST that pass through Http's
 * interceptors. Nothing is sent until the returned Observable is subscribed, usually through
 * Http.request, and HttpCallback unpacks the GeneralResponse wrapper. Some paths are shared:
 * circle/update, praise/add and friend/circlerec each back two constants, and nearby/user backs
 * two methods.
 */
package com.baidu.xunta.api;

import com.baidu.xunta.api.response.AppLaunchData;
import com.baidu.xunta.api.response.AuthData;
import com.baidu.xunta.api.response.BindPhoneData;
import com.baidu.xunta.api.response.BonusData;
import com.baidu.xunta.api.response.CommentResponse;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.api.response.LoginData;
import com.baidu.xunta.api.response.VerifyData;
import com.baidu.xunta.api.response.WXLoginData;
import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.entity.Channel;
import com.baidu.xunta.entity.CircleDetail;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.entity.CirclePower;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.entity.Message;
import com.baidu.xunta.entity.MineInfo;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsBanner;
import com.baidu.xunta.entity.Recommend;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HttpApi {
    //登录
    String LOGIN = "auth/login";
    //微信登录
    String WXLOGIN = "auth/wxlogin";
    //首页频道
    String GET_CHANNEL_LIST = "channel/getChannelList";
    //首页推荐
    String GET_RECOMMEND = "main";
    //首次启动
    String BIND_DEVICE = "applaunch";
    //关注（取消）
    String FOCUS_UPDATE = "focus/update";
    //全部关注
    String FOLLOW_ALL = "focus/creates";
    //绑定 bduss
    String BIND_BD_PASSPORT = "auth/bindbdpassport";
    //朋友圈主页信息
    String CIRCLE_INFO = "circle/maininfo";
    //动态详情
    String MOMENTS_DETAIL = "dance/ugcdetail";
    //个人信息
    String My_INFO = "friend/myinfo";
    //朋友圈可添加的朋友列表
    String CIRCLE_ADD_LIST = "friend/circlerec";
    //加入朋友圈
    String CIRCLE_JOIN = "circle/addtocircle";
    //朋友圈
    String CIRCLE = "circle";
    //获取活动
    String GET_ACTIVITY = "applaunch/getactivity";
    //心跳
    String LOG_HEART = "log/heart";
    //获取定位后的天气
    String WEATHER = "weather";
    //周围的人
    String NEARBY_USER = "nearby/user";
    //自动登录
    String AUTH = "auth";
    //点赞
    String ACTION_LIKE = "praise/add";
    //分享到朋友圈
    String SHARE_TO_CIRCLE = "space/share";
    //朋友圈发帖
    String CONTENT_PUBLISH = "space/contentpublish";
    //朋友圈添加评论
    String COMMENT_ADD = "dance/addcomment";
    //朋友圈讨论列表
    String CIRCLE_DISCUSS = "circle/circlediscuss";
    //删除动态
    String MOMENTS_DELETE = "dance/delete";
    //朋友圈消息设置
    String CIRCLE_MESSAGE_UPDATE = "circle/messageupdate";
    //朋友圈未读消息
    String CIRCLE_UNREAD_MESSAGE = "author/messagelist";
    //朋友圈内容列表
    String CIRCLE_CONTENT = "space/contentlist";
    //获取手机验证码
    String PHONE_VERIFY = "auth/generateverificationcode";
    //朋友圈删除列表
    String CIRCLE_DELETE_LIST = "circle/dellist";
    //朋友圈添加成员
    String CIRCLE_ADD_USERS = "circle/addusers";
    //发帖权限和内容列表是否可见权限
    String CIRCLE_POWER = "space/power";
    //朋友圈创建
    String CIRCLE_CREATE = "circle/update";
    //朋友圈设置
    String CIRCLE_SETTING = "circle/update";
    //朋友圈创建时的朋友列表
    String CIRCLE_CREATE_FRIENDS = "friend/circlerec";
    //朋友圈创建
    String CIRCLE_AUTOCREATE = "circle/autocreate";
    //朋友圈删除
    String CIRCLE_DELETE = "circle/delete";
    //朋友圈删除成员
    String CIRCLE_DELETE_USERS = "circle/deleteusers";
    //点赞
    String MOMENTS_PRAISE_UPDATE = "praise/add";
    //上报分数
    String UPDATE_SCORE = "applaunch/updatescore";
    //提现
    String CASH = "money/cash";
    //绑定手机号
    String BIND_PHONE = "auth/bindPhone";
    //结识朋友
    String BIND_FRIENDS = "friend/visit";
    //登出
    String LOGOUT = "auth/logout";
    //奖励
    String BONUS = "money/bonus";
    //二维码扫码后校验朋友圈
    String CIRCLE_CHECK = "circle/checkvisitbyqr";
    //朋友圈详情
    String CIRCLE_DETAIL= "circle/detail";

    /**
     * Carries no fields of its own; the request holds only what Http's interceptors add, such as
     * the Cookie header.
     */
    @POST(AUTH)
    Observable<GeneralResponse<AuthData>> auth();

    /**
     * No fields; data parses as LoginData.
     */
    @POST(LOGOUT)
    Observable<GeneralResponse<LoginData>> logout();

    /**
     * No fields; data parses as BonusData.
     */
    @POST(BONUS)
    Observable<GeneralResponse<BonusData>> bonus();

    /**
     * Form keys match the parameter names, and vc is the only int.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Observable<GeneralResponse<LoginData>> login(
            @Field("yun_channel_id") String yun_channel_id,
            @Field("bduss") String bduss,
            @Field("imei") String imei,
            @Field("vc") int vc,
            @Field("zid") String zid);

    /**
     * Data parses as WXLoginData, a different type from the LoginData of login.
     */
    @FormUrlEncoded
    @POST(WXLOGIN)
    Observable<GeneralResponse<WXLoginData>> wxlogin(
            @Field("yun_channel_id") String yun_channel_id,
            @Field("code") String code);

    /**
     * Empty POST whose data is a List of CircleEntity.
     */
    @POST(CIRCLE)
    Observable<GeneralResponse<List<CircleEntity>>> circle();

    /**
     * Declared with the raw GeneralResponse type, so data is untyped for callers.
     */
    @FormUrlEncoded
    @POST(FOCUS_UPDATE)
    Observable<GeneralResponse> focusUpdate(
            @Field("author_id") String author_id,
            @Field("status") int status);

    /**
     * All ids go in the single author_ids string.
     */
    @FormUrlEncoded
    @POST(FOLLOW_ALL)
    Observable<GeneralResponse> followAll(@Field("author_ids") String authorIds);

    /**
     * Sends bduss alone, separate from the bduss field that login carries.
     */
    @FormUrlEncoded
    @POST(BIND_BD_PASSPORT)
    Observable<GeneralResponse> bindbdpassport(@Field("bduss") String bduss);

    /**
     * Uses login's keys minus bduss; the parameter versionCode goes out under the key vc.
     */
    @FormUrlEncoded
    @POST(BIND_DEVICE)
    Observable<GeneralResponse<AppLaunchData>> bindDevice(@Field("yun_channel_id") String yun_channel_id,
                                                 @Field("imei") String imei,
                                                 @Field("vc") int versionCode,
                                                 @Field("zid") String zid);

    /**
     * time is a long, sent as its decimal digits alongside phone and code.
     */
    @FormUrlEncoded
    @POST(BIND_PHONE)
    Observable<GeneralResponse<BindPhoneData>> bindPhone(@Field("phone") String phone,
                                           @Field("code") String code,
                                           @Field("time") long time);

    /**
     * The phones parameter goes out under the singular key phone.
     */
    @FormUrlEncoded
    @POST(BIND_FRIENDS)
    Observable<GeneralResponse> bindFriends(@Field("phone") String phones,
                                 @Field("imei") String imei,
                                 @Field("vc") int vc,
                                 @Field("zid") String zid);

    /**
     * circle_id is an int here but a String in getCircleUnreadMessage and circleCheck.
     */
    @FormUrlEncoded
    @POST(HttpApi.CIRCLE_INFO)
    Observable<GeneralResponse<MomentsBanner>> circleInfo(@Field("circle_id") int circle_id);

    /**
     * powerid is a String while status is an int.
     */
    @FormUrlEncoded
    @POST(HttpApi.CIRCLE_AUTOCREATE)
    Observable<GeneralResponse> circleAutoCreate(@Field("circle_name") String circle_name,
                                       @Field("status") int status,
                                       @Field("powerid") String powerid);

    /**
     * Data is a List of Moments for the one content_id.
     */
    @FormUrlEncoded
    @POST(HttpApi.MOMENTS_DETAIL)
    Observable<GeneralResponse<List<Moments>>> getMomentsDetail(@Field("content_id") String content_id);

    /**
     * Empty POST whose data is MineInfo.
     */
    @POST(HttpApi.My_INFO)
    Observable<GeneralResponse<MineInfo>> getMyInfo();

    /**
     * Shares friend/circlerec with circleAddFriends but sends no circle_id.
     */
    @POST(HttpApi.CIRCLE_CREATE_FRIENDS)
    Observable<GeneralResponse<List<Friends>>> circleCreateFriends();

    /**
     * Same path as circleCreateFriends, with circle_id added as a field.
     */
    @FormUrlEncoded
    @POST(HttpApi.CIRCLE_ADD_LIST)
    Observable<GeneralResponse<List<Friends>>> circleAddFriends(@Field("circle_id") int circle_id);

    /**
     * The parameter circle_id is sent under the plural key circle_ids.
     */
    @FormUrlEncoded
    @POST(HttpApi.CIRCLE_JOIN)
    Observable<GeneralResponse> circleJoin(@Field("circle_ids") String circle_id);

    /**
     * Empty POST whose data is a List of Channel.
     */
    @POST(GET_CHANNEL_LIST)
    Observable<GeneralResponse<List<Channel>>> getChannelList();

    /**
     * All four fields are numbers; feed_id and publish_time are longs.
     */
    @FormUrlEncoded
    @POST(GET_RECOMMEND)
    Observable<GeneralResponse<Recommend>> getRecommend(@Field("channel") int channel,
                                                        @Field("action") int action,
                                                        @Field("feed_id") long feed_id,
                                                        @Field("publish_time") long publish_time);

    /**
     * Empty POST whose data is a List of ActivityInfo.
     */
    @POST(GET_ACTIVITY)
    Observable<GeneralResponse<List<ActivityInfo>>> getActivity();

    /**
     * Sends yun_channel_id and gps strings; data is untyped.
     */
    @FormUrlEncoded
    @POST(LOG_HEART)
    Observable<GeneralResponse> heart(@Field("yun_channel_id") String yun_channel_id, @Field("gps") String gps);

    /**
     * Keys go out exactly as written, including contry.
     */
    @FormUrlEncoded
    @POST(WEATHER)
    Observable<GeneralResponse<WeatherData>> weather(@Field("contry") String contry,
                                   @Field("province") String province,
                                   @Field("city") String city,
                                   @Field("district") String district,
                                   @Field("gps") String gps);

    /**
     * Same nearby/user path as nearbyUserSetting, but without circle_id.
     */
    @FormUrlEncoded
    @POST(NEARBY_USER)
    Observable<GeneralResponse<List<Friends>>> nearbyUser(@Field("gps") String gps);

    /**
     * Posts to praise/add, the path praiseUpdate also uses, without circle_id or type.
     */
    @FormUrlEncoded
    @POST(ACTION_LIKE)
    Observable<GeneralResponse> like(@Field("content_id") String content_id,
                                     @Field("content_type") int content_type,
                                     @Field("status") int status);

    /**
     * Six fields, all Strings except the ints content_type and type.
     */
    @FormUrlEncoded
    @POST(SHARE_TO_CIRCLE)
    Observable<GeneralResponse> shareToCircle(@Field("content_id") String content_id,
                                   @Field("title") String title,
                                   @Field("content_type") int content_type,
                                   @Field("type") int type,
                                   @Field("circle_ids") String circle_ids,
                                   @Field("link") String link);

    /**
     * comment_id is a String, and Retrofit omits it when it is null.
     */
    @FormUrlEncoded
    @POST(COMMENT_ADD)
    Observable<GeneralResponse<CommentResponse>> commentAdd(@Field("content_id") String content_id,
                                                            @Field("circle_id") int circle_id,
                                                            @Field("type") int type,
                                                            @Field("content_type") int content_type,
                                                            @Field("comment") String comment,
                                                            @Field("comment_id") String comment_id);

    /**
     * The parameter circle_id is sent under the key id.
     */
    @FormUrlEncoded
    @POST(CIRCLE_DISCUSS)
    Observable<GeneralResponse<List<Moments>>> circleDiscuss(@Field("id") String circle_id,
                                                             @Field("type") int type);

    /**
     * The parameter msgStatus goes out under the key msg_status.
     */
    @FormUrlEncoded
    @POST(CIRCLE_MESSAGE_UPDATE)
    Observable<GeneralResponse> circleMessageUpdate(@Field("circle_id") int circle_id,
                                                    @Field("msg_status") int msgStatus);

    /**
     * circle_id is a String here; data is a List of Message.
     */
    @FormUrlEncoded
    @POST(CIRCLE_UNREAD_MESSAGE)
    Observable<GeneralResponse<List<Message>>> getCircleUnreadMessage(@Field("circle_id") String circle_id);


    /**
     * id is a String while circle_id and type are ints.
     */
    @FormUrlEncoded
    @POST(CIRCLE_CONTENT)
    Observable<GeneralResponse<List<Moments>>> getMoments(@Field("circle_id") int circle_id,
                                                          @Field("id") String id,
                                                          @Field("type") int type);

    /**
     * Single phone field; data parses as VerifyData.
     */
    @FormUrlEncoded
    @POST(PHONE_VERIFY)
    Observable<GeneralResponse<VerifyData>> phoneVerify(@Field("phone") String phone);

    /**
     * Takes a caller-built RequestBody, so its encoding is whatever the caller chose.
     */
    @POST(CONTENT_PUBLISH)
    Observable<GeneralResponse> contentpublish(@Body RequestBody body);

    /**
     * Data parses as CircleDetail, the same type circleDetail returns.
     */
    @FormUrlEncoded
    @POST(CIRCLE_DELETE_LIST)
    Observable<GeneralResponse<CircleDetail>> circleDeleteFriends(@Field("circle_id") int circle_id);

    /**
     * userids is one String; circle_id is an int.
     */
    @FormUrlEncoded
    @POST(CIRCLE_ADD_USERS)
    Observable<GeneralResponse> circleAddUsers(@Field("circle_id") int circle_id,
                                               @Field("userids") String userids);

    /**
     * Data parses as CirclePower for the given circle_id.
     */
    @FormUrlEncoded
    @POST(CIRCLE_POWER)
    Observable<GeneralResponse<CirclePower>> getCirclePower(@Field("circle_id") int circle_id);

    /**
     * Same circle/update path as circleSetting, with a caller-built body.
     */
    @POST(CIRCLE_CREATE)
    Observable<GeneralResponse> circleCreate(@Body RequestBody body);

    /**
     * Same request shape as circleCreate; only the body the caller passes differs.
     */
    @POST(CIRCLE_SETTING)
    Observable<GeneralResponse> circleSetting(@Body RequestBody body);

    /**
     * Same nearby/user path as nearbyUser, plus an int circle_id.
     */
    @FormUrlEncoded
    @POST(NEARBY_USER)
    Observable<GeneralResponse<List<Friends>>> nearbyUserSetting(@Field("gps") String gps,
                                                                 @Field("circle_id") int circle_id);

    /**
     * content_id is a String and type an int.
     */
    @FormUrlEncoded
    @POST(MOMENTS_DELETE)
    Observable<GeneralResponse> momentsDelete(@Field("content_id") String content_id,
                                              @Field("type") int type);

    /**
     * A single int circle_id; the raw response leaves data untyped.
     */
    @FormUrlEncoded
    @POST(CIRCLE_DELETE)
    Observable<GeneralResponse> circleDelete(@Field("circle_id") int circle_id);

    /**
     * Same field shape as circleAddUsers, posted to circle/deleteusers.
     */
    @FormUrlEncoded
    @POST(CIRCLE_DELETE_USERS)
    Observable<GeneralResponse> circleDeleteUsers(@Field("circle_id") int circle_id,
                                                  @Field("userids") String userids);

    /**
     * Five fields to praise/add, where like sends three.
     */
    @FormUrlEncoded
    @POST(MOMENTS_PRAISE_UPDATE)
    Observable<GeneralResponse> praiseUpdate(@Field("circle_id") int circle_id,
                                             @Field("content_id") String content_id,
                                             @Field("content_type") int content_type,
                                             @Field("type") int type,
                                             @Field("status") int status);

    /**
     * score is an int, sent with yun_channel_id.
     */
    @FormUrlEncoded
    @POST(UPDATE_SCORE)
    Observable<GeneralResponse> updateScore(@Field("score") int score,
                                            @Field("yun_channel_id") String yun_channel_id);

    /**
     * Seven fields whose keys match the parameter names; money is an int.
     */
    @FormUrlEncoded
    @POST(CASH)
    Observable<GeneralResponse> cash(@Field("userid") String userid,
                                     @Field("type") int type,
                                     @Field("money") int money,
                                     @Field("imei") String imei,
                                     @Field("vc") int vc,
                                     @Field("zid") String zid,
                                     @Field("code") String code);


    /**
     * circle_id is a String; data parses as a List of Message.
     */
    @FormUrlEncoded
    @POST(CIRCLE_CHECK)
    Observable<GeneralResponse<List<Message>>> circleCheck(@Field("circle_id") String circle_id);

    /**
     * Int circle_id; data parses as CircleDetail.
     */
    @FormUrlEncoded
    @POST(CIRCLE_DETAIL)
    Observable<GeneralResponse<CircleDetail>> circleDetail(@Field("circle_id") int circle_id);
}
