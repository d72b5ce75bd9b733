/*
 * Holds the process-wide settings: screen measurements and storage paths that start empty and can
 * be assigned at run time, plus fixed constants. Most constants are request addresses, each built
 * by joining one of a few host bases to an endpoint path. All members are static, so every reader
 * shares one copy. Final fields set from literals or from joins of other such constants are
 * compile-time constants: Java copies their values into each class that reads them, so changing a
 * base here only reaches those classes once they are recompiled too.
 */
package com.raltetix.news.zsbh.common;

/**
 * Declares only static members, so nothing here depends on an instance; every value is read
 * straight off the class.
 */
public class Settings {
    /**
     * Not final, so the value can be reassigned at run time, and it reads as 0 until it is; code
     * that scales by it must treat 0 as "not yet measured".
     */
    public static         int     DISPLAY_WIDTH                          = 0;
    /**
     * Same rule as the width: it stays 0 until assigned, and readers must not take 0 as a real
     * height.
     */
    public static         int     DISPLAY_HEIGHT                         = 0;
    /**
     * Starts at 0 like the display sizes, so subtracting it from the height changes nothing until
     * it is assigned.
     */
    public static         int     STATUS_BAR_HEIGHT                      = 0;
    /**
     * A compile-time constant, and the base the upper bound below is derived from.
     */
    public static final   int     SAVE_SIZE_MIN                          = 100;
    /**
     * Derived from the minimum rather than written out, so it stays twice that value: 100 * 2 =
     * 200.
     */
    public static final int SAVE_SIZE_MAX = Settings.SAVE_SIZE_MIN * 2;
    /**
     * Empty until assigned; joining a file name to it before then gives a bare relative name such
     * as "a.jpg" instead of a full path.
     */
    public static         String  TEMP_PATH                              = "";
    /**
     * Like the other path fields, this starts as the empty string and not null, so concatenation
     * works but gives a relative result while unset.
     */
    public static         String  CACHE_PATH                             = "";
    /**
     * Mutable and empty at start; its value is whatever was last assigned, shared by all readers
     * in the process.
     */
    public static         String  RESERVE_PATH                           = "";
    /**
     * Empty at start; any path built on it before assignment has no directory part.
     */
    public static         String  APK_SAVE                               = "";
    /**
     * Starts empty like the other storage paths and is shared by every reader.
     */
    public static         String  DOWNLOAD_PATH                          = "";
    /**
     * Includes the leading dot, so it is appended directly to a base name: "photo" + ".tmp" gives
     * "photo.tmp".
     */
    public static final   String  PICTURE_TEMP_EXTENSION                 = ".tmp";
    /**
     * 开发调试开关
     */
    public static final   boolean DEBUG                                  = true;
    /**
     * 默认城市
     */
    public static final   String  DEFAULT_CITY                           = "滨湖";
    /**
     * 默认城市Code
     */
    public static final   String  DEFAULT_CITY_CODE                      =
        "101190201";
    /**
     * base_url,网络地址
     */
    public static final   String  BASE_URL= "http://portal.example:9008";
    /**
     * base_square_url,网络地址
     */
    public static final   String  BASE_SQUARE_URL = "https://webapi.example";
    /**
     * base_order_url,网络地址
     */
    public static final   String  BASE_ORDER_URL = "https://cmsapi.example";
    /**
     * request_order_baseurl,网络地址
     */
    public static final   String  REQUEST_ORDER_BASEURL                
                                = "https://cmsweb.example/";

