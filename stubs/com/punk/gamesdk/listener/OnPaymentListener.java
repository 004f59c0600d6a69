/** Stand-in for the Punk channel SDK (an outside sign-in and billing service), not the real SDK. */
package com.punk.gamesdk.listener;

import com.punk.gamesdk.model.PaymentCallbackInfo;
import com.punk.gamesdk.model.PaymentErrorMsg;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
