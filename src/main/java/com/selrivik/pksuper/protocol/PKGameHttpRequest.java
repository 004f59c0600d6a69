/*
 * Posts request parameters to the PK server on a new thread and reports back through a response
 * handler. createOrder sends an order to server_url plus /order/create. A 200 answer with a data
 * object becomes a PkCreateOrder for the IPkPay callback, while any other answer or an exception
 * sets the pay state to false. All callbacks run on the worker thread, so anything that touches
 * views has to move to the UI thread.
 */
package com.selrivik.pksuper.protocol;

import com.google.gson.Gson;
import com.selrivik.pksuper.protocol.model.icallback.IPkPay;
import com.selrivik.pksuper.protocol.request.PKPayInfo;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;
import com.selrivik.pksuper.protocol.utils.PKLog;
import com.selrivik.pksuper.protocol.utils.PkGameManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends signed requests to the PK server on a worker thread.
 */
public class PKGameHttpRequest {
	/**
	 * The request id that comes back with each callback of the order request.
	 */
	private static final int REQUEST_CREATE_ORDER = 1;

	/**
	 * Creates the order on the PK server and hands it to pay; a refused or failed order ends in
	 * setPayState(false).
	 */
	public static void createOrder(PKPayInfo payInfo, final IPkPay pay) {
		String url = PkGameManager.getInstance().getConfiguration().getProperty("server_url") + "/order/create";
		post(url, payInfo, REQUEST_CREATE_ORDER, new PKGameHttpResponseHander() {
			@Override
			public void onAsyncResponseSuccess(int requestId, PKGameResponseResult result) {
				PKLog.w("pkgame", "createOrder : " + result.getCode() + " " + result.getMsg());
				// Both checks are needed, because a 200 answer whose data is missing or is not an
				// object carries null data.
				if (result.getCode() == 200 && result.getData() != null) {
					pay.onPay(new Gson().fromJson(result.getData().toString(), PkCreateOrder.class));
				} else {
					PKGameSDK.getInstance().setPayState(false);
				}
			}

			@Override
			public void onAsyncSendRequest(int requestId) {
			}

			@Override
			public void onAsyncCancel(int requestId) {
			}

			@Override
			public void onAsyncException(int requestId, Exception e) {
				PKLog.w("pkgame", "createOrder : " + e);
				PKGameSDK.getInstance().setPayState(false);
			}
		});
	}

	static void post(final String url, final IPKGameHttpSignGenerator params, final int requestId, PKGameHttpResponseHander handler) {
		final PKGameHttpResponseInterface response = handler.getHttpResponseInterface();
		new Thread(() -> {
			response.onSendRequest(requestId);
			try {
				params.generateSignString("POST", url);
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(params.toString().getBytes(StandardCharsets.UTF_8));
				}
				// getInputStream throws an IOException for an error status such as 404 or 500, so
				// such answers end in onException, not onResponse.
				try (InputStream in = connection.getInputStream()) {
					response.onResponse(requestId, new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				response.onException(requestId, e);
			}
		}).start();
	}
}