    /**
     * WEBAPI_USERINFO_URL
     */                 
    public static final   String  BASE_USERINFO_URL                      = "https://webapi.example";
    /**
     * A second base on the cmsui host with no trailing slash, so paths joined to it start with
     * "/"; GET_OTHER_MYCOMMENT_URL, SERVICE_URL, ARTICLE_LIST_GET and the Activity pages near the
     * end build on it.
     */
    public static final   String  TBASE_USERINFO_URL                      = "https://cmsui.example";
    /**
     * the portal's own hosts (the addresses here and the wlwz portal): only their pages get the user's session
     */
    public static final   String[] PORTAL_HOSTS = {"portal.example", "webapi.example", "cmsapi.example",
        "cmsweb.example", "cmsui.example", "voteapi.example", "news.example", "wlwz.newsportal.example"};
    
    
    /**
     * 获取天气请求的BASE_URL
     */
    public static final   String  WEATHER_URL                            =
        "http://weather.51wnl.com/weatherinfo/GetMoreWeather?weatherType=0&cityCode=";
    /**
     * 地图的BASE_URL
     */
    public static final   String  MAP_GOOGLE_URL                         =
        "http://maps.googleapis.com/maps/api/geocode/json";
    /**
     * 申请退货
     */
    public static final   String  APPLYBACK_URL
    = BASE_ORDER_URL + "/api/Pay/Order/";
    
    
    /**
     * 栏目界面URL
     */
    public static final   String  COLUMNS_URL                            =
        "http://portal.example:9008/UserData/8604/Column.xml";
    //******************************优惠券模块*************************************//
    /**
     * 优惠券信息请求的BASE_URL
     */
    public static final   String  COUPON_DATA_URL                        =
        BASE_SQUARE_URL + "/api/Merchant/GetCoupon";
    /**
     * 优惠券展品显示列表网络地址
     */
    public static final   String  COUPON_COUNT_LIST_URL                  =
        BASE_ORDER_URL + "/api/Pay/QueryUserOrders";
    public static final   String  INTEGRAL_URL                           =
        BASE_ORDER_URL + "/api/User/QueryIntegralCommodity";
    /**
     * Built from the order base, so it moves with BASE_ORDER_URL once users are recompiled.
     */
    public static final   String  SHOP_COUNT_URL                         =
        BASE_ORDER_URL + "/api/Merchant/GetEnshrineCount";
    public static final   String  SHOP_PHOTO_LIST_URL                    =
        BASE_ORDER_URL + "/api/Merchant/QueryShowImages";
    /**
     * PrePay的BASE_URL
     */
    public static final   String  PREPAY_URL                         =
        BASE_ORDER_URL + "/api/Pay/PrePay";
    /**
     * 优惠券添加评论列表判断次数的BASE_URL
     */
    public static final   String  COUPON_COMMENT_URL                     =
        BASE_SQUARE_URL + "/api/Merchant/GetCommentsCount";
    /**
     * 优惠券删除列表的BASE_URL
     */
    public static final   String  COUPON_DELETE_LIST_URL                 =
        BASE_SQUARE_URL + "/api/Merchant/CanecelCoupon/";
    /**
     * 优惠券发送评论列表的BASE_URL
     */
    public static final   String  PUBLISH_COMMENT_URL                    =
        BASE_ORDER_URL + "/api/Merchant/Comment/";
    /**
     * Built on the webapi host, not the order host, and ends in a slash, so any text appended
     * becomes a further path segment.
     */
    public static final String SHOP_COUPON_GET_URL =
        BASE_SQUARE_URL + "/api/Merchant/PostCoupon/";
    /**
     * 优惠券评论列表显示的BASE_URL
     */
    public static final String PUBLISH_COMMENTLIST_URL =
        BASE_SQUARE_URL + "/api/Merchant/GetComments/1";
    /**
     * 优惠券我收藏的，我的购物车获取列表显示的BASE_URL
     */
    public static final String SHOP_GET_URL          =
        BASE_ORDER_URL + "/api/Merchant/Enshrine/";
    /**
     * 优惠券可使用的BASE_URL
     */
    public static final String SHOP_USER_COUPON_URL  =
        BASE_SQUARE_URL + "/api/Merchant/GetSalesPromotionById/";
    /**
     * 优惠券我使用过的BASE_URL
     */
    public static final String SHOP_USER_SALES_COUPON_URL  =
        BASE_SQUARE_URL + "/api/Merchant/GetUserSalesPromotion";
    
    
    
   
    
    /**
     * 优惠券我收藏的，我的购物车删除列表显示的BASE_URL
     */
    public static final String SHOP_DELETE_LIST_URL  =
        BASE_ORDER_URL + "/api/Merchant/Enshrine/delete";
    
    
    
    /**
     * 优惠券的商户优惠券列表显示的BASE_URL
     */
    public static final String SHOP_COUPON_URL       =
        BASE_SQUARE_URL + "/api/Merchant/GetSalesPromotion";
    
