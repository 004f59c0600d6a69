/*
 * Starts Punk SDK initialisation, with its permission request, for the activity given at
 * construction, and reports the outcome to PKGameSDK. Success sets the init state true and failure
 * sets it false, each with the SDK's message. The code string from either callback is not passed
 * on.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;

import com.selrivik.pksuper.protocol.model.icallback.IPkInit;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.punk.gamesdk.PunkSdkManager;
import com.punk.gamesdk.listener.OnInitSdkListener;

public class PkInit implements IPkInit {
    private Activity mActivity;
    public PkInit(Activity mActivity) {
        this.mActivity=mActivity;
    }
    @Override
    public void onInit() {
        PKLog.w("pkgame", "onInit() : "+mActivity);
        // onInit has no result of its own. The outcome reaches PKGameSDK only through this
        // listener.
        PunkSdkManager.getInstance().applyPermissionWithInitSdk(mActivity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                PKLog.w("MainActivity", "初始化成功了 "+msg );
                PKGameSDK.getInstance().setInitState(true, msg);

            }

            @Override
            public void initError(String code, String msg) {
                PKLog.w("MainActivity", "初始化失败了 "+msg );
                PKGameSDK.getInstance().setInitState(false, msg);
            }
        });


    }
}
