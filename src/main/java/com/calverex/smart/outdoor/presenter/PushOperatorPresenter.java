/*
 * Lets the user pick how a scene notifies them (app push, phone call or SMS) and turns the picks
 * into scene tasks. The constructor reads the preselected choices from the launching intent and
 * asks the model for the third-party service list. The model answers through the handler, and
 * handleMessage passes the list to the view. saveOperators builds one SceneTask per checked entry,
 * sends the JSON of the tasks on the live bus under the intent's callback key, and closes the
 * activity. A successful purchase event refreshes the call and SMS counts.
 */
package com.calverex.smart.outdoor.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.bean.PhoneBuyResultModel;
import com.calverex.smart.outdoor.bean.ThirdPartTask;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;
import com.calverex.smart.outdoor.bean.event.PhoneBuyResultEvent;
import com.calverex.smart.outdoor.bean.event.ValuesAddedEvent;
import com.calverex.smart.outdoor.model.PushOperatorModel;
import com.calverex.smart.outdoor.view.IPushOperatorView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushOperatorPresenter extends BasePresenter implements PhoneBuyResultEvent {
    private String mSceneId;
    private Activity mContext;
    private IPushOperatorView mView;
    /**
     * Handler message codes. The model is given mHandler, and handleMessage below treats both
     * codes as carrying the service map.
     */
    public static final int WHAT_INFO_UPDATE = 5003;
    public static final int WHAT_THIRD_PART_INFO = 5004;
    private PushOperatorModel mModel;

    /**
     * These three flags are set once from the intent in initData. They are only applied to a
     * WHAT_THIRD_PART_INFO reply, never to WHAT_INFO_UPDATE.
     */
    private boolean isChooseMessage;//是否选择应用消息
    private boolean isChooseSms;//是否接受短信通知
    private boolean isChoosePhone;//是否接受电话通知
    public PushOperatorPresenter(Activity context, IPushOperatorView view) {
        mContext = context;
        mView = view;
        // The model must be created before initData, because initData ends by calling
        // getOperatorList, which uses mModel.
        mModel = new PushOperatorModel(context, mHandler);
        initData();
    }

    private void initData() {
        //选中项添加
        isChooseMessage=mContext.getIntent().getBooleanExtra("isChoosePush",false);
        isChoosePhone=mContext.getIntent().getBooleanExtra("isChoosePhone",false);
        isChooseSms=mContext.getIntent().getBooleanExtra("isChooseSms",false);

        getOperatorList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_THIRD_PART_INFO:
            case WHAT_INFO_UPDATE:
                // The LinkedHashMap keeps insertion order, so the list handed to the view follows
                // the model's order.
                LinkedHashMap<String, UserThirdPartInfoBean> data = (LinkedHashMap<String, UserThirdPartInfoBean>) ((Result)msg.obj).getObj();
                if (data != null) {
                    List<UserThirdPartInfoBean> bean = new ArrayList<>();
                    for (UserThirdPartInfoBean value : data.values()) {
                        // Only the WHAT_THIRD_PART_INFO reply applies the intent choices. For
                        // example, if isChooseSms was true, the SMS entry arrives checked. A
                        // WHAT_INFO_UPDATE reply keeps each bean's checked state as it came.
                        if (TextUtils.equals("personal_push_message_service", value.getNameKey()) && msg.what == WHAT_THIRD_PART_INFO){
                            value.setChecked(isChooseMessage);
                        }
                        if (TextUtils.equals("personal_push_call_service", value.getNameKey()) && msg.what == WHAT_THIRD_PART_INFO){
                            value.setChecked(isChoosePhone);
                        }
                        if (TextUtils.equals("personal_push_sms_service", value.getNameKey()) && msg.what == WHAT_THIRD_PART_INFO){
                            value.setChecked(isChooseSms);
                        }
                        bean.add(value);
                    }
                    mView.showChooseList(bean);
                }
                break;
        }
        // After handling a code, the message is still passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null)
            mModel.onDestroy();
    }

    @Override
    public void onEvent(PhoneBuyResultModel resultModel) {
        // A failed purchase changes nothing. After a success, both counts are fetched again so the
        // view can show the new balance.
        if (resultModel.isSuc()){
            // 成功后之行一次请求获取此时的次数
            mModel.getMobileTimesCount();
            mModel.getSmsTimesCount();
        }
    }

    public void saveOperators(List<UserThirdPartInfoBean> data){
        List<SceneTask> tasks = new ArrayList<>();
        for (UserThirdPartInfoBean value : data) {

            // Unchecked entries are skipped. A checked entry whose nameKey matches none of the
            // three keys is still added, with no entity name or executor set.
            if (value.isChecked()){
                SceneTask task = null;
                Map<String,Object> map = new HashMap<>();
                // The task is created as a DP task with a placeholder map and an empty entity id.
                // Its real meaning comes from the actionExecutor set below.
                map.put("-1","-1");
                task = ThingHomeSdk.getSceneManagerInstance().createDpTask("",map);
                task.setExecutorProperty(null);
                task.setEntityId("");
                String unableTip = null;
                String nameKey = value.getNameKey();
                if (TextUtils.equals("personal_push_message_service", nameKey)) {
                    task.setEntityName(mContext.getString(R.string.scene_push_message_phone));
                    task.setActionExecutor("appPushTrigger");
                } else if (TextUtils.equals("personal_push_call_service", nameKey)) {
                    task.setEntityName(mContext.getString(R.string.scene_phone_notice));
                    task.setActionExecutor("mobileVoiceSend");
                    // Only the call and SMS entries copy their unable tip, so a push task never
                    // carries actionDisplayNew.
                    unableTip = value.getUnableTip();
                } else if (TextUtils.equals("personal_push_sms_service", nameKey)) {
                    task.setEntityName(mContext.getString(R.string.scene_note_notice));
                    task.setActionExecutor("smsSend");
                    unableTip = value.getUnableTip();
                }
                if (!TextUtils.isEmpty(unableTip)){
                    // 如果存在不可用的时候
                    List<String> unableTipList = new ArrayList<>();
                    unableTipList.add(unableTip);
                    HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                    // The tip is stored as a single-item list under a fixed key. Nothing is stored
                    // when the tip is null or empty.
                    actionDisplayNew.put("voice_package_has_expired",unableTipList);
                    task.setActionDisplayNew(actionDisplayNew);
                }
                tasks.add(task);
            }
        }

        // With nothing checked, the user gets a warning toast and the activity stays open.
        if (tasks.isEmpty()){
            Context context = mContext;
            ThingToast.showIcon(context,context.getString(R.string.thing_scene_please_select_notice_way), ToastIcon.ATTENTION);
            return;
        }
        // The callback key from the intent goes with the serialized tasks, so the receiver can
        // match the result to its request.
        String keyCallback = mContext.getIntent().getStringExtra("keyCallback");
        ThingLiveBus.of(ValuesAddedEvent.class).taskAdded().send(
                new ThirdPartTask(keyCallback, JSON.toJSONString(tasks)));
        mContext.finish();
    }

    /***
     * 获取第三方的列表
     */
    private void getOperatorList() {
        // 去获取第三方信息
        mModel.getThirdServiceInfo(mSceneId);
    }

    public void getMobileTimesCount(){
        mModel.getMobileTimesCount();
    }

    public void getNoteTimesCount(){
        mModel.getSmsTimesCount();
    }
}