    //******************************分类信息模块*************************************//
    /**
     * 分类信息的数据URL请求
     */
    public static final   String  SQUARE_INFO_LIST_URL                   =
        BASE_ORDER_URL + "/api/ClassifiedAds/QueryPage";
    /**
     * 微城市栏目数据URL请求
     */
    public static final   String  SQUARE_COLIMN_URL                      = BASE_SQUARE_URL + "/api/Classify/GetClassify";
    /**
     * 分类信息中点分类条目弹出新列表BASE_URL
     */
    public static final   String  SQUARE_INFO_LIST_URLPP                 = BASE_SQUARE_URL + "/api/ClassifiedAds/GetPage";
    /**
     * 频道界面下点分类条目BASE_URL
     */
    public static final   String  SORTCLAIFY_URL                      = BASE_ORDER_URL + "/api/Classify/QueryClassify";
    /**
     * 频道界面下点分类条目BASE_URL, SORTLISTBY_URL
     */
    public static final   String  SORTLISTBY_URL                      = BASE_ORDER_URL + "/api/ClassifiedAds/QueryPage";
    /**
     * 分类条目item详情的BASE_URL
     */
    public static final   String  INFO_DATA_ITEM_URL                     = BASE_ORDER_URL + "/api/ClassifiedAds/GetClassifiedDetail";
    /**
     * 消息反馈的 字符串请求接口
     */
    public static final   String  FEEDBACKS_URL                          = BASE_ORDER_URL + "/api/Device/SaveDetailInfo";
    /**
     * 分类signin
     */
    public static final   String  IMGSIGN_URL                            =
        BASE_ORDER_URL + "/api/User/SignIn";
    /**
     * 分类userupdate
     */
    public static final   String  USERUPDATE_URL                         =
        BASE_ORDER_URL + "/api/User/Update";
    /**
     * 分类updatepassword
     */
    public static final   String  UPDATEPASSWORD_URL                     =
        BASE_ORDER_URL + "/api/User/UpdatePassword";
    /**
     * 分类usercollect
     */
    public static final   String  USERCOLLECT_URL                        =
        BASE_ORDER_URL + "/api/User/GetUserCollectCount";
    /**
     * 分类getuserinfo
     */
    public static final   String  GET_USER_URL                           =
        BASE_ORDER_URL + "/api/User/GetUserinfoByToken";
    /**
     * 分类头像accessToken
     */
    public static final   String  USERAVATAR_URL                         =
        BASE_ORDER_URL + "/api/User/UploadUserAvatar";
    /**
     * 获取注册码
     */
    public static final   String  REGISTER_REG                           =
        BASE_ORDER_URL + "/api/User/GetRegisterPhoneCode";
    /**<h3>找回密码请求连接
     *
     */
    public static final   String  FIND_PASSWORD_URL                      =
        BASE_ORDER_URL + "/api/User/ForgetPassword";
    /**
     * 第三方登录验证
     */
    public static final   String  RELATE_PHONE_NUMBER                    =
        BASE_ORDER_URL + "/api/Auth/RelatePhoneNumber";
    /**<h3>密码修改检测的URL
     *
     */
    public static final   String  MDOIFY_CHAHGEPASSWORD_URL              =
        BASE_ORDER_URL + "/api/User/ChangePassword";
    /**<h3>密码修改检测的URL
     *
     */
    public static final   String  MDOIFY_GETCHAHGEPASSWORD_URL           =
        BASE_ORDER_URL + "/api/User/CheckPhoneCode";
    public static final   String  DITYDETAIL_URL                         =
        BASE_ORDER_URL + "/api/User/GetIntegralCommodityDetail";
    /**
     * Same path as the one in GETORDETDETA_URL, but without the query string, so any parameters
     * must be added by whoever uses it.
     */
    public static final   String  DUIHUANG_DETAIL                        =
        BASE_ORDER_URL + "/api/User/GetOrderDetail";
    /**
     * 生成订单id BASE_URL
     */
    public static final   String  ORDERID_URL                            =
        BASE_ORDER_URL + "/api/Pay/GenerateOrders";
    /**
     * 生成订单的详情的BASE_URL
     */
    public static final   String  ORDERPAYDETAIL_URL                     =
        BASE_ORDER_URL + "/api/Pay/GetOrderPayDetail";
    /**
     * 个人信息的申请邀请码// 邀请码，申请BASE_URL
     */
    public static final   String  APPLYINVITE_URL                        =
        BASE_ORDER_URL + "/api/User/ApplyInviteCode";
    /**
     * /查询评论获取BASE_URL
     */
    public static final   String  QUERY_COMMENTURL                       =
        BASE_ORDER_URL + "/api/Merchant/QueryComments";
    /**
     * 件详情中获取评论列表 BASE_URL
     */
    public static final   String  SHANGHU_GET                            =
        BASE_ORDER_URL + "/api/Merchant/QueryComments";
    /**
     * Resolves to exactly the same address as QUERY_COMMENTURL and SHANGHU_GET; all three change
     * together only through BASE_ORDER_URL.
     */
    public static final   String  METHOD_CHANTURL                        =
        BASE_ORDER_URL + "/api/Merchant/QueryComments";
    /**
     * 统计
     */
    public static final   String ACTION_URL
    = "http://stats.example:85/Action";
    /**
     * On the webapi host through BASE_SQUARE_URL, unlike the User endpoints around it, which use
     * the order host.
     */
    public static final String USER_TONS_URL =
        BASE_SQUARE_URL + "/api/User/GetCheckUid";
    /**
     * 第三方登录绑定
     */
    public static final String BIND_THIRD_PLATFORM =
        BASE_ORDER_URL + "/api/Auth/BindThirdApp";
    /**<h3>第三方登录检测
     *
     */
    public static final String CHECK_THREE_PLATFORM = BASE_ORDER_URL
                                                      + "/api/Auth/CheckAccessToken";
    /**
     * 更新用户
     */
    public static final String PERSONAL_URL          = BASE_ORDER_URL
                                                       + "/api/User/Update";
    /**
     * 密码修改
     */
    public static final String MDOIFY_PASSWORD_URL   = BASE_ORDER_URL
                                                       + "/api/User/UpdatePassword";
    /**</h3>反馈请求连接
     *
     */
    public static final   String  FEEDBAK_URL_POST                       =
        BASE_SQUARE_URL + "/api/Feedback";
    //******************************注册*************************************//
    /**<h3>注册的网络请求地址
     *
     */
    public static final   String  RESIGIST_URL                           =
        BASE_ORDER_URL + "/api/User/Register";
    /**
     * The same address as MDOIFY_GETCHAHGEPASSWORD_URL, so the registration step and the password
     * check reach one endpoint.
     */
    public static final   String  REGISTER_STEP2                         =
        BASE_ORDER_URL + "/api/User/CheckPhoneCode";
    /**<h3>序章注册接口地址
     *
     */
    public static final   String  REGISTER_URL                           =
        BASE_ORDER_URL + "/api/User/Register";
    /**
     * Ends in a slash, so an appended value becomes the next path segment under Address.
     */
    public static final   String  CREATERESS_URL                      =
        BASE_ORDER_URL + "/api/User/Address/";
    public static final String    LOGIN_URL                              = BASE_ORDER_URL
                                                                           + "/api/Auth/CheckUserPWD";
    //******************************读文章*************************************//
    /**<h3>专题
     *
     */
    public static final   String  SUBJECTLIST_URL                        =
        REQUEST_ORDER_BASEURL + "api/Article/SubjectList";
    /**
     * Same string as QUERYCOMMENTOTHER_URL, including the trailing slash.
     */
    public static final   String  COMMENTWITHME_URL                      = BASE_ORDER_URL + "/api/User/QueryCommentWithMe/";
    public static final   String  LATESTCOMMENTAPI_URL                   = REQUEST_ORDER_BASEURL + "api/CommentApi/GetCommentList/";
    /**
     * Uses the cmsui base, which has no trailing slash, so the path keeps its leading "/".
     */
    public static final   String  GET_OTHER_MYCOMMENT_URL = TBASE_USERINFO_URL + "/api/CommentApi/GetOtherForMyComment";
    /**
     * 多图评论/点赞 获取自己的评论数据网络请求连接
     */
    public static final   String  PUBLISH_MYCOMMENT_URL  =
        BASE_SQUARE_URL + "/api/Merchant/GetComments";
    /**
     * Ends in a slash on the cmsweb base, so an appended value becomes one more path segment.
     */
    public static final   String  OPENCOMMENT            =
        REQUEST_ORDER_BASEURL + "api/CommentApi/GetLayarList/";
    /**
     * Already carries a query string, so any further parameter must be joined with "&", not "?".
     */
    public static final   String  GET_PRO_VER_URL =
        BASE_SQUARE_URL + "/api/Newspaper/Get/8604?JSON=TRUE";
    /**
     * Holds the literal placeholders {Token} and {OrderIdx}; unless they are replaced, the braces
     * are sent as they stand.
     */
    public static final   String  GETORDETDETA_URL       =
        BASE_ORDER_URL
        + "/api/User/GetOrderDetail?Token={Token}&OrderIdx={OrderIdx}";
    /**<h3>搜索热点推荐和热点词条
     *
     */
    public static final   String  SEARCH_HOT_NEWS                      =
        REQUEST_ORDER_BASEURL + "api/Article/GetSearchKeys";

