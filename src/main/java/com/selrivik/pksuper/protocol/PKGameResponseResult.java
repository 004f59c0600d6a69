/*
 * Holds one parsed answer of the PK server; PKGameHttpResponseJsonInterface fills it with 0 for a
 * missing code and with null for data that is missing or not an object.
 */
package com.selrivik.pksuper.protocol;

import org.json.JSONObject;

public class PKGameResponseResult {
	private final int code;
	private final String msg;
	private final JSONObject data;

	public PKGameResponseResult(int code, String msg, JSONObject data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getData() {
		return data;
	}
}
