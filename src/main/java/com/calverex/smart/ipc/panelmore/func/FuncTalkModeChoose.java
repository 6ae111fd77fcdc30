/*
 * Shows a title followed by two talk mode options, and turns a tap on an option into a handler
 * message that carries that mode's talk value. Each option id is this func's id
 * ("FuncTalkModeChoose") with the mode's int talk value appended, and onOperate depends on that
 * shape to recover the value. The checked option is the one whose talk value equals the "callmode"
 * int in per-device preferences; this class only reads that value and never writes it.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncTalkModeChoose extends DevFunc {
    private Context mContext;
    private static final String TAG = "FuncTalkModeChoose";
    private String mDevId;

    /**
     * Receivers of the handler use this what value to recognise a talk mode choice, and msg.obj
     * then holds an Integer talk value.
     */
    public static final int MSG_FUN_TALK_UPDATE = 11111;

    public FuncTalkModeChoose(int id, Context context, String devId) {
        super(id);
        this.mContext = context;
        mDevId = devId;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        // This string also serves as the prefix of each option id, so it must match what onOperate
        // strips off.
        return TAG;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data=new ArrayList<>();
        // The title text comes from the constructor's mContext, while the option labels below use
        // the context argument.
        data.add(DelegateUtil.generateMainTitleItem(getId(),mContext.getResources().getString(R.string.ipc_basic_talkmode_txt)));
        String[] funs=new String[]{context.getString(R.string.ipc_basic_talkmode_two),context.getString(R.string.ipc_basic_talkmode_one)};
        String[] funsContent=new String[]{context.getString(R.string.ipc_basic_talkmode_two_tips), context.getString(R.string.ipc_basic_talkmode_one_tips)};
        TalkModemode[] talkModemodes=new TalkModemode[]{TalkModemode.DOUBLE,TalkModemode.SINGLE};
        NormaItem.LOCATE[] locates=new NormaItem.LOCATE[]{NormaItem.LOCATE.END, NormaItem.LOCATE.START};
        int len=funs.length;
        SharedPreferencesUtil baseutil=new SharedPreferencesUtil(mContext,mDevId);
        int mode= baseutil.getIntValue("callmode",-1);
        // The loop runs backwards, so SINGLE (index 1, LOCATE.START) is added before DOUBLE (index
        // 0, LOCATE.END), which keeps the start and end positions in list order. When the stored
        // mode is -1 or matches neither mode, neither option is checked.
        for (int i=len-1;i>=0;i--){
            if(talkModemodes[i].getTalkValue()==mode){
              data.add(DelegateUtil.generateCheckItem(getId()+talkModemodes[i].getTalkValue(),funs[i],funsContent[i],locates[i],true));
            }else {
                data.add(DelegateUtil.generateCheckItem(getId()+talkModemodes[i].getTalkValue(),funs[i],funsContent[i],locates[i],false));
            }
        }
        return data;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // For example, if a mode's talk value were 2, the id "FuncTalkModeChoose2" gives "2" and
        // msg.obj becomes Integer 2. A suffix that is not numeric makes parseInt throw
        // NumberFormatException.
        String datas = funcId.substring(getId().length(), funcId.length());
        Message msg = new Message();
        msg.what = MSG_FUN_TALK_UPDATE;
        msg.obj = Integer.parseInt(datas);
        handler.sendMessage(msg);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_talk_mode_choose";
    }
}
