/*
 * Base class for Robolectric tests. Before each test it starts the back end from the sample data,
 * points Api.baseUrl at it, fixes the pay status to 6001, reports WeChat as not installed and
 * empties the album selection. After each test it tears down every activity it started, then stops
 * the server. Helpers start activities through tracked controllers and follow the intent the app
 * started last. Others pump the main looper while waiting for replies, and type into or click
 * views by id.
 */
package com.selnobex.yujia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.ui.LoginActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import backend.BackendServer;
import uk.co.senab.photoview.uitl.Bimp;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the back-end stand-in on 127.0.0.1, with the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;
    /**
     * Every activity started through start is recorded here so stopAll can tear it down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(Paths.get("stubs/backend/sample-data.json"));
        server.start(0);
        Api.baseUrl = server.url();
        // These static settings are reset before every test so one test's values cannot carry into
        // the next.
        PayTask.setResultStatus("6001");
        WXAPIFactory.setWXAppInstalled(false);
        Bimp.tempSelectBitmap.clear();
    }

    @After
    public void stopAll() {
        // Destroying unregisters MainActivity from the event bus, which outlives a test.
        for (ActivityController<?> controller : controllers) {
            // Reverses setup's lifecycle in order: pause, stop, then destroy.
            controller.pause().stop().destroy();
        }
        // Stopped last, after the activities that might still be calling it are gone.
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity that the app asked for last. */
    protected <T extends Activity> T startNext(Class<T> type) {
        // Each call consumes one queued intent; the assertion message names the class that was
        // actually started.
        Intent intent = nextStarted();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets replies from the back end arrive on the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each round idles the main looper so posted reply callbacks run,
        // then sleeps 10 ms to let network threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, with the phone permission granted. */
    protected void login(String mobile, String password) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_password, password);
        click(activity, R.id.btn_cf_login);
        // The login screen finishing marks success; the stored login state is then checked as
        // well.
        waitFor(activity::isFinishing);
        assertTrue(GetSharedMessage.isLogin());
    }

    protected void login() {
        login("13812345678", "abc12345");
    }

    protected static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
