/** Stand-in for the Punk channel SDK (an outside sign-in and billing service), not the real SDK. */
package com.punk.gamesdk.listener;

import com.punk.gamesdk.model.LoginErrorMsg;
import com.punk.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
