/*
 * A single shared instance that init must set up before login, submitRoleInfo, pay or any
 * set…State call, because those use the listener and the adapters created there. Requests go out
 * to the login, submit and pay adapters, and their outcomes come back through the set…State
 * methods to the IPKGameSDKListener. A payment first creates an order on the PK server, then
 * completes it with the last reported role and the stored token before the pay adapter gets it.
 */
package com.selrivik.pksuper.protocol.sdk;

import android.app.Activity;

import com.selrivik.pksuper.protocol.PKGameHttpRequest;
import com.selrivik.pksuper.protocol.huo.PkInit;
import com.selrivik.pksuper.protocol.huo.PkLogin;
import com.selrivik.pksuper.protocol.huo.PkPay;
import com.selrivik.pksuper.protocol.huo.PkSubmit;
import com.selrivik.pksuper.protocol.huo.PkSwitchPay;
import com.selrivik.pksuper.protocol.model.icallback.IPkLogin;
import com.selrivik.pksuper.protocol.model.icallback.IPkPay;
import com.selrivik.pksuper.protocol.model.icallback.IPkSubmit;
import com.selrivik.pksuper.protocol.request.PKLoginInfo;
import com.selrivik.pksuper.protocol.request.PKPayInfo;
import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;
import com.selrivik.pksuper.protocol.utils.PkGameManager;

/**
 * Between the page and the channel adapters: runs them and reports their outcomes to the game.
 */
public class PKGameSDK {
    private static final PKGameSDK instance = new PKGameSDK();

    private IPKGameSDKListener mListener;
    private IPKGameActivityListener mActivityListener;
    private IPkLogin mPkLogin;
    private IPkSubmit mPkSubmit;
    private IPkPay mPkPay;
    /**
     * The last reported role, which goes with each order.
     */
    private PKReportRoleInfo mRoleInfo;

    public static PKGameSDK getInstance() {
        return instance;
    }

    /**
     * With switch_pay, Punk inits on the first payment, so init succeeds at once.
     */
    public void init(Activity activity, IPKGameSDKListener listener) {
        mListener = listener;
        mPkLogin = new PkLogin(activity);
        mPkSubmit = new PkSubmit(activity);
        // parseBoolean accepts only "true", in any case; a missing setting gives null and so
        // false, which picks PkPay with PkInit.
        if (Boolean.parseBoolean(PkGameManager.getInstance().getConfiguration().getProperty("switch_pay"))) {
            mPkPay = new PkSwitchPay(activity);
            // Answers onInit synchronously, before init returns.
            setInitState(true, "switch_pay");
        } else {
            mPkPay = new PkPay(activity);
            new PkInit(activity).onInit();
        }
    }

    public IPKGameActivityListener getActivityListener() {
        return mActivityListener;
    }

    public void setActivityListener(IPKGameActivityListener activityListener) {
        mActivityListener = activityListener;
    }

    public void login() {
        mPkLogin.onLogin();
    }

    public void submitRoleInfo(Activity activity, PKReportRoleInfo roleInfo) {
        mRoleInfo = roleInfo;
        mPkSubmit.onSubmit(roleInfo);
    }

    public void pay(Activity activity, PKPayInfo payInfo) {
        // The lambda is the IPkPay that createOrder calls, on its worker thread, once a 200 answer
        // carries an order.
        PKGameHttpRequest.createOrder(payInfo, orderInfo -> {
            // The role is read when the order arrives, so a report made while the request was out
            // still counts; the role is null if no report was made.
            orderInfo.setRoleInfo(mRoleInfo);
            orderInfo.setUser_token(PkGameManager.getInstance().getToken());
            mPkPay.onPay(orderInfo);
        });
    }

    public void setInitState(boolean state, String msg) {
        mListener.onInit(state, msg);
    }

    public void setLoginState(Activity activity, boolean state, PKLoginInfo loginInfo) {
        mListener.onLogin(state, loginInfo);
    }

    public void setLogoutState(boolean state) {
        // Only a successful logout reaches the activity listener, while the game listener hears
        // either outcome.
        if (state) {
            mActivityListener.onGameLogout();
        }
        mListener.onLogout(state);
    }

    public void setPayState(boolean state) {
        mListener.onPay(state);
    }
}
