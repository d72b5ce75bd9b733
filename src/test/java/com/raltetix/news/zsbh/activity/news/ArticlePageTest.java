/*
 * Covers the article screen AdtailWebView through its WebView shadow and WebViewClient callbacks,
 * then ListCommentActivity and LoginActivity, each against a PortalServer. Sign-in state lives in
 * DataHolder, set by PortalTestSupport.login, so tearDown logs out as well as stopping the server.
 * The tests call the client's callbacks directly, so they fix the order of page-finished and
 * override events themselves.
 */
package com.raltetix.news.zsbh.activity.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.zsbh.DataHolder;
import com.raltetix.news.zsbh.PortalTestSupport;
import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.activity.login.LoginActivity;
import com.raltetix.news.zsbh.activity.web.ListCommentActivity;
import com.raltetix.news.zsbh.bean.news.Article;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page, its comment list and the login it may ask for, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    private static final String URL = "http://cmsweb.example/Article/Detail/4001";

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
        PortalTestSupport.logout();
    }

    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void articlePageLoadsWithUserHeadersSetsFontOnceAndOpensMediaAndCommentsByLogin() {
        // The stored font scale "1.2" is what the page later injects through fontZoom.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE)
                .edit().putString("mFont", "1.2").commit();
        PortalTestSupport.login();
        Article article = new Article();
        article.setId(4001);
        article.setUrl(URL);
        AdtailWebView page = Robolectric.buildActivity(AdtailWebView.class,
                open(AdtailWebView.class).putExtra("NEWS_DATA_LIST", article)).setup().get();
        WebView web = page.findViewById(R.id.addbase_web);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(URL, shadowWeb.getLastLoadedUrl());
        // For this host the page load carries the signed-in user's id and session as the extra
        // headers UserIdx and UserToken.
        assertEquals("7", shadowWeb.getLastAdditionalHttpHeaders().get("UserIdx"));
        assertEquals("s-reader", shadowWeb.getLastAdditionalHttpHeaders().get("UserToken"));

        WebViewClient client = shadowWeb.getWebViewClient();
        // Only the first onPageFinished injects the font zoom. Later calls inject SetConfig with
        // the user name and session instead, so the font is set once per page.
        client.onPageFinished(web, URL);
        assertEquals("javascript:fontZoom( 1.2)", shadowWeb.getLastLoadedUrl());
        client.onPageFinished(web, URL);
        assertTrue(shadowWeb.getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\",\"s-reader\""));
        // a vote page whose media type is the link's last value
        client.onPageFinished(web, URL + "?MediaType=5#IsLogin");
        // A link with a MediaType query and the IsLogin fragment still gets SetConfig.
        assertTrue(shadowWeb.getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\",\"s-reader\""));

        ShadowActivity shadowPage = shadowOf(page);
        client.onPageFinished(web, "http://cms.example/video/a.mp4");
        Intent video = shadowPage.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        client.onPageFinished(web, "http://cms.example/app/news.apk");
        assertEquals("http://cms.example/app/news.apk", shadowPage.getNextStartedActivity().getDataString());

        // The client handles the comment link itself. Signed in, it opens ListCommentActivity with
        // the article id 4001 under "Id".
        client.shouldOverrideUrlLoading(web, "newsapp://comment");
        Intent comments = shadowPage.getNextStartedActivity();
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(4001, comments.getIntExtra("Id", 0));

        PortalTestSupport.logout();
        // Signed out, the same link starts LoginActivity for a result with request code 101
        // instead.
        client.shouldOverrideUrlLoading(web, "newsapp://comment");
        ShadowActivity.IntentForResult login = shadowPage.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
    }

    @Test
    public void anArticleOfAnotherHostGetsNoUserHeaders() {
        PortalTestSupport.login();
        Article article = new Article();
        article.setId(4002);
        article.setUrl("https://other.example/news/4002.html");
        AdtailWebView page = Robolectric.buildActivity(AdtailWebView.class,
                open(AdtailWebView.class).putExtra("NEWS_DATA_LIST", article)).setup().get();
        ShadowWebView shadowWeb = shadowOf((WebView) page.findViewById(R.id.addbase_web));
        assertEquals(article.getUrl(), shadowWeb.getLastLoadedUrl());
        assertNull(shadowWeb.getLastAdditionalHttpHeaders().get("UserToken"));
        assertNull(shadowWeb.getLastAdditionalHttpHeaders().get("UserIdx"));
    }

    @Test
    public void commentListShowsTheArticlesCommentsOrItsEmptyNote() throws Exception {
        ListCommentActivity list = Robolectric.buildActivity(ListCommentActivity.class,
                open(ListCommentActivity.class).putExtra("Id", 4001)).setup().get();
        ListView comments = list.findViewById(R.id.comment_list);
        // Article 4001 has two comments. Row 1 is the second, and its time shows as month-day
        // hour:minute.
        PortalTestSupport.idleUntil(() -> comments.getAdapter().getCount() == 2, 5000);
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("求职中", ((TextView) row.findViewById(R.id.comment_name)).getText().toString());
        assertEquals("有没有软件类岗位？", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        assertEquals("06-28 11:40", ((TextView) row.findViewById(R.id.comment_time)).getText().toString());

        ListCommentActivity none = Robolectric.buildActivity(ListCommentActivity.class,
                open(ListCommentActivity.class).putExtra("Id", 4005)).setup().get();
        // Article 4005 has no comments, so comment_empty becomes visible in place of rows.
        PortalTestSupport.idleUntil(() -> none.findViewById(R.id.comment_empty).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void loginShowsTheServersMessageOrStoresTheUserAndReturnsSix() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("reader");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        // A wrong password shows the server's own message as a toast and leaves no session id.
        login.findViewById(R.id.login_button).performClick();
        PortalTestSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("", DataHolder.getUserInfo().getSessionId());

        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        // With the right password the screen finishes with result code 6, and DataHolder holds
        // user 7 with session "s-reader".
        PortalTestSupport.idleUntil(login::isFinishing, 5000);
        assertEquals(6, shadowOf(login).getResultCode());
        assertEquals("s-reader", DataHolder.getUserInfo().getSessionId());
        assertEquals(7, DataHolder.getUserInfo().getUserId());
    }
}
