package com.selrivik.pksuper.protocol;

/**
 * What the request layer reports of one request.
 */
interface PKGameHttpResponseInterface {
	void onSendRequest(int requestId);

	/** The raw body of the answer. */
	void onResponse(int requestId, String response);

	void onCancel(int requestId);

	void onException(int requestId, Exception e);
}
