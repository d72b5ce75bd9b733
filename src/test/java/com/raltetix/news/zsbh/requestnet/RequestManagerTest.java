/*
 * Runs a real request through RequestManager's API, a ProgressSubscriber and a ResponseCallback
 * against the local PortalServer, which gets two routes before each test. call subscribes on the
 * io scheduler, observes on the main thread, and idles up to 10 seconds until a callback has
 * stored its result. The tests check a success body, a server failure reported as HttpException
 * with networkError false, and an unreachable server reported as a network error.
 */
package com.raltetix.news.zsbh.requestnet;

import android.content.Context;

import com.google.gson.JsonObject;
import com.raltetix.news.zsbh.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bean.FollowResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import portal.PortalServer;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A request through RequestManager, ProgressSubscriber and ResponseCallback to the local portal and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private PortalServer portal;
    private FollowResult answer;
    private Throwable error;
    /**
     * Boxed, so it stays null unless onError ran.
     */
    private Boolean networkError;

    @Before
    public void setUp() throws Exception {
        portal = PortalTestSupport.startPortal();
        // Echo answers Result true and a message built from the Token query parameter, so the test
        // can see that the query arrived.
        portal.route("/api/Test/Echo", request -> {
            JsonObject o = new JsonObject();
            o.addProperty("Result", true);
            o.addProperty("Message", "token " + request.param("Token"));
            return o;
        });
        // The handler throws, and the second test expects the client to see this as HTTP 500.
        portal.route("/api/Test/Broken", request -> {
            throw new IllegalStateException("broken");
        });
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    private void call(String url) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        RequestManager.getInstance(context).getApi().requestFollow(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(context, new ResponseCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult data) {
                        answer = data;
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError) {
                        error = e;
                        networkError = isNetWorkError;
                    }
                }));
        // Whichever callback fires first ends the wait; the fields are set only from the
        // callbacks.
        PortalTestSupport.idleUntil(() -> answer != null || error != null, 10000);
    }

    @Test
    public void theAnswerOfTheLocalServerReachesOnSuccessWithTheQueryKept() throws Exception {
        // Both the portal.example host and the double slash still reach the local Echo route, and
        // Token=abc comes back as "token abc".
        call("https://api.portal.example//api/Test/Echo?Token=abc");

        assertTrue(answer.isResult());
        assertEquals("token abc", answer.getMessage());
        assertNull(error);
    }

    @Test
    public void aServerErrorIsNoNetworkError() throws Exception {
        call("https://api.portal.example/api/Test/Broken");

        assertEquals(500, ((HttpException) error).code());
        assertFalse(networkError);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // The stopped server's address is kept and set as the local server, so the request goes to
        // a port where nothing listens.
        String address = portal.baseUrl();
        PortalTestSupport.stopPortal();
        RequestManager.setLocalServer(address);

        call("https://api.portal.example/api/Test/Echo");

        assertTrue(networkError);
        // Passing null clears the local-server setting again.
        RequestManager.setLocalServer(null);
    }
}