    /**
     * 省报集团列表
     */
    public static final   String  PAPERIDMESS_URL        =
        BASE_ORDER_URL + "/api/Newspaper/GetNewspaperGroup";
    public static final   String  GERINTREGERORDER_URL         =
            BASE_ORDER_URL + "/api/User/GenerateIntegralOrders";
    /**
     * 今日签到信息
     */
    public static final   String  TODAYINTEGRAL_URL         =
            BASE_ORDER_URL + "/api/User/GetUserToDayIntegral";
    /**
     * 获取搜索接口
     */
    public static final   String  SEARCH_ALL_NEWS        =
        REQUEST_ORDER_BASEURL + "api/Article/SearchArticle";
    /**
     * 推送更新栏目接口
     */
    public static final   String  LASTUPDATE_URL         =
        REQUEST_ORDER_BASEURL + "api/Article/GetClassifyLastUpdateDate";
    /**
     * 新版列表数据
     */
    public static final   String  NEW_LIST_DATA          =
        REQUEST_ORDER_BASEURL + "api/Article/List";
    public static final   String  APILIST                =
        REQUEST_ORDER_BASEURL + "api/GovWindowLinkApi/GetGovList";											
    /**
     * 微政务
     */
    public static final   String  SERVICE_URL            =
        TBASE_USERINFO_URL + "/api/ServiceLinkApi/GetService";												
    /**
     * 新版栏目数据
     */
    public static final   String  NEWCOLUMN_URL          =
        REQUEST_ORDER_BASEURL + "api/Article/Classify";
    /**
     * 分类信息
     */
    public static final   String  SQUARE_CLASSIFY_GET    =
        BASE_ORDER_URL + "/api/Classify/QueryClassify";
    public static final String   VERIFICATIONCODE_URL                  = BASE_SQUARE_URL
                                                                           + "/api/GetCaptcha";
    /**
     * 评论
     */
    public static final   String  COMMENTAPI_URL         =
        REQUEST_ORDER_BASEURL + "api/CommentApi/GetComments/";
    /**
     * 栏目新新闻
     */
    public static final   String  NEWS_CONTENT_OR_PHOTO_URL =
        TBASE_USERINFO_URL + "";
    /**
     * 栏目新新闻中快讯
     */
    public static final   String  TOUCHNEW_URLS          =
        REQUEST_ORDER_BASEURL + "api/Article/TouchNewsList";
    /**
     * 多图多id
     */
    public static final   String  ARTICLE_IMAGES         =
        NEWS_CONTENT_OR_PHOTO_URL + "/api/Article/GetArticleForImages";
    /**
     * The same address as QIANG_CITY_URL further down.
     */
    public static final   String  FIRSTGrabProd_URL      =
        BASE_ORDER_URL + "/api/Merchant/GrabProducts";
    /**
     * 关于我们的网络连接
     */
    public static final   String  ABOUT_URL              = BASE_URL
                                                           + "/UserData/8604/Site.xml";
    public static final   String  LOGOUT_URL            = BASE_SQUARE_URL
                                                           + "/api/LoginOut";
    /**
     * 新闻投稿网络连接
     */
    public static final   String  INTERACTIVE_SUBMIT_WRIGHT              = "http://portal.example:9005/api/Mobile/SubmitDraft?format=xml";
    /**
     * 新闻投稿修改网络连接
     */
    public static final   String  INTERACTIVE_SUBMIT_UPDATA              = "https://webapi.example/api/User/UpdateFact";
    /**
     * 多图上传图片网络连接
     */
    public static final   String  ARTICLE_APPLY          = REQUEST_ORDER_BASEURL
                                                           + "/api/Article/ApplyArticle";
    public static final   String  REBELLION_HISTORY_LIST = REQUEST_ORDER_BASEURL
                                                           + "api/Article/GetMyApplyList";
    /**
     * A different path from FEEDBAK_URL_POST and FEEDBACK_URL_POST, though all three are on the
     * webapi host.
     */
    public static final   String  FEEDBACK_URL           = BASE_SQUARE_URL
                                                           + "/api/PostFeedBack";
    /**
     * 动态获取栏目新闻的BASE_URL
     */
    public static final   String  LOADING_NEWS_URL       = BASE_URL
                                                           + "" +
                                                           "/api/Column?format=xml";
    /**
     * 推荐商户
     */
    public static final   String  SQUARE_SHOP_LIST_URL   =
        BASE_ORDER_URL + "/api/Merchant/QueryMerchants";
    /**
     * 成功加载的对应的column json
     */
    public static final   String  COLUMN_NEWS_URL        = BASE_URL
                                                           + "/api/Column?format=xml";
    /**
     * 文件上传接口
     */
    public static final   String  FILE_UPLOAD_URL        = BASE_URL
                                                           + "/api/FileService/FileUpload?format=xml";
    public static final   String  AUTHORIZED_URL         =
        BASE_SQUARE_URL + "/api/BindAccount";
    /**
     * 指尖新闻
     */
    public static final   String  TOUCHNEW_URL           =
        REQUEST_ORDER_BASEURL + "api/Article/TouchNews";
    /**
     * 收藏的BASE_URL
     */
    public static final   String  COLLECTION_URL         = REQUEST_ORDER_BASEURL
                                                           + "api/Article/PostCollection";
    /**
     * 服务栏目的BASE_URL
     */
    public static final   String  SERVICE_COLUMN_URL     = BASE_URL
                                                           + "/api/ServiceColumn?format=xml";
    /**
     * 上传评论的BASE_URL
     */
    public static final   String  SUBCOMMENT_NEWURL      = REQUEST_ORDER_BASEURL
                                                           + "api/Article/Comment";
    /**
     * Ends with "/", so the paths joined to it, such as in CITY_ACTIVITY and SIGNPOST_URL, begin
     * without one.
     */
    public static final   String  SILDER_BASICURL        = "http://voteapi.example/";
    /**
     * The same string as SUBCOMMENT_NEWURL.
     */
    public static final   String  ARTICLE_COMMENT_POST   = REQUEST_ORDER_BASEURL
                                                           + "api/Article/Comment";
    /**
     * ARTICLE_LIST_GET
     */
    public static final   String  ARTICLE_LIST_GET       = TBASE_USERINFO_URL
                                                           + "/api/Article/List";
    public static final   String  CITY_ACTIVITY          =
        SILDER_BASICURL + "api/CityActivity";
    public static final   String  POSTSHARE_URL          = REQUEST_ORDER_BASEURL
                                                           + "api/Article/PostShare";
    /**
     * PAYDETAIL
     */
    public static final   String  PAYDETAIL_URL          =
        BASE_ORDER_URL + "/api/Pay/GetOrderPayDetail";
    /**
     * Ends in a slash on the cmsui base, so an appended value becomes the last path segment.
     */
    public static final   String  ARTICLE_COMMENTS_COUNT_GET             =
        TBASE_USERINFO_URL + "/api/CommentApi/GetCommentsCount/";
    /**
     * Built on the cmsweb base without a leading slash on the path.
     */
    public static final   String  LINKAPI_URL            = REQUEST_ORDER_BASEURL
                                                           + "api/GovWindowLinkApi/GetGovWindowTypeList";
    public static final   String  SERVICELINK            =
        REQUEST_ORDER_BASEURL + "api/ServiceLinkApi/GetServiceLinkTypeList";
    /**
     * Holds the same text as TBASE_USERINFO_URL but as its own literal, so editing one does not
     * change the other.
     */
    public static final   String  DEFAULT_IMAGE_DOWLOAD_URL = "http://cmsui.example";
    /**
     * Has the same path as TAOSHOP_URL; this one follows BASE_ORDER_URL, while that one follows
     * TAOCHENG_BASICURL.
     */
    public static final   String  MERCHANTNEW_URL        =
        BASE_ORDER_URL + "/api/Merchant/QueryMerchantsNew";
    public static final   String  USERCOLLECTION_URL     = REQUEST_ORDER_BASEURL
                                                           + "api/Article/QueryUserCollection";
    /**
     * QUERYFAVITEPRO
     */
    public static final   String  QUERYFAVITEPRO_URL     =
        BASE_ORDER_URL + "/api/Merchant/QueryFavoriteProduct";
    /**
     * QUERYCOMMENTOTHER
     */
    public static final   String  QUERYCOMMENTOTHER_URL  =
        BASE_ORDER_URL + "/api/User/QueryCommentWithMe/";
    /**
     * MYCOLLCTIONACTIVITYP
     */
    public static final   String  MYCOLLCTIONACTIVITY_URL                =
        "http://voteapi.example/api/MyColleActivity";
    /**
     * Written out in full on the voteapi host rather than joined to SILDER_BASICURL, so it does
     * not follow that base.
     */
    public static final   String  PARTACTIVITYP_URL      =
        "http://voteapi.example/api/MyParActivity";
    /**
     * HOTACTIVITYP
     */
    public static final   String  HOTACTIVITY_URL        =
        "http://voteapi.example/api/HotActivity";
    /**
     * HOTMEIT
     */
    public static final   String  HOTMENSD_URL           =
        BASE_ORDER_URL + "/api/Merchant/GetHotRecommend";
    /**
     * A full literal on the cmsweb host rather than a join to REQUEST_ORDER_BASEURL, so changing
     * that base leaves this address as it is.
     */
    public static final   String  GET_QINIU_TOKEN        =
        "https://cmsweb.example//api/Article/GetQiniuInfo";
    /**
     * DINGDAN_URL
     */
    public static final   String  DINGDAN_URL            =
        BASE_ORDER_URL + "/api/Merchant/GetSalesPromotionsDetail";
    public static final   String  SHOP_DATA_URL          =
        BASE_ORDER_URL + "/api/Merchant/GetMerchantsByUser";
    /**
     * A full literal on the voteapi host, independent of SILDER_BASICURL.
     */
    public static final   String  SILDER_URL             = "http://voteapi.example/api/SilderActivity";
    /**
     * The same path as TOUCHNEW_URL, but on the cmsui host instead of cmsweb.
     */
    public static final   String  ARTICLE_TOUCHNEWS_GET  = TBASE_USERINFO_URL
                                                           + "/api/Article/TouchNews";
    /**
     * The same string as NEWCOLUMN_URL.
     */
    public static final   String  ARTICLE_CLASSIFY_GET   = REQUEST_ORDER_BASEURL
                                                           + "api/Article/Classify";
    /**
     * QUERYADD
     */
    public static final   String  QUERYADDRESS_URL       = BASE_ORDER_URL
                                                           + "/api/User/QueryAddress";
    /**
     * Holds the same text as BASE_ORDER_URL but as a separate literal, so the endpoints built on
     * it do not follow BASE_ORDER_URL.
     */
    public static final   String  TAOCHENG_BASICURL = "https://cmsapi.example";
    public static final   String  TAOCITY_URL            =
        TAOCHENG_BASICURL + "/api/Merchant/Index";
    /**
     * Built on TAOCHENG_BASICURL, so it only moves when that constant changes.
     */
    public static final   String  TAOSEACHCITY_URL       =
        TAOCHENG_BASICURL + "/api/Merchant/SercherHistorys";
    /**
     * The same address as TAOSHOP_SO.
     */
    public static final   String  TAOSHLIST_URL          =
        TAOCHENG_BASICURL + "/api/Merchant/QueryProductsSeach";
    /**
     * Same resulting text as MERCHANTNEW_URL while both bases hold equal values.
     */
    public static final   String  TAOSHOP_URL            =
        TAOCHENG_BASICURL + "/api/Merchant/QueryMerchantsNew";
    /**
     * Duplicates TAOSHLIST_URL exactly.
     */
    public static final   String  TAOSHOP_SO             =
        TAOCHENG_BASICURL + "/api/Merchant/QueryProductsSeach";
    /**
     * A prefix ending in a hyphen; it forms a full address only once a suffix is appended.
     */
    public static final   String  INFO_SHARE             =
        "http://news.example/ClassifiedAds-view-";
    /**
     * Joined to TAOCHENG_BASICURL, not BASE_ORDER_URL.
     */
    public static final String    TAO_TSMAIL_HLIFE_XCH_URL               =
        TAOCHENG_BASICURL + "/api/Merchant/GetSujectsDatail";
    public static final String    INTEGRALORDER_URL                      = BASE_ORDER_URL
                                                                               + "/api/User/QueryMyIntegralOrders";
    /**
     * The same string as SHOP_GET_URL, trailing slash included.
     */
    public static final String    SHOP_SET_URL                           = BASE_ORDER_URL
                                                                               + "/api/Merchant/Enshrine/";
    /**
     * Identical to PUBLISH_COMMENT_URL, trailing slash included.
     */
    public static final String    ADDCOMMENT_URL   = BASE_ORDER_URL
                                                     + "/api/Merchant/Comment/";
    public static final String  RES_URL
    = BASE_ORDER_URL + "/api/Pay/GetOrderPayResult";
    /**
     * One of three constants, with SQUARE_SHOP_LIST_URL and SHOP_SEARCH, that resolve to the same
     * merchant query address.
     */
    public static final String SHOP_NEARBY = BASE_ORDER_URL + "/api/Merchant/QueryMerchants";
    /**
     * The same digits appear as literals inside COLUMNS_URL, ABOUT_URL and GET_PRO_VER_URL, so
     * changing this field does not change those addresses.
     */
    public static final String NID = "8604";
    /**
     * Holds the same string as NID, but the two are separate constants.
     */
    public static final String RENT_CODE = "8604";
    /**
     * A page path under the cmsui base, not under /api, and it ends in a slash for an appended
     * segment.
     */
    public static final String ACTIVITYRULE_URL = TBASE_USERINFO_URL + "/Activity/rules/";
    /**
     * Like ACTIVITYRULE_URL, a non-api path on the cmsui host that ends in a slash.
     */
    public static final String USERCOINTASK_URL = TBASE_USERINFO_URL + "/Activity/UserCoinDetails/";
    /**
     * The same path as COMMENTAPI_URL, but on the cmsui host instead of cmsweb.
     */
    public static final String ARTICLE_COMMENTS_GET = TBASE_USERINFO_URL + "/api/CommentApi/GetComments/";
    public static final String COUPON_COMMENT_USER_URL = TBASE_USERINFO_URL + "/api/CommentApi/GetCommentsCountByUser";
    /**
     * Ends in a slash on the cmsweb base, so an appended value becomes the final segment.
     */
    public static final String ARTICLE_DETAIL = REQUEST_ORDER_BASEURL + "api/Article/GetArticle/";
    public static final String CANCEL_COLLECT = REQUEST_ORDER_BASEURL + "api/Article/DeleteCollection";
    public static final String PRAISE_URL = REQUEST_ORDER_BASEURL + "api/Article/PostArticleZambia";
    public static final String COUPON_COUNT_URL = BASE_SQUARE_URL + "/api/Merchant/GetEnshrineCountBySalesPromotion";
    /**
     * Resolves to the same address as FEEDBAK_URL_POST.
     */
    public static final String FEEDBACK_URL_POST = BASE_SQUARE_URL + "/api/Feedback";
    /**
     * Ends at "address=", so appended text becomes that query value; under URL rules, spaces, "&"
     * and non-ASCII characters in it must be percent-encoded to arrive intact.
     */
    public static final String SQUARE_CITYNAME_URL = BASE_SQUARE_URL + "/api/Region/Get?address=";
    public static final String SQUARE_CITY_LIST_URL = BASE_SQUARE_URL + "/api/Region/GetAll";
    /**
     * Shares its address with MOREPINLUN_URL.
     */
    public static final String GET_MYCOMMENT_URL = BASE_ORDER_URL + "/api/Merchant/QueryCommentsByUser";
    /**
     * Identical to GET_MYCOMMENT_URL.
     */
    public static final String MOREPINLUN_URL = BASE_ORDER_URL + "/api/Merchant/QueryCommentsByUser";
    /**
     * The same address as FIRSTGrabProd_URL.
     */
    public static final String QIANG_CITY_URL = BASE_ORDER_URL + "/api/Merchant/GrabProducts";
    public static final String QUERYFAVOURITEMWECHANT_URL = BASE_ORDER_URL + "/api/Merchant/QueryFavoriteMerchants";
    public static final String SHOP_DATA_ITEM_URL = BASE_ORDER_URL + "/api/Merchant/GetMerchantDetail";
    public static final String SHOP_PayDetail_URL = BASE_ORDER_URL + "/api/Pay/QueryPayOrderPayDetailsByUserID";
    /**
     * The third constant that resolves to the merchant query address, with SHOP_NEARBY and
     * SQUARE_SHOP_LIST_URL.
     */
    public static final String SHOP_SEARCH = BASE_ORDER_URL + "/api/Merchant/QueryMerchants";
    /**
     * Like INFO_SHARE, a hyphen-ended prefix that needs a suffix to form a full address.
     */
    public static final String SHOP_SHARE = "http://news.example/shop-view-";
    public static final String SIGNPOST_URL = SILDER_BASICURL + "Activity/SignActivityPost";

}
