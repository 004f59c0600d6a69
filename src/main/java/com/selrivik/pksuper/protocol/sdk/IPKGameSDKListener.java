/*
 * MainActivity implements it: a successful init loads the game page, and the login, logout and pay
 * outcomes go on to the page.
 */
package com.selrivik.pksuper.protocol.sdk;

import com.selrivik.pksuper.protocol.request.PKLoginInfo;

/**
 * The game's side: what PKGameSDK reports.
 */
public interface IPKGameSDKListener {
    void onInit(boolean state, String msg);

    void onLogin(boolean state, PKLoginInfo loginInfo);

    void onLogout(boolean state);

    void onPay(boolean state);
}
