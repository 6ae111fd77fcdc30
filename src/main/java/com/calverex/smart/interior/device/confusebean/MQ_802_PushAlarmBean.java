package com.calverex.smart.interior.device.confusebean;

import com.calverex.smart.android.push.bean.PushAlarmBean;

/** An alarm pushed on the device channel with protocol 802. */
public class MQ_802_PushAlarmBean extends PushAlarmBean {
}
