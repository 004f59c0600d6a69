/*
 * Takes JSON messages from page JavaScript and turns them into calls on the game SDK singleton.
 * Each payload is URL-decoded and parsed, and its "on_type" field picks an action: start login,
 * set the logout flag, start a payment, report role data, or store a publish token. The pay and
 * role-report actions copy dash-prefixed fields such as "order-" and "role-" into request objects,
 * and pass along the Activity given to the constructor.
 */
package com.selrivik.h5.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selrivik.pksuper.protocol.request.PKPayInfo;
import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.selrivik.pksuper.protocol.utils.PkGameManager;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JSCommonApi {
    public final static String TAG = "H5-micro-js";

    /**
     * The Activity that payment and role-report calls run against; it is fixed at construction.
     */
    private final Activity mActivity;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public JSCommonApi(Activity activity) {
        mActivity = activity;
    }
    /**
     * This is exposed to page JavaScript by the interface annotation, and it returns nothing to
     * the page. The payload must be URL-encoded JSON.
     */
    @JavascriptInterface
    public void sendH5Data(String json) {
        PKLog.w("pklog", "接收到JS的数据:" + json);
        // The payload is URL-decoded before parsing, so the page must encode it. For example,
        // "%7B%22on_type%22%3A%22login%22%7D" decodes to {"on_type":"login"}, and any '+' becomes
        // a space.
        String jsonStr = URLDecoder.decode(json);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing on_type yields "", which matches no case, so the message is silently
            // dropped. Unknown types are dropped the same way.
            String on_type = jsonObject.optString("on_type", "");

            switch (on_type) {
                case "login":
                    PKGameSDK.getInstance().login();
                    break;
                case "logout":
                    PKGameSDK.getInstance().setLogoutState(true);
                    break;
                case "pay":
                    PKPayInfo payInfo = new PKPayInfo();
                    // The price is read as a double and narrowed to float, and a missing key gives
                    // 0. For example, 6.48 becomes 6.48f, which may lose precision on large
                    // amounts.
                    payInfo.setAmount((float) jsonObject.optDouble("order-product_price", 0.00));
                    payInfo.setRole_id(jsonObject.optString("role-role_id", ""));
                    payInfo.setAttach(jsonObject.optString("order-ext", ""));
                    payInfo.setRole_name(jsonObject.optString("role-role_name", ""));
                    payInfo.setProduct_id(jsonObject.optString("order-product_id", ""));
                    payInfo.setProduct_name(jsonObject.optString("order-product_name", ""));
                    payInfo.setCp_order_sn(jsonObject.optString("order-cp_order_id", ""));
                    payInfo.setZone_id(jsonObject.optString("role-server_id", ""));
                    payInfo.setZone_name(jsonObject.optString("role-server_name", ""));
                    // Payment takes role level as an int with default 1, but role reporting reads
                    // the same key as a string with default "".
                    payInfo.setRole_level(jsonObject.optInt("role-role_level", 1));
                    PKGameSDK.getInstance().pay(mActivity, payInfo);
                    break;
                case "uprole":
                    PKReportRoleInfo roleInfo = new PKReportRoleInfo();
                    roleInfo.setRole_id(jsonObject.optString("role-role_id", ""));
                    roleInfo.setRole_name(jsonObject.optString("role-role_name", ""));
                    roleInfo.setRole_level(jsonObject.optString("role-role_level", ""));
                    roleInfo.setZone_id(jsonObject.optString("role-server_id", ""));
                    roleInfo.setZone_name(jsonObject.optString("role-server_name", ""));
                    // Balance, party name and attach are always sent empty in role reports,
                    // whatever the page sends.
                    roleInfo.setBalance("");
                    // VIP level defaults to "1" when the page omits role-role_vip.
                    roleInfo.setVip(jsonObject.optString("role-role_vip", "1"));
                    roleInfo.setParty_name("");
                    roleInfo.setAttach("");
                    PKGameSDK.getInstance().submitRoleInfo(mActivity, roleInfo);
                    break;
                // A missing publish_token stores an empty string, because optString without a
                // fallback returns "" for absent keys.
                case "login_success":
                    //提取publish_token字段，储存当前玩家token信息
                    PkGameManager.getInstance().setToken(jsonObject.optString("publish_token"));
                    break;
            }
        } catch (JSONException ex) {
            // Only JSON parse errors are caught and logged here. Exceptions thrown by the SDK
            // calls above propagate to the caller.
            PKLog.w("pklog", "读取到 JS 发送的消息:JSON解析出错" + ex.getMessage());
        }
    }
}
