/*
 * Starts a login; PKGameSDK.login forwards to it with nothing to pass.
 */
package com.selrivik.pksuper.protocol.model.icallback;

public interface IPkLogin {
    void onLogin();
}
