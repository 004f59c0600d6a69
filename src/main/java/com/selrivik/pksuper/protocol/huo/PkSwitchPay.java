/*
 * Payment path that initialises the Punk SDK on demand before paying. The first onPay, and any
 * onPay after a failed init, starts initialisation. Success sets isInitSdk and calls onPay again
 * with the same order, which then takes the payment branch. Failure reports a failed payment. The
 * payment branch builds the same parameters as PkPay, adds the user token when the order has one,
 * and reports the result to PKGameSDK as a boolean pay state.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;
import android.text.TextUtils;

import com.selrivik.pksuper.protocol.model.icallback.IPkPay;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.punk.gamesdk.PunkSdkManager;
import com.punk.gamesdk.listener.OnInitSdkListener;
import com.punk.gamesdk.listener.OnPaymentListener;
import com.punk.gamesdk.model.CustomPayParam;
import com.punk.gamesdk.model.PaymentCallbackInfo;
import com.punk.gamesdk.model.PaymentErrorMsg;
import com.punk.gamesdk.model.RoleInfo;

public class PkSwitchPay implements IPkPay {
    private Activity mActivity;

    public PkSwitchPay(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Boxed Boolean starting false, and written only by the init callbacks. An onPay that arrives
     * while an init is still pending sees false and starts another init.
     */
    private Boolean isInitSdk=false;
    @Override
    public void onPay(PkCreateOrder orderInfo) {
        // The log says onInit on every call, including calls that go straight to payment.
        PKLog.w("pkgame", "onInit() : " + mActivity);
        if (!isInitSdk) {
            // Initialise the SDK first, then retry the payment
            PunkSdkManager.getInstance().applyPermissionWithInitSdk(mActivity, new OnInitSdkListener() {
                @Override
                public void initSuccess(String code, String msg) {
                    isInitSdk=true;
                    // This recursion is one level deep. isInitSdk is already true, so the repeated
                    // call takes the else branch with the captured order.
                    onPay(orderInfo);
                }

                @Override
                public void initError(String code, String msg) {
                    // The payment ends false. The next onPay tries init again.
                    isInitSdk=false;
                    PKGameSDK.getInstance().setPayState(false);
                }
            });
        }else {
            PKLog.w("pkgame", "orderInfo() : " + orderInfo.toString());
            CustomPayParam customPayParam = new CustomPayParam();
            customPayParam.setCp_order_id(orderInfo.getOrder_sn());
            customPayParam.setProduct_price(orderInfo.getAmount());
            customPayParam.setProduct_id(orderInfo.getProduct_id());
            customPayParam.setProduct_name(orderInfo.getProduct_name());
            customPayParam.setProduct_desc(orderInfo.getProduct_name());//购买

            // The token is set only when non-empty. A null or "" token leaves CustomPayParam's own
            // value untouched.
            if(!TextUtils.isEmpty(orderInfo.getUser_token())){
                customPayParam.setUser_token(orderInfo.getUser_token());
            }
            customPayParam.setCurrency("CNY");
            customPayParam.setExt(orderInfo.getOrder_sn());//CP自定义数据

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
            // The same parseInt rule as PkPay applies. A non-numeric level or vip throws here,
            // after init has succeeded, and no pay state is reported.
            roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));//角色等级
            roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());//角色名
            roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));//vip等级
            roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());//区服id
            roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());//区服名
            roleInfo.setEvent(5);
            customPayParam.setRole(roleInfo);

            // Each success or error sets the pay state once. Messages from either callback are
            // only logged.
            PunkSdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                    PKGameSDK.getInstance().setPayState(true);
                    PKLog.w("pkgame", "paymentSuccess : " + paymentCallbackInfo.msg);

                }

                @Override
                public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                    PKLog.w("pkgame", "paymentError : " + paymentErrorMsg.msg);
                    PKGameSDK.getInstance().setPayState(false);
                }
            });
        }
    }
}
