/*
 * Base push spec that turns a PushCenterBean into a CommonMeta for display. parser asks the given
 * spec for title, content, intent and media overrides, and uses the bean's own value wherever an
 * override is null. The defaults here all return null, so a subclass that overrides none of them
 * shows the push as it was received. The meta's type comes from the spec; the timestamp and
 * message id come from the bean.
 */
package com.calverex.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.meta.CommonMeta;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPushSpec implements IPushSpec {
	private static final String TAG = "Push-AbstractPushSpec";

	@Override
	public CommonMeta parser(Object object, IPushSpec push) {
		CommonMeta meta = new CommonMeta();
		if (object instanceof PushCenterBean) {
			if (push == null) {
				return null;
			}

			// Each override is invoked twice: once for the null test and once to read the value.
			if (push.setMessageTitle() != null) {
				L.i(TAG, "custom title");
				meta.setTitle(push.setMessageTitle());
			} else {
				L.i(TAG, "push title");
				meta.setTitle(((PushCenterBean)object).getTitle());
			}

			if (push.setMessageContent() != null) {
				L.i(TAG, "custom content");
				meta.setContent(push.setMessageContent());
			} else {
				L.i(TAG, "push content");
				meta.setContent(((PushCenterBean)object).getContent());
			}

			if (push.setIntent() != null) {
				L.i(TAG, "custom intent");
				meta.setIntent(push.setIntent());
			} else {

				L.i(TAG, "push intent");
				PushCenterBean message = ((PushCenterBean)object);

				// The link is URL-decoded as UTF-8. If decoding throws, the raw link is kept and
				// the failure is reported with the message id under ERROR_CODE_110001.
				String decodeUrl = message.getLink();
				if (!TextUtils.isEmpty(decodeUrl)) {
					try {
						decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						L.e(TAG, e.getMessage());
						Map<String,String> info = new HashMap<>(1);
						info.put("msgId",message.getMsgId());
						PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110001.getErrorCode(),e.getMessage(),info);
					}
					// The router intent carries the decoded link as "url" and the bean's raw
					// fields in a "params" bundle. The "link" param keeps the undecoded value.
					Intent intent = new Intent("com.calverex.smart.action.router");
					intent.putExtra("url", decodeUrl);
					Bundle params = new Bundle();
					params.putString("messageType",message.getMessageType());
					params.putString("msgId",message.getMsgId());
					params.putString("title",message.getTitle());
					params.putString("content",message.getContent());
					params.putString("timestamp",message.getTimestamp());
					params.putString("devId",message.getDevId());
					params.putString("link", message.getLink());

					intent.putExtra("params",params);
					// Marketing tracking info is attached only when a tracking bean exists and its
					// info is not empty.
					if (message.getPushMarketingTrackBean() != null && ! message.getPushMarketingTrackBean().isTrackInfoEmpty()) {
						intent.putExtra("marketTrack", message.getPushMarketingTrackBean().getMarketingTrackInfo());
					}
					// setPackage restricts the router intent to this application's own package.
					intent.setPackage(MicroContext.getApplication().getPackageName());
					meta.setIntent(intent);
				} else {
					// Without a link, a tap opens messageCenter under the router's current scheme.
					Intent intent = new Intent("com.calverex.smart.action.router");
					intent.putExtra("url", UrlRouter.getScheme() + "://" + "messageCenter");
					intent.setPackage(MicroContext.getApplication().getPackageName());
					meta.setIntent(intent);
				}

			}

			if (push.setMedia() != null) {
				L.i(TAG, "custom media");
				meta.setPlayMedia(push.setMedia());
			} else {
				L.i(TAG, "push media");
				// The default media copies the shake, wake-screen and sound settings from the
				// bean.
				Media media = new Media();
				media.setShake(((PushCenterBean)object).isShake());
				media.setWakeup(((PushCenterBean)object).isWakeScreen());
				media.setSound(((PushCenterBean) object).getSound());
				meta.setPlayMedia(media);

			}

			meta.setTs(((PushCenterBean)object).getTimestamp());
			meta.setType(push.setMessageType());
			meta.setMessageId(((PushCenterBean)object).getMsgId());

		}

		return meta;
	}

	@Override
	public Context setContext() {
		return MicroContext.getApplication();
	}

	@Override
	public String setMessageTitle() {
		return null;
	}

	@Override
	public String setMessageContent() {
		return null;
	}

	@Override
	public Media setMedia() {
		return null;
	}

	@Override
	public int setDisplayType() {
		// Display type 1 applies to every subclass that does not override it.
		return 1;
	}

	@Override
	public Intent setIntent() {
		return null;
	}
}
