/** Stand-in for the Punk channel SDK (an outside sign-in and billing service), not the real SDK. */
package com.punk.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
