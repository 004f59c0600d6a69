/*
 * Moves HTTP response callbacks onto the main thread. Request code gets the inner proxy through
 * getHttpResponseInterface. Each proxy callback packs the request id and any payload into a
 * Message on a Handler bound to the main Looper. handleMessage then dispatches by message code to
 * the matching abstract method that subclasses implement, so subclass callbacks run one at a time
 * in queue order.
 */
package com.selrivik.pksuper.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

abstract class PKGameHttpResponseHander {
	
	/**
	 * Created once per handler and returned by every getHttpResponseInterface call, so all
	 * requests given this handler share one Handler and one message queue.
	 */
	private final AsyncQLGameHttpResponseHandlerProxy handlerProxy;
	
	public PKGameHttpResponseHander() {
		handlerProxy = new AsyncQLGameHttpResponseHandlerProxy();
	}
	
	
	
	final PKGameHttpResponseInterface getHttpResponseInterface(){
		return handlerProxy;
	}
	
	public abstract void onAsyncResponseSuccess(int requestId, PKGameResponseResult result);
	
	public abstract void onAsyncSendRequest(int requestId);
	
	public abstract void onAsyncCancel(int requestId);
	
	public abstract void onAsyncException(int requestId, Exception e);
	
	class AsyncQLGameHttpResponseHandlerProxy extends PKGameHttpResponseJsonInterface implements Handler.Callback {

		private static final int ASYNC_MSG_RESPONSE_SUCCESS = 1;
		private static final int ASYNC_MSG_SEND_REQUEST = 0;
		private static final int ASYNC_MSG_CANCEL_SEND = 2;
		private static final int ASYNC_MSG_OTHER_EXCEPTION = 4;
		
		private final Handler mHandler;
		
		public AsyncQLGameHttpResponseHandlerProxy() {
			// Binding to Looper.getMainLooper makes handleMessage run on the main thread,
			// whichever thread builds the proxy or calls its callbacks.
			mHandler = new Handler(Looper.getMainLooper(), this);
		}

		
		/**
		 * Each message code maps to one abstract method. The request id is read from arg1, and the
		 * payload, where there is one, is cast back from obj.
		 */
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			case ASYNC_MSG_SEND_REQUEST:
				PKGameHttpResponseHander.this.onAsyncSendRequest(msg.arg1);
				break;
			case ASYNC_MSG_RESPONSE_SUCCESS:
				PKGameHttpResponseHander.this.onAsyncResponseSuccess(msg.arg1, 
						(PKGameResponseResult) msg.obj);
				break;
				
			case ASYNC_MSG_CANCEL_SEND:
				PKGameHttpResponseHander.this.onAsyncCancel(msg.arg1);
				break;
			case ASYNC_MSG_OTHER_EXCEPTION:
				PKGameHttpResponseHander.this.onAsyncException(msg.arg1, (Exception) msg.obj);
				break;
			// A code with no matching case is not dropped: the subclass receives onAsyncException
			// with a new IllegalArgumentException and the message's arg1.
			default:
				PKGameHttpResponseHander.this.onAsyncException(msg.arg1, 
						new IllegalArgumentException("This condition branch is undefined."));
				break;
			}

			// Returning true marks every message as handled, so Handler does not fall back to its
			// own handleMessage.
			return true;
		}

		

		
		@Override
		void onResponseSuccess(int requestId, PKGameResponseResult result) {
			// The request id is put in both arg1 and arg2, but handleMessage reads only arg1. The
			// result travels in obj and is cast back on the main thread.
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, requestId, requestId, result));
		}
		
		@Override
		public void onSendRequest(int requestId) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_SEND_REQUEST, requestId, requestId));
		}



		@Override
		public void onCancel(int requestId) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_CANCEL_SEND, requestId, requestId));
		}



		@Override
		public void onException(int requestId, Exception e) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, requestId, requestId, e));
		}
	}
}
