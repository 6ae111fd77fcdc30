/*
 * Builds the list of push-notification options for a scene action and reports it to the presenter
 * through resultSuccess. getThirdServiceInfo starts the flow: it rebuilds pushMap with a message
 * entry and, when the value-add feature is supported, phone and SMS entries from the server. For
 * each such entry it fires a remaining-count query and a recipient query. Those callbacks patch
 * the shared pushMap in place and re-report it, so one list can be reported several times.
 * Callbacks that arrive before pushMap exists, or after their entry was removed, change nothing.
 */
package com.calverex.smart.outdoor.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.bean.MobileTimesCountBean;
import com.calverex.smart.outdoor.bean.ThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.UserBean;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.VoiceUser;
import com.calverex.smart.outdoor.bean.VoiceUserBean;
import com.calverex.smart.outdoor.business.ValuesAddBusiness;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.util.ValueAddManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each resultSuccess call hands over the live pushMap instance, not a copy.
 */
public class PushOperatorModel extends BaseModel {

    public static final String PHONE_NAME_KEY = "personal_push_call_service";
    public static final String MESSAGE_NAME_KEY = "personal_push_message_service";
    public static final String NOTE_NAME_KEY = "personal_push_sms_service";

    private static final String TAG = "PushOperatorModel";

    private static final String SMS_NOTIFICATION_TYPE = "sms_notification";


    /**
     * Insertion-ordered, so the message entry always comes first and phone/SMS entries follow in
     * server order; null until getThirdServiceInfo gets a response.
     */
    private LinkedHashMap<String, UserThirdPartInfoBean> pushMap;


    private ValuesAddBusiness business = new ValuesAddBusiness();

