/*
 * Stream handed out before its data exists. Ranged reads wait on a LockObject until another thread
 * calls setData with the downloaded bytes, and are then served from an in-memory copy. A null
 * setData does not notify the lock. When the URL is the page URL itself, it instead posts message
 * 402 to the supplied Handler. The mark, reset, skip, available and close overrides only log
 * before deferring to InputStream's defaults.
 */
package com.calverex.stencil.component.webview.cache;

import android.os.Handler;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.thread.LockObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WrapperSyncInputStream extends InputStream {

	private static final String TAG = "WrapperSyncInputStream";
	private InputStream mInput;
	/**
	 * Created with the stream, so the ranged read always calls lwait before touching mInput.
	 */
	private LockObject mLock = new LockObject();
	private String mUrl;
	private String mPageUrl;
	private Handler mHandler;

	public WrapperSyncInputStream(final String url, final String pageUrl, Handler handler) {
		mUrl = url;
		mPageUrl = pageUrl;
		mHandler = handler;
	}

	@Override
	public int available() throws IOException {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", available ");
		}
		return super.available();
	}

	@Override
	public void close() throws IOException {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", close ");
		}
		super.close();
	}

	@Override
	public void mark(int readlimit) {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", mark ");
		}
		super.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", markSupported ");
		}
		return super.markSupported();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Routed through the ranged read so that it also waits for data.
		return this.read(buffer, 0, buffer.length);
	}

	@Override
	public int read() throws IOException {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + " read() ");
		}
		return 0;
	}

	@Override
	public synchronized void reset() throws IOException {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", reset ");
		}
		super.reset();
	}

	public void setData(byte[] data) {
		if (data != null) {
			// Assigned before lnotify so that a woken reader finds the stream already set.
			mInput = new ByteArrayInputStream(data);
			mLock.lnotify();
		} else {
			if (SmartLog.getLogStatus()) {
				SmartLog.i(TAG, mUrl + "setData: failed , buffer=null ");
			}
			// Only a failure for the page's own URL is reported to the handler. Failures for
			// subresources are just logged.
			if (mUrl.equals(mPageUrl) && null != mHandler) {
				mHandler.sendEmptyMessage(402);
			}
		}
	}

	@Override
	public long skip(long byteCount) throws IOException {
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", skip byteCount:" + byteCount);
		}
		return super.skip(byteCount);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (null != mLock) {
			if (SmartLog.getLogStatus()) {
				SmartLog.i(TAG, mUrl + ", wait for prepare data");
			}
			mLock.lwait();
		}
		if (SmartLog.getLogStatus()) {
			SmartLog.i(TAG, mUrl + ", data read ok  currentThread="
					+ Thread.currentThread().getName());
		}
		if (mInput != null) {
			return mInput.read(buffer, byteOffset, byteCount);
		}
		// Reached when no data was set. Returning -1 tells the reader the stream has ended.
		return -1;
	}

}
