/*
 * Declares the app's Retrofit calls as RxJava Observables. Every method takes its address through
 * @Url, and an absolute address there replaces the base URL set in RequestManager. GET calls add
 * their parameters as a query through @QueryMap, and POST calls send them as a form body through
 * @FieldMap. Gson turns each answer into the declared bean.
 */
package com.raltetix.news.zsbh.requestnet;

import com.raltetix.news.zsbh.bean.news.GetHotResult;
import com.raltetix.news.zsbh.tongdu.bean.HeatListBean;
import com.raltetix.news.zsbh.tongdu.bean.HotArticleBean;
import com.raltetix.news.zsbh.tongdu.bean.LeftSubscribeListBean;
import com.raltetix.news.zsbh.tongdu.bean.RecommendBean;
import com.raltetix.news.zsbh.tongdu.bean.RightSubscribeListBean;
import com.raltetix.news.zsbh.tongdu.bean.TDHeadlistBean;
import com.raltetix.news.zsbh.tongdu.bean.TDSubscriptionsListBean;

import java.util.List;
import java.util.Map;

import app.bean.AllSearchBean;
import app.bean.FollowResult;
import app.bean.RecommendListBean;
import app.bean.SpecialTitleAllListBean;
import app.bean.SpecialTitleInfo;
import app.bean.SpecialTitleListBean;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The portal's calls; each one names its absolute address. */
public interface ApiService {

    /**
     * No parameters, so any query must already be part of the address.
     */
    @GET
    Observable<GetHotResult> getSearchKeys(@Url String url);

    @GET
    Observable<AllSearchBean> newsSearch(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SpecialTitleInfo> getSubject(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The answer is a bare JSON array, hence the List type; getColumnArticles, getNeedHelpList and
     * getComments do the same.
     */
    @GET
    Observable<List<SpecialTitleListBean>> getSubjectListWithClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SpecialTitleAllListBean> getSubjectList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RecommendListBean> getRecommendList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RecommendBean> getRecommendClassify(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Used by FullListActivity with a month and, when signed in, a user index.
     */
    @GET
    Observable<HeatListBean> getHeatList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<HotArticleBean> getArticleListHot(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Used by MySubScribeActivity for the accounts the user follows.
     */
    @GET
    Observable<TDHeadlistBean> getMyFollowClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<TDSubscriptionsListBean> getSubscriptionArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<LeftSubscribeListBean> getGovWindowTypeList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RightSubscribeListBean> getClassifyNew(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Takes no map; AccountFollow puts the account id and the token into the address itself.
     */
    @GET
    Observable<FollowResult> requestFollow(@Url String url);

    /**
     * Used by MyShowFragment with a SessionId query.
     */
    @GET
    Observable<com.raltetix.news.zsbh.bean.interaction.ApplyHistoryBean> getMyApplyList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<com.raltetix.news.zsbh.bean.interaction.HotActivityBean> getHotActivity(@Url String url, @QueryMap Map<String, Object> params);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    Observable<com.raltetix.news.zsbh.bean.interaction.ApplyResult> applyArticle(@Url String url, @retrofit2.http.FieldMap Map<String, Object> params);

    /**
     * Returns the raw ResponseBody, so no bean is parsed and the caller must read or close the
     * body itself.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    Observable<okhttp3.ResponseBody> sendAction(@Url String url, @retrofit2.http.FieldMap Map<String, Object> params);

    @GET
    Observable<List<com.raltetix.news.zsbh.bean.news.Article>> getColumnArticles(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Used by SubjectFragment with an Idx query.
     */
    @GET
    Observable<com.raltetix.news.zsbh.bean.news.SubjectDetail> getSubjectDetail(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Used by VolunteerFragment with a NewspaperIdx query.
     */
    @GET
    Observable<List<com.raltetix.news.zsbh.bean.volunteer.NeedHelp>> getNeedHelpList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Sends the login fields in the form body rather than in the address.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    Observable<com.raltetix.news.zsbh.bean.user.LoginResult> login(@Url String url, @retrofit2.http.FieldMap Map<String, Object> params);

    @GET
    Observable<List<com.raltetix.news.zsbh.bean.news.ArticleComment>> getComments(@Url String url);

    /**
     * Used by SearchSubscribeActivity; the search text goes in the Key parameter.
     */
    @GET
    Observable<com.raltetix.news.zsbh.tongdu.bean.SearchBean> searchClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<com.raltetix.news.zsbh.tongdu.bean.FollowDetailBean> getClassifyDetail(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Answers with the same FollowResult bean as requestFollow.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    Observable<FollowResult> applySettledIn(@Url String url, @retrofit2.http.FieldMap Map<String, Object> params);
}
