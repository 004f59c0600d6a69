/*
 * Robolectric tests that drive MainActivity the way the page does, by handing JSON messages to its
 * JSCommonApi bridge. They check what the page receives through onSdkResult, what is logged under
 * the PunkSdk tag and which activities are started. One PkServer runs on the port of server_url
 * for all tests, and each test gets a freshly set-up activity. waitFor awaits work done on other
 * threads and idles the main looper so that posted runOnUiThread calls can run.
 */
package com.selrivik.h5.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.selrivik.h5.js.JSCommonApi;
import com.selrivik.pksuper.protocol.utils.PkGameManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pkserver.PkServer;

/**
 * Each job of the app, through the activity as the app joins it, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A role report as the page sends it; roleReportReachesPunkWithEvent4 checks that these values
     * arrive in setRole.
     */
    private static final String ROLE = "{\"on_type\":\"uprole\",\"role-role_id\":\"r1\",\"role-role_name\":\"hero\","
            + "\"role-role_level\":\"3\",\"role-role_vip\":\"2\",\"role-server_id\":\"s1\",\"role-server_name\":\"one\"}";
    /**
     * Left open, so that each test closes it with "}" or adds order-product_id first.
     */
    private static final String PAY = "{\"on_type\":\"pay\",\"order-product_price\":6,\"order-product_name\":\"gems\","
            + "\"order-cp_order_id\":\"cp1\",\"role-role_id\":\"r1\"";

    private static HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PkServer.start(URI.create(settings().getProperty("server_url")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Properties settings() {
        // The live settings, so a test's setProperty changes what the app reads; any test that
        // changes a setting restores it in finally.
        return PkGameManager.getInstance().getConfiguration();
    }

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so PKGameSDK.init has run
        // before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Calls the bridge's sendH5Data directly on the test thread, as the page would.
     */
    private void send(String json) {
        ((JSCommonApi) shadowOf(activity.mWebView).getJavascriptInterface("JSCommonApi")).sendH5Data(json);
    }

    private String punk() {
        StringBuilder log = new StringBuilder();
        // Joins every message logged under PunkSdk, one per line, so that tests can search it for
        // calls.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PunkSdk")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    private String lastJavascript() {
        return shadowOf(activity.mWebView).getLastEvaluatedJavascript();
    }

    /** Lets the main looper run the answers of other threads until done. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds in all; on a timeout it just returns, and
        // the assertions after it fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the page function onSdkResult was last given. */
    private JSONObject page() throws JSONException {
        String js = lastJavascript();
        assertTrue(js, js.startsWith("onSdkResult(") && js.endsWith(")"));
        // "onSdkResult(" is 12 characters long, so the substring is the quoted literal. Wrapping
        // it in […] lets JSONArray unquote it, and the text is then parsed as the result object.
        // Example: onSdkResult("{\"on_type\":\"pay\"}") gives {"on_type":"pay"}.
        return new JSONObject(new JSONArray("[" + js.substring(12, js.length() - 1) + "]").getString(0));
    }

    @Test
    public void startLoadsTheGamePageAfterPunkInit() {
        // With switch_pay off, init runs PkInit at creation, and its success has loaded game_url.
        assertTrue(punk().contains("applyPermissionWithInitSdk"));
        assertEquals(settings().getProperty("game_url"), shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void loginGivesThePageAToken() throws Exception {
        send("{\"on_type\":\"login\"}");
        // Login may answer from another thread, so the test waits until some JavaScript has been
        // evaluated.
        waitFor(() -> lastJavascript() != null);
        JSONObject result = page();
        assertTrue(result.getBoolean("state"));
        assertFalse(result.getJSONObject("data").getString("access_token").isEmpty());
        assertFalse(result.getJSONObject("data").getString("channel_user_id").isEmpty());

        // Logging in again is heard once, not once per earlier login
        activity.mWebView.evaluateJavascript("", null);
        send("{\"on_type\":\"login\"}");
        // The empty call reset the last JavaScript to "", so any non-empty text is the second
        // answer.
        waitFor(() -> !lastJavascript().isEmpty());
        // Counted over both logins, so a repeated callback would raise the count above 2.
        assertEquals(2, ShadowLog.getLogsForTag("pkgame").stream().filter(item -> item.msg.startsWith("logincallBack")).count());
    }

    @Test
    public void roleReportReachesPunkWithEvent4() {
        send(ROLE);
        // Role reports are checked at once, without waiting; level and vip arrive as numbers
        // although the page sent them as text.
        assertTrue(punk(), punk().contains("setRole {\"role_id\":\"r1\",\"role_level\":3,\"role_name\":\"hero\",\"role_vip\":2,"
                + "\"server_id\":\"s1\",\"server_name\":\"one\",\"event\":4}"));
    }

    @Test
    public void aRefusedOrUnsentOrderEndsFalse_aMadeOrderReachesPunkAndEndsUnpaid() throws Exception {
        // A role is reported first, so that a made order has a role to carry.
        send(ROLE);
        // Without order-product_id the order is refused, so pay ends false and no showPay is
        // logged.
        send(PAY + "}");
        waitFor(() -> lastJavascript() != null);
        assertEquals("pay", page().getString("on_type"));
        assertFalse(page().getBoolean("state"));
        assertFalse(punk().contains("showPay"));

        String serverUrl = settings().getProperty("server_url");
        // An address the request can't reach, so the exception path must also end in false.
        settings().setProperty("server_url", "http://localhost:1");
        try {
            // Clears the page's last call, so that the next one can be waited for
            activity.mWebView.evaluateJavascript("", null);
            send(PAY + ",\"order-product_id\":\"p1\"}");
            waitFor(() -> !lastJavascript().isEmpty());
            assertFalse(page().getBoolean("state"));
            assertFalse(punk().contains("showPay"));
        } finally {
            settings().setProperty("server_url", serverUrl);
        }

        activity.mWebView.evaluateJavascript("", null);
        send(PAY + ",\"order-product_id\":\"p1\"}");
        waitFor(() -> !lastJavascript().isEmpty());
        assertFalse(page().getBoolean("state"));
        // A made order reaches showPay with a cp_order_id of PK and digits, the price as 6.0 and
        // the reported role, while the page still hears false.
        assertTrue(punk(), punk().matches("(?s).*showPay \\{\"cp_order_id\":\"PK\\d+\",\"product_price\":6\\.0,\"product_id\":\"p1\","
                + "\"product_name\":\"gems\".*\"role_id\":\"r1\".*\"event\":5.*"));
    }

    @Test
    public void switchPayInitsPunkOnThePaymentAndPassesThePageToken() throws Exception {
        // The activity from start is torn down and the log cleared, so the checks below see only
        // the new activity.
        controller.destroy();
        ShadowLog.clear();
        settings().setProperty("switch_pay", "true");
        try {
            start();
            // With switch_pay on, creation starts no init but still loads the game page.
            assertFalse(punk().contains("applyPermissionWithInitSdk"));
            assertEquals(settings().getProperty("game_url"), shadowOf(activity.mWebView).getLastLoadedUrl());

            // The page's token t1, which must reach showPay as user_token.
            send("{\"on_type\":\"login_success\",\"publish_token\":\"t1\"}");
            send(ROLE);
            send(PAY + ",\"order-product_id\":\"p1\"}");
            waitFor(() -> lastJavascript() != null);
            assertFalse(page().getBoolean("state"));
            // Init shows up in the log before showPay, because it now happens on the payment.
            assertTrue(punk(), punk().matches("(?s).*applyPermissionWithInitSdk.*showPay \\{.*\"user_token\":\"t1\".*"));
        } finally {
            settings().setProperty("switch_pay", "false");
        }
    }

    @Test
    public void logoutLogsPunkOutAndTellsThePage() throws Exception {
        send("{\"on_type\":\"logout\"}");
        // No waiting is needed: the logout answer is evaluated before send returns, because
        // runOnUiThread runs at once on the main thread the test uses.
        assertTrue(punk().contains("logout"));
        assertEquals("logout", page().getString("on_type"));
        assertTrue(page().getBoolean("state"));
    }

    @Test
    public void firstBackPressShowsTheToastAndDestroyReleasesPunk() {
        // A key other than BACK shows no toast.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(ShadowToast.getTextOfLatestToast());
        // BACK is reported as handled, and the first press only toasts, leaving the activity
        // running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The full teardown reaches onDestroy, which is forwarded to the SDK's listener, and that
        // listener logs recycle.
        controller.pause().stop().destroy();
        assertTrue(punk().contains("recycle"));
    }

    @Test
    public void imageInputFromTheAlbumReachesThePage_aCancelGivesNull() {
        // The album path is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = received::add;
        chooseFile("image/*", callback);
        // Item 1 of the dialog is the album, which starts an ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked Uri reaches the callback as a one-element array.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertEquals(picked, received.get(0)[0]);

        chooseFile("image/*", callback);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A cancelled pick still calls back, with null, so the page's file input is not left
        // waiting.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    @Test
    public void aPhotoFromTheGenericChooserReachesThePage_anotherTypeGetsNull() throws Exception {
        // As the manifest ships; below 30 Android hands the camera's file to a media scanner that isn't here
        activity.getApplicationInfo().targetSdkVersion = 34;
        List<Uri[]> received = new ArrayList<>();
        Intent chooser = chooseFile("*/*", received::add).intent;
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = new File(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        // The file is created here as the camera would create it, so the result with no data is
        // read as that photo.
        assertTrue(photo.createNewFile());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), received.get(0)[0]);

        // image/png is answered with null right away.
        chooseFile("image/png", received::add);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    private ShadowActivity.IntentForResult chooseFile(String acceptType, ValueCallback<Uri[]> callback) {
        // Calls the activity's WebChromeClient with a single accept type, MODE_OPEN and capture
        // off.
        shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // What WebViewManager starts first: the storage permission for images, the chooser for */*
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aMessageThatIsNotJsonChangesNothing() throws Exception {
        // The log is captured first, so only messages added by the bad message could make it
        // differ.
        String before = punk();
        send("not json");
        // The looper is idled so that any posted answer would have been evaluated before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastJavascript());
        assertEquals(before, punk());
    }
}
