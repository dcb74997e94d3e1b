package com.pridatra.app;

import android.app.Activity;
import android.content.Intent;

import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.server.AppServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Jobs run against the server replacement on loopback, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("app.server");
    }

    @Before
    public void loggedOut() {
        UserManager.getInstance().clean();
        InfiniteServiceAdapter.getInstance().refreshHeaders();
    }

    /**
     * Runs what the test left queued (ButterKnife re-enables clicks in a posted task), then drops the
     * screens of this test from the app's static EventBus.
     */
    @After
    public void dropSubscribers() throws Exception {
        shadowOf(getMainLooper()).idle();
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Lets the main looper run while Rx's IO threads answer; bounded to about two seconds. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The first value of a request; the main looper runs meanwhile (answers arrive there), bounded. */
    protected static <T> T await(Observable<T> request) {
        TestObserver<T> observer = request.test();
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Logs in with a password as LoginActivity stores it: the user, its token and the headers. */
    protected static LoginInfo login(String phone, String password) {
        LoginInfo info = await(UserRepository.getInstance()
                .loginRegisterByPwd(phone, "86", StringUtil.md5(password), "test-device"));
        UserManager.getInstance().setUser(info);
        UserManager.getInstance().setToken(info.getTokenBean().getToken());
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        return info;
    }

    /** Creates the activity that the app started last, as the host would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }
}