    public PushOperatorModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 获取语音方案剩余次数
     */
    public void getMobileTimesCount() {
        // Acts only when pushMap already holds the phone entry. A null bean or a failure leaves
        // the map untouched.
        business.getMobileTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                if (pushMap != null && pushMap.containsKey(PHONE_NAME_KEY)) {
                    if (mobileTimesCountBean != null) {
                        UserThirdPartInfoBean phoneInfoBean = pushMap.get(PHONE_NAME_KEY);

                        // A zero or negative count drops the phone option from the list entirely
                        // instead of showing it with no calls left.
                        if (mobileTimesCountBean.getRemainingTimes() <= 0) {
                            L.e(TAG, "getMobileTimesCount  PHONE_NAME_KEY  TIME 0");
                            pushMap.remove(PHONE_NAME_KEY);
                            resultSuccess(5003, pushMap);
                            return;
                        }
                        phoneInfoBean.setTimes(mobileTimesCountBean.getRemainingTimes());

                        String tip = mobileTimesCountBean.getPackageDesc();
                        // Normalises a null or empty package description to "" before it is stored
                        // as the unable tip.
                        if (TextUtils.isEmpty(tip)) {
                            tip = "";
                        }
                        phoneInfoBean.setUnableTip(tip);
                        pushMap.put(PHONE_NAME_KEY, phoneInfoBean);
                        resultSuccess(5003, pushMap);
                    }
                }
            }
        });

    }

    /**
     * 获取通知的剩余次数
     */
    public void getSmsTimesCount() {
        // Mirrors getMobileTimesCount, but for the SMS entry and with the sms_notification type
        // sent to the server.
        business.getSmsTimesCount(SMS_NOTIFICATION_TYPE, new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                if (pushMap != null && pushMap.containsKey(NOTE_NAME_KEY)) {
                    if (mobileTimesCountBean != null) {
                        UserThirdPartInfoBean phoneInfoBean = pushMap.get(NOTE_NAME_KEY);

                        // A remaining count of 0 removes the SMS entry and re-reports the shrunken
                        // map.
                        if (mobileTimesCountBean.getRemainingTimes() <= 0) {
                            L.e(TAG, "getMobileTimesCount  PHONE_NAME_KEY  TIME 0");
                            pushMap.remove(NOTE_NAME_KEY);
                            resultSuccess(5003, pushMap);
                            return;
                        }
                        phoneInfoBean.setTimes(mobileTimesCountBean.getRemainingTimes());

                        String tip = mobileTimesCountBean.getPackageDesc();
                        if (TextUtils.isEmpty(tip)) {
                            tip = "";
                        }
                        phoneInfoBean.setUnableTip(tip);
                        pushMap.put(NOTE_NAME_KEY, phoneInfoBean);
                        resultSuccess(5003, pushMap);

                    }
                }
            }
        });
    }


    public void getSmsUser(String actionPostfixId) {
        // Only sets a subtitle when the entry exists and at least one recipient is returned; an
        // empty list leaves the subtitle as it was.
        business.notificationTypeUserQuery(actionPostfixId, SMS_NOTIFICATION_TYPE, new Business.ResultListener<UserBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserBean userBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserBean userBean, String s) {
                if (pushMap != null && pushMap.containsKey(NOTE_NAME_KEY)) {
                    if (userBean != null && userBean.getUserList() != null && !userBean.getUserList().isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        List<VoiceUser> users = userBean.getUserList();
                        builder.append(mContext.getString(R.string.scene_note_to));
                        builder.append(":");
                        // Each name is followed by a comma, so the builder always ends in one
                        // trailing comma.
                        for (VoiceUser user : users) {
                            builder.append(user.getUsername());
                            builder.append(",");
                        }
                        UserThirdPartInfoBean phoneInfoBean = pushMap.get(NOTE_NAME_KEY);
                        String sub = builder.toString();
                        // Drops the trailing comma. With recipients A and B the builder holds
                        // "<prefix>:A,B," and the subtitle becomes "<prefix>:A,B".
                        phoneInfoBean.setSubtitle(sub.substring(0, sub.length() - 1));
                        pushMap.put(NOTE_NAME_KEY, phoneInfoBean);
                        resultSuccess(5003, pushMap);
                    }
                }
            }
        });
    }


    /**
     * 查询第三方卡片
     */
    public void getThirdServiceInfo(String actionPostfixId) {

        business.getThirdPartyInfo(new Business.ResultListener<ArrayList<ThirdPartInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdPartInfoBean> beans, String s) {
                // On failure the list falls back to just the message entry, discarding any earlier
                // phone/SMS entries.
                pushMap = new LinkedHashMap<>();
                UserThirdPartInfoBean messageInfoBean = new UserThirdPartInfoBean(MESSAGE_NAME_KEY, null);
                messageInfoBean.setPushIcon(R.drawable.scene_action_message);
                messageInfoBean.setTitle(mContext.getString(R.string.scene_push_message_phone));
                pushMap.put(MESSAGE_NAME_KEY, messageInfoBean);
                resultSuccess(5004, pushMap);

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdPartInfoBean> beans, String s) {
                // A successful response with a null list leaves pushMap and the view unchanged.
                if (beans != null) {
                    pushMap = new LinkedHashMap<>();
                    UserThirdPartInfoBean messageInfoBean = new UserThirdPartInfoBean(MESSAGE_NAME_KEY, null);
                    messageInfoBean.setPushIcon(R.drawable.scene_action_message);
                    messageInfoBean.setTitle(mContext.getString(R.string.scene_push_message_phone));
                    pushMap.put(MESSAGE_NAME_KEY, messageInfoBean);

                    for (ThirdPartInfoBean infoBean : beans) {

                        // The check does not depend on infoBean. When the feature is unsupported,
                        // every server entry is skipped and only the message entry is reported.
                        if (ValueAddManager.INSTANCE.isSupportValueAdd("outdoor_data_cloud_store")) {
                            // Entries with any other name key are ignored.
                            if (infoBean.getNameKey().equals(PHONE_NAME_KEY) || infoBean.getNameKey().equals(NOTE_NAME_KEY)) {
                                UserThirdPartInfoBean phoneInfoBean = new UserThirdPartInfoBean(infoBean.getNameKey(), infoBean.getUrl());
                                if (TextUtils.equals(infoBean.getNameKey(), PHONE_NAME_KEY)) {
                                    // The count and user queries start before this entry is put
                                    // into pushMap. Their callbacks act only on entries present in
                                    // the map, so they update it only if they run after the put
                                    // below.
                                    getMobileTimesCount();
                                    getVoiceUser(actionPostfixId);
                                    phoneInfoBean.setPushIcon(R.drawable.scene_action_phone);
                                    phoneInfoBean.setTitle(mContext.getString(R.string.scene_phone_notice));
                                } else {
                                    getSmsTimesCount();
                                    getSmsUser(actionPostfixId);
                                    phoneInfoBean.setPushIcon(R.drawable.scene_action_sms);
                                    phoneInfoBean.setTitle(mContext.getString(R.string.scene_note_notice));

                                }
                                pushMap.put(infoBean.getNameKey(), phoneInfoBean);
                            }
                        }
                    }
                    // Reported with 5004 once the whole list is rebuilt; later per-entry patches
                    // report with 5003.
                    resultSuccess(5004, pushMap);

                }
            }
        });
    }

    public void getVoiceUser(String actionPostfixId) {
        // Phone counterpart of getSmsUser. It fills the phone entry's subtitle with the call
        // prefix and the comma-joined recipient names.
        business.voiceUserQuery(actionPostfixId, new Business.ResultListener<VoiceUserBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, VoiceUserBean voiceUserBean, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, VoiceUserBean voiceUserBean, String s) {
                if (pushMap != null && pushMap.containsKey(PHONE_NAME_KEY)) {
                    if (voiceUserBean != null && voiceUserBean.getUserList() != null && !voiceUserBean.getUserList().isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        List<VoiceUser> users = voiceUserBean.getUserList();
                        builder.append(mContext.getString(R.string.scene_call_to));
                        builder.append(":");
                        for (VoiceUser user : users) {
                            builder.append(user.getUsername());
                            builder.append(",");
                        }
                        UserThirdPartInfoBean phoneInfoBean = pushMap.get(PHONE_NAME_KEY);
                        String sub = builder.toString();
                        // With one recipient A the text "<prefix>:A," becomes "<prefix>:A".
                        phoneInfoBean.setSubtitle(sub.substring(0, sub.length() - 1));
                        pushMap.put(PHONE_NAME_KEY, phoneInfoBean);
                        resultSuccess(5003, pushMap);

                    }
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        // Releases the shared ValuesAddBusiness used by every query in this model.
        business.onDestroy();
    }
}
