package com.selrivik.pksuper.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the answer's body into a PKGameResponseResult; a body that is not JSON goes to onException.
 */
abstract class PKGameHttpResponseJsonInterface implements PKGameHttpResponseInterface {
	@Override
	public void onResponse(int requestId, String response) {
		try {
			JSONObject json = new JSONObject(response);
			onResponseSuccess(requestId, new PKGameResponseResult(json.optInt("code"), json.optString("msg"), json.optJSONObject("data")));
		} catch (JSONException e) {
			onException(requestId, e);
		}
	}

	abstract void onResponseSuccess(int requestId, PKGameResponseResult result);
}
