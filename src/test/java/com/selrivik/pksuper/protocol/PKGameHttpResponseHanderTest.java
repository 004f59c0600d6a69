/*
 * Checks that PKGameHttpResponseHander hands each outcome to its subclass hooks on the main
 * looper. An anonymous subclass records every hook call as a string in calls. Each test drives the
 * handler's response interface, idles Robolectric's main looper, then compares the recorded list.
 */
package com.selrivik.pksuper.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PKGameHttpResponseHanderTest {
	/**
	 * Each hook appends one line here in call order, so a whole sequence is checked with one
	 * assertEquals. JUnit makes a new test instance per method, so the list starts empty in each
	 * test.
	 */
	private final List<String> calls = new ArrayList<>();

	private final PKGameHttpResponseHander hander = new PKGameHttpResponseHander() {
		@Override
		public void onAsyncResponseSuccess(int requestId, PKGameResponseResult result) {
			// For id 7 and the body {"code":200,"msg":"ok"}, this records "7 success 200 ok
			// main=true", which also shows the hook ran on the main looper.
			calls.add(requestId + " success " + result.getCode() + " " + result.getMsg() + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
		}

		@Override
		public void onAsyncSendRequest(int requestId) {
			calls.add(requestId + " send");
		}

		@Override
		public void onAsyncCancel(int requestId) {
			calls.add(requestId + " cancel");
		}

		@Override
		public void onAsyncException(int requestId, Exception e) {
			// Only the exception's simple class name is kept, so tests match on its type and not
			// its message.
			calls.add(requestId + " " + e.getClass().getSimpleName());
		}
	};

	@Test
	public void outcomeFromAWorkerReachesTheSubclassOnTheMainLooperOnly() throws InterruptedException {
		// Calling onResponse from another thread lets the test tell whether the hook runs on that
		// thread; join ensures the call has returned before the check.
		Thread worker = new Thread(() -> hander.getHttpResponseInterface().onResponse(7, "{\"code\":200,\"msg\":\"ok\"}"));
		worker.start();
		worker.join();
		assertEquals(List.of(), calls);

		// The success hook is expected only once the main looper's queued messages run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("7 success 200 ok main=true"), calls);
	}

	@Test
	public void aBodyThatIsNotJsonAndAnUnknownCodeReachOnAsyncException() {
		// This HTML body is expected to end as a JSONException for id 3. The next statement passes
		// the callback a message with what 3 and both args 5, which is expected to give an
		// IllegalArgumentException for id 5.
		hander.getHttpResponseInterface().onResponse(3, "<html>busy</html>");
		((Handler.Callback) hander.getHttpResponseInterface()).handleMessage(Message.obtain(null, 3, 5, 5));
		shadowOf(Looper.getMainLooper()).idle();

		// The direct handleMessage call reports at once, while the JSON failure waits for idle(),
		// so id 5 comes first.
		assertEquals(List.of("5 IllegalArgumentException", "3 JSONException"), calls);
	}
}
