/*
 * Application hook that, in onCreate, registers an activity listener with the PKGameSDK singleton.
 * Most of its callbacks only log. Activity destroy recycles the Punk SDK, and game logout logs out
 * of it. The back key runs a double-press exit that uses the exitTime field, shared between this
 * object and the listener. The other Application callbacks only log.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selrivik.pksuper.protocol.model.icallback.IApplication;
import com.selrivik.pksuper.protocol.sdk.IPKGameActivityListener;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.punk.gamesdk.PunkSdkManager;

public class PkApplication  implements IApplication {
    private Context mContext;
    public PkApplication(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Application application) {
        PKLog.w("pkgame", "onConfigurationChanged");
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
        PKLog.w("pkgame", "onAttachBaseContext");
    }

    @Override
    public void onCreate(Application application) {
        // The anonymous listener holds onto this PkApplication, so every back press it handles
        // reads and writes this instance's exitTime.
        PKGameSDK.getInstance().setActivityListener(new IPKGameActivityListener() {
            @Override
            public void onCreate(Activity activity) {
                PKLog.w("pkgame", " onCreate");
            }

            @Override
            public void onStart(Activity activity) {
                PKLog.w("pkgame", " onStart");
            }

            @Override
            public void onRestart(Activity activity) {
                PKLog.w("pkgame", " onRestart");
            }

            @Override
            public void onResume(Activity activity) {
                PKLog.w("pkgame", " onResume");
            }

            @Override
            public void onPause(Activity activity) {
                PKLog.w("pkgame", " onPause");
            }

            @Override
            public void onStop(Activity activity) {
                PKLog.w("pkgame", " onStop");
            }

            @Override
            public void onDestroy(Activity activity) {
                PKLog.w("pkgame", " onDestroy");
                // Each activity destroy the listener receives recycles the Punk SDK, after the log
                // line.
                PunkSdkManager.getInstance().recycle();
            }

            @Override
            public void onBackPressed(Activity activity) {
                PKLog.w("pkgame", " onBackPressed");
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                PKLog.w("pkgame", " onNewIntent");
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                PKLog.w("pkgame", " onActivityResult");
            }

            // Every key press lands here, whatever the keyCode, and false is always returned. Only
            // BACK acts.
            @Override
            public boolean onKeyDown(Activity activity, int keyCode, KeyEvent msg) {
                PKLog.w("pkgame", " onKeyDown");
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // exitTime starts at 0, so the first back press always shows the toast. A second
                // press 1500 ms after the toast finishes the app, while one at 2500 ms shows the
                // toast again. A gap of exactly 2000 ms also exits, since the test is strictly
                // greater.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    // The time is recorded only when the toast shows, so the two-second window
                    // counts from the most recent toast.
                    exitTime = System.currentTimeMillis();
                } else{
                    activity.finish();
                    // finish closes only this activity, and System.exit(0) then ends the whole
                    // process. This call does not return, so the return false below is reached
                    // only on the toast path.
                    System.exit(0);
                }
                return false;
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
                PKLog.w("pkgame", " onConfigurationChanged");
            }

            @Override
            public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                PKLog.w("pkgame", " onRequestPermissionResult");
            }

            @Override
            public void onGameLogout() {
                PKLog.w("pkgame", " onGameLogout");
                // A logout reported by the game is forwarded to the Punk SDK's logout.
                PunkSdkManager.getInstance().logout();
            }
        });
    }


    @Override
    public void onTerminate(Application application) {
        PKLog.w("pkgame", "onTerminate");
    }
    /**
     * Milliseconds of the last toast, 0 until the first back press. It is written only by the
     * listener's onKeyDown.
     */
    private long exitTime=0;
}
