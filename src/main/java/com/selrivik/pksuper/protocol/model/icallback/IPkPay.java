/*
 * Receives a created order: createOrder calls it with the parsed order, and PKGameSDK's own
 * implementation adds role and token before passing the order on.
 */
package com.selrivik.pksuper.protocol.model.icallback;

import com.selrivik.pksuper.protocol.response.PkCreateOrder;

public interface IPkPay {
    void onPay(PkCreateOrder orderInfo);
}
