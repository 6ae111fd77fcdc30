/*
 * Cache entry that adds a byte size and a readable stream to FileInfo's metadata, and decides how
 * a WebView request is answered. wrapperResponse serves HTML from the cache but always starts a
 * background refresh. It serves other resources straight from the cache, and on a miss fetches
 * them synchronously through CacheManager.
 */
package com.calverex.stencil.component.webview.cache;

import android.text.TextUtils;
import android.webkit.WebView;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.connect.NetWorkProxy;
import com.calverex.stencil.component.webview.util.CommonUtils;
import com.calverex.stencil.component.webview.util.StorageMgr;
import com.calverex.stencil.component.webview.util.UrlUtil;

import java.io.InputStream;

public class WrapFileInfo extends FileInfo {
	public long size;
	public InputStream inputStream;
	
	private final static long MAX_AGE_FOR_HTML = 30 * 60 * 1000;
	private static String TAG = "WrapFileInfo";
	/**
	 * A null argument gives an empty entry. size and inputStream are never copied and stay at 0
	 * and null.
	 */
	public static WrapFileInfo wrap(FileInfo info) {
		WrapFileInfo wrap = new WrapFileInfo();
		if (info != null) {
			wrap.etag = info.etag;
			wrap.expireTime = info.expireTime;
			wrap.lastModified = info.lastModified;
			wrap.fileName = info.fileName;
			wrap.mimeType = info.mimeType;
			wrap.encoding = info.encoding;
		}
		return wrap;
	}

	// returns the cached entry, or for non-html resources not in the cache
	// loads them synchronously from the network
	public static WrapFileInfo wrapperResponse(WebView view, String url, String data) {

		WrapFileInfo ret = CacheManager.getInstance().getFromCache(url);

		if (UrlUtil.isHtml(url)) {
			// html is always refreshed in the background
			SmartLog.d(TAG, "debuginfo Wrap response is html, check and update in background. url: " + url);
			// Runs even on a hit, passing the cached entry, or null, along with the request data.
			CacheManager.getInstance().downloadResource(url, ret, data);
			if (ret != null) {
				SmartLog.d(TAG, "debuginfo Wrap response is html, hit cache. url: " + url);
				return ret;
			}
		} else if (ret != null) {
			SmartLog.d(TAG, "debuginfo Wrap response hit cache. url: " + url);
			if (NetWorkProxy.getInstance().getNetWorkProxy() != null) {
				NetWorkProxy.getInstance().getNetWorkProxy().resetStat(url);
			}
			return ret;
		} else {			
			SmartLog.d(TAG, "debuginfo Wrap response cache not exist or expired, sync from network. url: " + url);
			// The synchronous load is skipped only when the cache lives on the SD card and the
			// card check fails.
			if (!CacheManager.getInstance().isSDCard() || StorageMgr.checkSDCard()) {
				ret = CacheManager.getInstance().syncGetFromCache(url, ret, data, view.getHandler());
				if (ret != null) {
					// An entry without a MIME type is not returned, so the method falls through to
					// null.
					if (!TextUtils.isEmpty(ret.mimeType)) {
						return ret;
					}
				}
			}
		}

		return null;
	}
	
	public boolean isExpired() {
		// Example: an HTML entry that expires in 40 minutes has 2,400,000 ms left, which is above
		// the 1,800,000 ms limit, so it counts as expired. A non-HTML entry with the same time
		// left does not.
		long fileExpiredInterval = expireTime - System.currentTimeMillis();
		// html also counts as expired when its expiry lies more than MAX_AGE_FOR_HTML ahead
		if(fileExpiredInterval < 0
				|| (CommonUtils.isHtml(this.mimeType) && fileExpiredInterval > MAX_AGE_FOR_HTML) ){
			return true;
		}
		else{
			return false;
		}
	}
}
