/**
 * Stand-in for the Punk channel SDK (an outside sign-in and billing service), not the real SDK.
 * Init succeeds, sign-in makes a fresh user, billing always answers unpaid; each call is logged
 * under the tag PunkSdk.
 */
package com.punk.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.punk.gamesdk.listener.OnInitSdkListener;
import com.punk.gamesdk.listener.OnLoginListener;
import com.punk.gamesdk.listener.OnLogoutListener;
import com.punk.gamesdk.listener.OnPaymentListener;
import com.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.punk.gamesdk.model.CustomPayParam;
import com.punk.gamesdk.model.LogincallBack;
import com.punk.gamesdk.model.PaymentErrorMsg;
import com.punk.gamesdk.model.RoleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class PunkSdkManager {
    private static final String TAG = "PunkSdk";
    private static final PunkSdkManager instance = new PunkSdkManager();

    private final AtomicInteger lastMemId = new AtomicInteger();
    private final List<OnLoginListener> loginListeners = new ArrayList<>();
    private LogincallBack user;

    public static PunkSdkManager getInstance() {
        return instance;
    }

    public void applyPermissionWithInitSdk(Activity activity, OnInitSdkListener listener) {
        Log.w(TAG, "applyPermissionWithInitSdk " + activity);
        listener.initSuccess("200", "init success");
    }

    /**
     * Signs a new user in; each added login listener hears of it on the main looper.
     */
    public void showLogin(boolean show) {
        Log.w(TAG, "showLogin " + show);
        new Handler(Looper.getMainLooper()).post(() -> {
            LogincallBack signedIn = new LogincallBack();
            signedIn.mem_id = String.valueOf(lastMemId.incrementAndGet());
            signedIn.user_token = UUID.randomUUID().toString();
            signedIn.authInfo = signedIn.mem_id + ":" + signedIn.user_token;
            user = signedIn;
            for (OnLoginListener listener : loginListeners) {
                listener.loginSuccess(signedIn);
            }
        });
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListeners.add(listener);
    }

    /**
     * Nothing here signs a user out on Punk's side, so the listener is never called.
     */
    public void addLogoutListener(OnLogoutListener listener) {
        Log.w(TAG, "addLogoutListener");
    }

    public void setFloatInitXY(int x, int y) {
        Log.w(TAG, "setFloatInitXY " + x + "," + y);
    }

    public void logout() {
        Log.w(TAG, "logout " + (user == null ? null : user.mem_id));
        user = null;
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        Log.w(TAG, "showPay " + new Gson().toJson(param));
        PaymentErrorMsg error = new PaymentErrorMsg();
        error.msg = "unpaid: billing is a stand-in";
        listener.paymentError(error);
    }

    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        Log.w(TAG, "setRole " + new Gson().toJson(roleInfo));
        callBack.submitSuccess();
    }

    public void recycle() {
        Log.w(TAG, "recycle");
        loginListeners.clear();
        user = null;
    }
}
