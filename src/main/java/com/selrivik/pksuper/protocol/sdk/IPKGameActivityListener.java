/*
 * MainActivity forwards each of its callbacks here after calling super, with the activity as the
 * first argument; PKGameSDK holds the implementation set through setActivityListener.
 */
package com.selrivik.pksuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * The game activity's callbacks, forwarded by the activity.
 */
public interface IPKGameActivityListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * MainActivity ignores the returned value and reports BACK as handled regardless.
     */
    boolean onKeyDown(Activity activity, int keyCode, KeyEvent msg);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * PKGameSDK calls this only for a successful logout, and before the page is told.
     */
    void onGameLogout();
}
