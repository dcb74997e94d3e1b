/*
 * Checks the rules beneath the network layer and the stored login under Robolectric. Hand-built
 * response envelopes go through RxUtil.handleResult, which unwraps a success, ends quietly on a
 * token-out code while posting a TokenOutEvent, or fails with an ApiException. ApiCallback is then
 * driven directly to show how each kind of throwable becomes an ApiException. UserManager state
 * written through the singleton is read back by fresh instances, so persistence is tested and not
 * just the fields.
 */
package com.pridatra.app;

import com.google.gson.JsonParseException;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UserManager;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the network layer and the login state rest on. */
@RunWith(RobolectricTestRunner.class)
public class FirstLayerTest {

    /**
     * Records the message of each TokenOutEvent it receives, in posting order, for as long as it
     * is registered on a bus.
     */
    public static class TokenOutCatcher {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(TokenOutEvent event) {
            messages.add(event.getMessage());
        }
    }

    /**
     * Lets a test feed handleResult any code, message and result, including a null result, without
     * a server.
     */
    private static HttpResponse<String> reply(String code, String message, String result) {
        HttpResponse<String> response = new HttpResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setResult(result);
        return response;
    }

    @Test
    public void handleResultUnwrapsSuccessEndsOnTokenOutAndRaisesServerErrors() {
        // With code "0000" the stream emits only the unwrapped result, "ok", and then completes.
        Observable.just(reply("0000", "success", "ok")).compose(RxUtil.<String>handleResult())
                .test().assertValue("ok").assertComplete();

        TokenOutCatcher catcher = new TokenOutCatcher();
        EventBus.getDefault().register(catcher);
        // The finally block takes the catcher off the process-wide default EventBus even if an
        // assertion fails, so later tests never feed it.
        try {
            // Both codes end the stream empty and without error, and each posts one TokenOutEvent,
            // which is why exactly two messages are caught below.
            for (String code : new String[]{"0004", "0006"}) {
                Observable.just(reply(code, "登录已过期", null)).compose(RxUtil.<String>handleResult())
                        .test().assertNoValues().assertNoErrors().assertComplete();
            }
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals(2, catcher.messages.size());
        assertEquals("登录已过期", catcher.messages.get(0));

        // Any other code, here "1001", fails the stream with an ApiException that carries the
        // server message and the code as its status.
        TestObserver<String> failed = Observable.just(reply("1001", "余额不足", null))
                .compose(RxUtil.<String>handleResult()).test();
        failed.assertError(ApiException.class);
        ApiException error = (ApiException) failed.errors().get(0);
        assertEquals("余额不足", error.getMessage());
        assertEquals("1001", error.getStatusCode());
    }

    @Test
    public void apiCallbackMapsEachThrowableGroupToItsMessageAndStatus() {
        final List<ApiException> seen = new ArrayList<>();
        final int[] finished = {0};
        // The callback keeps each mapped exception in order and counts onFinish calls, so the test
        // can check both the mapping and that finishing follows every error.
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override public void onFinish() { finished[0]++; }
            @Override public void onSuccess(String data) { }
            @Override public void onError(ApiException apiException) { seen.add(apiException); }
        };
        // onError is called with raw throwables and no stream: a connection failure maps to the
        // network_error_and_late string and a JSON parse failure to parse_error_and_late, each
        // tagged with its simple class name; three finishes follow three errors.
        callback.onError(new ConnectException());
        callback.onError(new JsonParseException("bad"));
        // The cast selects the Throwable overload, so an ApiException that is already mapped also
        // goes through the grouping and must come out with its own message.
        callback.onError((Throwable) new ApiException("余额不足", "1001"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.network_error_and_late), seen.get(0).getMessage());
        assertEquals("ConnectException", seen.get(0).getErrorType());
        assertEquals(app.getString(R.string.parse_error_and_late), seen.get(1).getMessage());
        assertEquals("JsonParseException", seen.get(1).getErrorType());
        assertEquals("余额不足", seen.get(2).getMessage());
        assertEquals(3, finished[0]);
    }

    @Test
    public void aNullResultReachesAStringSubscriberAsEmptyAndABeanSubscriberAsNull() {
        final List<Object> got = new ArrayList<>();
        final List<ApiException> failed = new ArrayList<>();
        // A success with a null result reaches a String subscriber as "" and, in the second
        // stream, a User subscriber as null; neither stream calls onError.
        Observable.just(reply("0000", "success", null)).compose(RxUtil.<String>handleResult())
                .subscribe(new ApiCallback<String>() {
                    @Override public void onFinish() { }
                    @Override public void onSuccess(String data) { got.add(data); }
                    @Override public void onError(ApiException apiException) { failed.add(apiException); }
                });
        // setResult is never called, so the envelope's result is null.
        HttpResponse<User> none = new HttpResponse<>();
        none.setCode("0000");
        Observable.just(none).compose(RxUtil.<User>handleResult())
                .subscribe(new ApiCallback<User>() {
                    @Override public void onFinish() { }
                    @Override public void onSuccess(User data) { got.add(data); }
                    @Override public void onError(ApiException apiException) { failed.add(apiException); }
                });
        assertEquals(Arrays.asList("", null), got);
        assertTrue(failed.isEmpty());
    }

    @Test
    public void loginStateSurvivesARestartAndCleanClearsIt() {
        User user = new User();
        user.setNickname("小明");
        UserManager.getInstance().setUser(user);
        UserManager.getInstance().setToken("t-1");

        // A new UserManager stands for the app after a restart: it can only see the user and token
        // if the singleton stored them somewhere lasting.
        UserManager restarted = new UserManager();
        assertTrue(restarted.isLogin());
        assertEquals("小明", restarted.getUser().getNickname());
        assertEquals("t-1", restarted.getToken());

        // clean on one instance is seen by yet another new instance, so it clears the stored state
        // and not only this object's fields.
        restarted.clean();
        assertFalse(new UserManager().isLogin());
    }
}
