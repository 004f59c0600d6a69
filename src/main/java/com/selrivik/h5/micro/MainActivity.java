/*
 * Hosts the game page in a WebView and joins it to PKGameSDK. onCreate wires the page's
 * JSCommonApi bridge and the file chooser, then starts the SDK, whose onInit answer either loads
 * game_url or shows the failure message. The SDK's login, logout and pay outcomes come back
 * through the IPKGameSDKListener methods and go to the page as one JSON string each, through
 * sendResult. Every lifecycle, key, result and permission callback is passed on after super to the
 * SDK's activity listener.
 */
package com.selrivik.h5.micro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selrivik.h5.js.JSCommonApi;
import com.selrivik.pksuper.protocol.request.PKLoginInfo;
import com.selrivik.pksuper.protocol.sdk.IPKGameSDKListener;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.selrivik.pksuper.protocol.utils.PkGameManager;

import org.json.JSONObject;

/**
 * Shows the game page; the page sends its messages to JSCommonApi and gets the SDK's results
 * through its function onSdkResult.
 */
public class MainActivity extends Activity implements IPKGameSDKListener {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WebViewManager gets this activity before the WebView exists; it later serves the chooser
        // below and the results in onActivityResult.
        WebViewManager.getInstance().init(this);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JSCommonApi(this), "JSCommonApi");
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return WebViewManager.getInstance().onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
        // The WebView is assigned and shown before the SDK starts because, with switch_pay, init
        // calls onInit before it returns, and onInit loads the page into mWebView.
        setContentView(mWebView);
        PKGameSDK.getInstance().init(this, this);
        // This call and all the forwarding below need setActivityListener to have been called
        // first, because getActivityListener returns null until then.
        PKGameSDK.getInstance().getActivityListener().onCreate(this);
    }

    @Override
    public void onInit(boolean state, String msg) {
        if (state) {
            // On success the page's address comes from the game_url setting; on failure the SDK's
            // message is only toasted and no page is loaded.
            String gameUrl = PkGameManager.getInstance().getConfiguration().getProperty("game_url");
            PKLog.w("MainActivity", "loadUrl " + gameUrl);
            mWebView.loadUrl(gameUrl);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLogin(boolean state, PKLoginInfo loginInfo) {
        sendResult("login", state, loginInfo);
    }

    @Override
    public void onLogout(boolean state) {
        sendResult("logout", state, null);
    }

    @Override
    public void onPay(boolean state) {
        sendResult("pay", state, null);
    }

    private void sendResult(String onType, boolean state, Object data) {
        // The JSON is built by hand: on_type and state are written as given, and data goes through
        // Gson, which writes null when there is no data. Example: a failed payment gives
        // {"on_type":"pay","state":false,"data":null}.
        String json = "{\"on_type\":\"" + onType + "\",\"state\":" + state + ",\"data\":" + new Gson().toJson(data) + "}";
        // JSONObject.quote turns the JSON into a JavaScript string literal, so onSdkResult
        // receives text to parse, not an object. runOnUiThread is needed because pay results
        // arrive on the HTTP worker thread, and WebView calls must be made on the UI thread.
        runOnUiThread(() -> mWebView.evaluateJavascript("onSdkResult(" + JSONObject.quote(json) + ")", null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        PKGameSDK.getInstance().getActivityListener().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PKGameSDK.getInstance().getActivityListener().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PKGameSDK.getInstance().getActivityListener().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PKGameSDK.getInstance().getActivityListener().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PKGameSDK.getInstance().getActivityListener().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PKGameSDK.getInstance().getActivityListener().onDestroy(this);
    }

    /**
     * BACK is consumed in onKeyDown, where the double press decides.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the platform's default of finishing the activity does not run
        // here.
        PKGameSDK.getInstance().getActivityListener().onBackPressed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PKGameSDK.getInstance().getActivityListener().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both get every result, whatever its requestCode: WebViewManager first, for the page's
        // file chooser, then the SDK.
        WebViewManager.getInstance().onActivityResult(requestCode, resultCode, data);
        PKGameSDK.getInstance().getActivityListener().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener's boolean is ignored. BACK is always reported as handled, and any other key
        // falls through to the platform's default.
        PKGameSDK.getInstance().getActivityListener().onKeyDown(this, keyCode, event);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PKGameSDK.getInstance().getActivityListener().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PKGameSDK.getInstance().getActivityListener().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }
}
