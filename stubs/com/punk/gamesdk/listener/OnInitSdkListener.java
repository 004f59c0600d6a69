/** Stand-in for the Punk channel SDK (an outside sign-in and billing service), not the real SDK. */
package com.punk.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
