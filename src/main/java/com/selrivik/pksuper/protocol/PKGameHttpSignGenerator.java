/*
 * Builds a request signature from this object's own Gson-serialised fields. buildString serialises
 * the object, including any subclass fields, to JSON, sorts the keys and joins non-empty values as
 * key=value& pairs. generateSignString joins the request type, encoded URL, encoded parameter
 * string, client key and channel key with & and stores the MD5 of that text in sign. Because sign
 * is itself a serialised field, a sign left from an earlier call is part of the next parameter
 * string. By default Gson leaves the null sign out before the first call.
 */
package com.selrivik.pksuper.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selrivik.pksuper.protocol.secret.MD5;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.selrivik.pksuper.protocol.utils.PkGameManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PKGameHttpSignGenerator implements IPKGameHttpSignGenerator {
	@SerializedName("sign")
	private String sign;
	@SerializedName("device-type")
	private final String type ="ph5sdk-micro";

	/**
	 * 获取签名字串
	 * @param requesttype 请求类型
	 * @param serviceUrl 接口
	 * @return 签名
	 */
	@Override
	public String generateSignString(String requesttype,String serviceUrl) {
		String paramStr =buildString(false);
		// Drops the single trailing & left by buildString. For example,
		// "device-type=ph5sdk-micro&" becomes "device-type=ph5sdk-micro".
		if (paramStr.endsWith("&")) {
			paramStr = paramStr.substring(0, paramStr.length() - 1);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(requesttype).append("&");
		sb.append(urlEnCode(serviceUrl)).append("&");
		// Values are not encoded one by one here (buildString(false)). Instead the whole joined
		// string is encoded once, so its = and & become %3D and %26.
		sb.append(urlEnCode(paramStr)).append("&");
		sb.append(PkGameManager.getInstance().getHsClientKey()).append("&");
		sb.append(PkGameManager.getInstance().getConfiguration().getHsChannelKey());
		sign = MD5.md5(sb.toString());
		return sign;
	}

	/**
	 * URL编码
	 * @param url
	 * @return 编码结果，失败时为空串
	 */
	public  String urlEnCode(String url) {
		try {
			String result = URLEncoder.encode(url, "utf-8");
			// URLEncoder writes a space as + and leaves * as is. The replacements turn "a b*" into
			// "a%20b%2A".
			return result.replace("+", "%20").replace("*", "%2A");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any exception an empty string is returned, and it is still put into the signed text.
		return "";
	}

	/**
	 * 转为json
	 */
	@Override
	public String toJsonObject() {
		return new Gson().toJson(this);
	}

	/**
	 * 未做MD5加密签名
	 */
	@Override
	public String toString() {
		return buildString(true);
	}

	/**
	 * 根据是否需要编码获取字符串
	 * @param encode
	 */
	private String buildString(Boolean encode){
		StringBuilder builder  = new StringBuilder();
		try{
			ArrayList<String> names = new ArrayList<>();
			String json = new Gson().toJson(this);
			PKLog.d("PKGameHttpSignGenerator","generateSignString ===> json : "+json);
			JSONObject tmpParams = new JSONObject(json);
			Iterator<String> it = tmpParams.keys();
			while (it.hasNext()) {
				names.add(it.next());
			}

			// Sorting makes the pair order independent of the order of the JSON keys.
			Collections.sort(names);
			for (String key :names) {
				Object obj = tmpParams.opt(key);
				// Null and empty values are skipped. A value of only spaces passes this check, but
				// trim then turns it into an empty value, as in "key=&".
				if (obj != null && !TextUtils.isEmpty(obj.toString())) {
					String tmp = String.valueOf(obj).trim();
					if (encode){
						tmp = urlEnCode(tmp);
					}
					builder.append(key).append("=").append(tmp).append("&");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
}
