/*
 * Callbacks for one request, each given the request code the request was sent with.
 */
package com.tallevo.dxsuper.protocol;

/**
 * 请求结果协议
 */
interface DXGameHttpResponseInterface {
	void onSendRequest(int requestCode);

	/** 应答原文 */
	void onResponse(int requestCode, String response);

	void onCancel(int requestCode);

	void onException(int requestCode, Exception e);
}
