package com.tallevo.dxsuper.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Http响应抽象基类
 * */
abstract class DXGameHttpResponseHander {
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
			this.mHandler = new Handler(Looper.getMainLooper(), this);
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ASYNC_MSG_SEND_REQUEST:
				DXGameHttpResponseHander.this.onAsyncSendRequest(msg.arg1);
				break;
			case ASYNC_MSG_RESPONSE_SUCCESS:
				DXGameResponseResult result=(DXGameResponseResult) msg.obj;
				DXGameHttpResponseHander.this.onAsyncResponseSuccess(msg.arg1, result);
				break;
			case ASYNC_MSG_CANCEL_SEND:
				DXGameHttpResponseHander.this.onAsyncCancel(msg.arg1);
				break;
			case ASYNC_MSG_OTHER_EXCEPTION:
				Exception excep=(Exception) msg.obj;
				DXGameHttpResponseHander.this.onAsyncException(msg.arg1, excep);
			    break;
			default:
				Exception defExp = new IllegalArgumentException("This condition branch is undefined.");
				DXGameHttpResponseHander.this.onAsyncException(msg.arg1,defExp);
				break;
			}
			return true;
		}
		
		@Override
		public void onSendRequest(int requestCode) {
			final Handler handler = this.mHandler;
			final Message message = handler.obtainMessage(ASYNC_MSG_SEND_REQUEST, requestCode,requestCode);
			handler.sendMessage(message);
		}

		@Override
		void onResponseSuccess(int requestCode,DXGameResponseResult result) {
			final Handler handler = this.mHandler;
			final Message message = handler.obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, requestCode,requestCode,result);
			handler.sendMessage(message);
		}

		@Override
		public void onCancel(int requestCode) {
			final Handler handler = this.mHandler;
			final Message message = handler.obtainMessage(ASYNC_MSG_CANCEL_SEND, requestCode,requestCode);
			handler.sendMessage(message);
		}

		@Override
		public void onException(int requestCode, Exception e) {
			final Handler handler = this.mHandler;
			final Message message = handler.obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, requestCode, requestCode, e);
			handler.sendMessage(message);
		}
		
		private static final int ASYNC_MSG_SEND_REQUEST=0;
		private static final int ASYNC_MSG_RESPONSE_SUCCESS=1;
		private static final int ASYNC_MSG_CANCEL_SEND=2;
		private static final int ASYNC_MSG_OTHER_EXCEPTION=4;
	}
}
