package com.calverex.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

/**
 * A handler of one message type (its setMessageType) in the push center: it receives the push
 * and makes its notification (parser), or overrides the text, intent and media the push carries.
 */
public interface IPushSpec {
    CommonMeta parser(Object object, IPushSpec push);

    boolean onReceive(PushCenterBean pushBean);

    Context setContext();

    String setMessageType();

    String setMessageTitle();

    String setMessageContent();

    Media setMedia();

    int setDisplayType();

    Intent setIntent();
}
