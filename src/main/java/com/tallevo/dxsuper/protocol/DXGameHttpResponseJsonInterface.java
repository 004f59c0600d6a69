/*
 * Subclasses implement only onResponseSuccess, because onResponse does the parsing.
 */
package com.tallevo.dxsuper.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答解析为DXGameResponseResult，非JSON应答转为异常
 */
abstract class DXGameHttpResponseJsonInterface implements DXGameHttpResponseInterface {
	@Override
	public void onResponse(int requestCode, String response) {
		try {
			JSONObject json = new JSONObject(response);
			// optInt gives 0 for a missing or non-number code, optString gives empty text for a
			// missing msg, and optJSONObject gives null for missing or non-object data. A body
			// such as [1] is not an object and goes to onException.
			onResponseSuccess(requestCode, new DXGameResponseResult(json.optInt("code"), json.optString("msg"), json.optJSONObject("data")));
		} catch (JSONException e) {
			onException(requestCode, e);
		}
	}

	abstract void onResponseSuccess(int requestCode, DXGameResponseResult result);
}
