/*
 * Base class for HTTP response listeners that makes all callbacks run on the main thread. The
 * inner proxy, returned by getHttpResponseInterface, receives the network-side callbacks and turns
 * each into a Message posted to a main-looper Handler. handleMessage then calls the matching
 * abstract onAsync method on the outer instance, so subclasses handle start, success, cancel and
 * error on the main thread. The request code travels in arg1, and a result or exception in obj.
 */
package com.tallevo.dxsuper.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Http响应抽象基类
 * */
abstract class DXGameHttpResponseHander {
	/**
	 * One proxy per listener, created in the constructor and never replaced.
	 */
	private final AsyncQLGameHttpResponseHandlerProxy handlerProxy;
	
    public DXGameHttpResponseHander() {
    	this.handlerProxy = new AsyncQLGameHttpResponseHandlerProxy();
    }
    
    /**获取协议*/
	final DXGameHttpResponseInterface getHttpResponseInterface(){
		return this.handlerProxy;
	}
	
	/**异步开始发送请求*/
	public abstract void onAsyncSendRequest(int requestCode);
	
	/**异步正常请求结束*/
	public abstract void onAsyncResponseSuccess(int requestCode, DXGameResponseResult msg);

	/**异步取消发送请求*/
	public abstract void onAsyncCancel(int requestCode);
	
	/**异步异常结束*/
	public abstract void onAsyncException(int requestCode,Exception e);

	class AsyncQLGameHttpResponseHandlerProxy extends DXGameHttpResponseJsonInterface implements Handler.Callback{
		
		private final Handler mHandler ;
		
		AsyncQLGameHttpResponseHandlerProxy(){
			// Binding to the main looper lets the proxy be built on any thread while delivery
			// happens on the main one. Passing this as Callback routes messages to handleMessage
			// below.
			this.mHandler = new Handler(Looper.getMainLooper(), this);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Four what values are posted by the methods here. Any other value, such as 3, is
			// reported through onAsyncException with an IllegalArgumentException.
			switch (msg.what) {
			case ASYNC_MSG_SEND_REQUEST:
				DXGameHttpResponseHander.this.onAsyncSendRequest(msg.arg1);
				break;
			case ASYNC_MSG_RESPONSE_SUCCESS:
				// The cast relies on onResponseSuccess having put a DXGameResponseResult in obj.
				DXGameHttpResponseHander.this.onAsyncResponseSuccess(msg.arg1, (DXGameResponseResult) msg.obj);
				break;
			case ASYNC_MSG_CANCEL_SEND:
				DXGameHttpResponseHander.this.onAsyncCancel(msg.arg1);
				break;
			case ASYNC_MSG_OTHER_EXCEPTION:
				DXGameHttpResponseHander.this.onAsyncException(msg.arg1, (Exception) msg.obj);
			    break;
			default:
				DXGameHttpResponseHander.this.onAsyncException(msg.arg1, new IllegalArgumentException("This condition branch is undefined."));
				break;
			}
			// Returning true marks every message as handled, so the Handler does no further
			// processing.
			return true;
		}
		
		@Override
		public void onSendRequest(int requestCode) {
			// The request code is put in both arg1 and arg2, but handleMessage reads only arg1.
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_SEND_REQUEST, requestCode,requestCode));
		}

		@Override
		void onResponseSuccess(int requestCode,DXGameResponseResult result) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, requestCode,requestCode,result));
		}

		@Override
		public void onCancel(int requestCode) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_CANCEL_SEND, requestCode,requestCode));
		}

		@Override
		public void onException(int requestCode, Exception e) {
			mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, requestCode, requestCode, e));
		}
		
		/**
		 * No constant has the value 3, so a message with what 3 would reach the default branch.
		 */
		private static final int ASYNC_MSG_SEND_REQUEST=0;
		private static final int ASYNC_MSG_RESPONSE_SUCCESS=1;
		private static final int ASYNC_MSG_CANCEL_SEND=2;
		private static final int ASYNC_MSG_OTHER_EXCEPTION=4;
	}
}
