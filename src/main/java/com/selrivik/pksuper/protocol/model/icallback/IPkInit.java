/*
 * Starts channel initialisation; PKGameSDK.init calls it only when switch_pay is off.
 */
package com.selrivik.pksuper.protocol.model.icallback;

public interface IPkInit {
    void onInit();
}
