/*
 * Converts a PkCreateOrder into the Punk SDK's payment parameters and role info, opens its payment
 * UI, and reports the outcome to PKGameSDK as a boolean pay state. The order number is used as
 * both the CP order id and the ext field. The product name also serves as the description, and the
 * currency is fixed to CNY.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;

import com.selrivik.pksuper.protocol.model.icallback.IPkPay;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.punk.gamesdk.PunkSdkManager;
import com.punk.gamesdk.listener.OnPaymentListener;
import com.punk.gamesdk.model.CustomPayParam;
import com.punk.gamesdk.model.PaymentCallbackInfo;
import com.punk.gamesdk.model.PaymentErrorMsg;
import com.punk.gamesdk.model.RoleInfo;

public class PkPay implements IPkPay {
    private Activity mActivity;

    public PkPay(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onPay(PkCreateOrder orderInfo) {
        // orderInfo is dereferenced at once, so it must be non-null. So must its getRoleInfo()
        // value, which is read for every role field below.
        PKLog.w("pkgame", "orderInfo() : "+orderInfo.toString());
        CustomPayParam customPayParam = new CustomPayParam();
        customPayParam.setCp_order_id(orderInfo.getOrder_sn());
        customPayParam.setProduct_price(orderInfo.getAmount());
        customPayParam.setProduct_id(orderInfo.getProduct_id());
        customPayParam.setProduct_name(orderInfo.getProduct_name());
        customPayParam.setProduct_desc(orderInfo.getProduct_name());//购买

        customPayParam.setCurrency("CNY");
        customPayParam.setExt(orderInfo.getOrder_sn());//CP自定义数据

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(orderInfo.getRoleInfo().getRole_id());
        // Level and vip arrive as strings and are parsed here. A null, empty or non-numeric value
        // such as "v3" throws NumberFormatException before showPay, so no pay state is reported.
        roleInfo.setRole_level(Integer.parseInt(orderInfo.getRoleInfo().getRole_level()));//角色等级
        roleInfo.setRole_name(orderInfo.getRoleInfo().getRole_name());//角色名
        roleInfo.setRole_vip(Integer.parseInt(orderInfo.getRoleInfo().getVip()));//vip等级
        roleInfo.setServer_id(orderInfo.getRoleInfo().getZone_id());//区服id
        roleInfo.setServer_name(orderInfo.getRoleInfo().getZone_name());//区服名
        // Payment uses event 5, whereas PkSubmit sends 4 when reporting the role.
        roleInfo.setEvent(5);
        customPayParam.setRole(roleInfo);

        PunkSdkManager.getInstance().showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                // Only the success flag reaches PKGameSDK. The callback's message goes only to the
                // log.
                PKGameSDK.getInstance().setPayState(true);
                PKLog.w("pkgame", "paymentSuccess : "+paymentCallbackInfo.msg);

            }
            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                PKLog.w("pkgame", "paymentError : "+paymentErrorMsg.msg);
                PKGameSDK.getInstance().setPayState(false);
            }
        });

    }
}
