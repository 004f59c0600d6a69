/*
 * Immutable result of one parsed answer: code, message and data object, each set once in the
 * constructor.
 */
package com.tallevo.dxsuper.protocol;

import org.json.JSONObject;

public class DXGameResponseResult {
	private final int code;
	private final String msg;
	private final JSONObject data;

	public DXGameResponseResult(int code, String msg, JSONObject data) {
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
