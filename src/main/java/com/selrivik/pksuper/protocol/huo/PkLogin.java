/*
 * Bridges Punk SDK login and logout to PKGameSDK. onLogin shows the login UI and registers result
 * listeners once per instance. A successful login is copied into a PKLoginInfo with the token,
 * channel user id and a message, and is reported with the stored activity. A failed login reports
 * an empty PKLoginInfo. Logout results become a boolean logout state.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;

import com.selrivik.pksuper.protocol.model.icallback.IPkLogin;
import com.selrivik.pksuper.protocol.request.PKLoginInfo;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.punk.gamesdk.PunkSdkManager;
import com.punk.gamesdk.listener.OnLoginListener;
import com.punk.gamesdk.listener.OnLogoutListener;
import com.punk.gamesdk.model.LoginErrorMsg;
import com.punk.gamesdk.model.LogincallBack;

public class PkLogin implements IPkLogin {
    private Activity mActivity;

    public PkLogin(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Set once this object's login and logout listeners are added.
     */
    private boolean isAddListener=false;

    /**
     * Each call opens the login UI; the first also adds a login listener and a logout listener.
     */
    @Override
    public void onLogin() {
        PKLog.w("pkgame", "onLogin()");
        // The UI is requested before the flag check, so it opens on every call, including calls
        // after the listeners already exist.
        PunkSdkManager.getInstance().showLogin(true);
        if (isAddListener) {
            return;
        }
        isAddListener=true;
        PunkSdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                PKLog.w("pkgame", "logincallBack.authInfo:" + logincallBack.authInfo);
                // Only the token, member id and a fixed message are copied. authInfo is logged but
                // not passed on.
                PKLoginInfo info = new PKLoginInfo();
                info.setAccess_token(logincallBack.user_token);
                info.setChannel_user_id(logincallBack.mem_id);
                info.setMsg("登录成功");
                // After each successful login, the floating widget is placed at 200,700 before
                // PKGameSDK is told.
                PunkSdkManager.getInstance().setFloatInitXY(200,700);
                PKGameSDK.getInstance().setLoginState(mActivity, true, info);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                // The details in loginErrorMsg are dropped. PKGameSDK receives a new PKLoginInfo
                // with no fields set here.
                PKGameSDK.getInstance().setLoginState(mActivity, false, new PKLoginInfo());
            }
        });

        PunkSdkManager.getInstance().addLogoutListener(new OnLogoutListener(){
            @Override
            public void logoutSuccess(int i, String s, String s1) {
                PKLog.w("pkgame", "addLogoutListener : "+s+"      "+s1+"       i  "+i);
                // The logout codes and messages are only logged, and only the boolean reaches
                // PKGameSDK.
                PKGameSDK.getInstance().setLogoutState(true);
            }
            @Override
            public void logoutError(int i, String s, String s1) {
                PKLog.w("pkgame", "addLogoutListener : "+s+"      "+s1+"       i  "+i);
                PKGameSDK.getInstance().setLogoutState(false);
            }
        });
    }
}
