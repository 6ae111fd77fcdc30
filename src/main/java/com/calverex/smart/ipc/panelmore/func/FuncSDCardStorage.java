/*
 * Renders SD-card capacity from the manager's storage string, a '|'-separated list whose first
 * field is the total and second the used amount. When the camera supports "ipc_save_percent", it
 * shows one progress item with used and free percentages. Otherwise it shows total, used and
 * remaining sizes in GB as three rows. Parse errors are caught, so the panel still renders with
 * default or placeholder text; tapping does nothing.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuncSDCardStorage extends DpFunc {

    /**
     * Squared, it gives the 1048576 divisor applied to each raw field for the GB figures.
     */
    private static final int CONVERSION_RATIO = 1024;//转化率
    /**
     * Slots in the display array: total, used, remaining.
     */
    private static final int STRING_LENGTH = 3;// 数组长度为3
    private static final int STRING_MAX_INDEX = 2;// 数组下表最大值
    /**
     * Multiplier turning the used/total ratio into a percentage.
     */
    private static final int SHOW_RATIO = 100;// 百分比显示

    public FuncSDCardStorage(IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera != null ? mIThingSmartCamera.getSDCardStorageValue() : null;
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera != null) {
            return mIThingSmartCamera.isSupportStorage();
        }
        return false;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return FuncSDCardStorage.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate, boolean check, Handler handler) {

    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mList = new ArrayList<>();
        // Defaults shown when parsing fails in the percent branch.
        String valueUse = "0";
        String valueFree = "0";
        IDisplayableItem normaItem;
        normaItem = DelegateUtil.generateTitleItem("", getDescribe(context));
        mList.add(normaItem);
        // values separated by '|': total, used, ...
        String storage = (String) getCurrentValue();
        // Splits on a literal pipe; the backslashes are needed because split takes a regular
        // expression.
        String[] strValue = storage.split("\\|");
        boolean bPercent =  mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_save_percent");
        if (bPercent) {
            int percent = 0;
            try {
                long total = Long.parseLong(strValue[0]);
                long valueUsed = Long.parseLong(strValue[1]) * SHOW_RATIO;
                // Integer percentage for the bar; e.g. total 1000 and used 333 give 33300 / 1000 =
                // 33. A zero total throws here, and the catch leaves percent at 0 and both labels
                // at "0".
                percent = (int) (valueUsed / total);

                BigDecimal currentProgressBigDecimal = new BigDecimal(valueUsed);
                BigDecimal totalBigDecimal = new BigDecimal(total);
                // Same ratio kept to two decimals with half-up rounding for the text: 33300 / 1000
                // gives 33.30 used and 66.70 free.
                double valueUsedBigDecimal = currentProgressBigDecimal.divide(totalBigDecimal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double valueFreeBigDecimal = SHOW_RATIO - valueUsedBigDecimal;
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                valueUse = decimalFormat.format(valueUsedBigDecimal);
                valueFree = decimalFormat.format(valueFreeBigDecimal);
            } catch (Exception e) {
            }
            String title = context.getString(R.string.ipc_used_space) + valueUse + "% / "
                    + context.getString(R.string.ipc_available_space) + valueFree + "%";
            normaItem = DelegateUtil.generateProgressItem("", percent, title);
            mList.add(normaItem);
            return mList;
        }else {
            String[] array = new String[STRING_LENGTH];
            // 以GB为单位
            // 强制转换成float类型进行运算
            float oneValueM = 1.0f;
            float oneValueG = CONVERSION_RATIO * CONVERSION_RATIO;
            // 展示到小数点后两位
            int decimalPlaces = 100;
            // Only the first three fields are read into the 3-slot array; any further fields are
            // ignored.
            for (int i = 0; i < strValue.length && i < STRING_LENGTH; i++) {
                try {
                    // Scales each raw field by 1/1048576 and rounds to two decimals through
                    // multiply by 100, round, divide by 100; e.g. 1572864 becomes 1.5 and is
                    // formatted as "1.50". Locale.US keeps a dot as the decimal separator so
                    // parseFloat below can read it back.
                    float value = Math.round(Long.parseLong(strValue[i]) * oneValueM / oneValueG * decimalPlaces) * oneValueM / decimalPlaces;
                    array[i] = String.format(Locale.US, "%.2f", value);
                } catch (Exception e) {
                    // Placeholder shown in the row when a field is not a number.
                    array[i] = "None";
                }
            }
            // 总空间、已用空间均解析成功时进行运算
            boolean flag = !"None".equals(array[0]) && !"None".equals(array[1]);
            if (flag) {
                try {
                    float total = Float.parseFloat(array[0]);
                    float use = Float.parseFloat(array[1]);
                    float surplus = total - use;
                    // 剩余空间进行数组扩充
                    array[STRING_MAX_INDEX] = String.format(Locale.US, "%.2f", surplus) + " GB";
                    // 单位统一化
                    array[1] += " GB";
                    array[0] += " GB";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The three rows use empty ids and START, MIDDLE, END positions so they form one
            // group.
            normaItem = DelegateUtil.generateCheckClickItem("",
                    context.getString(R.string.ipc_sdcard_capacity_total), array[0], NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
            mList.add(normaItem);
            normaItem = DelegateUtil.generateCheckClickItem("",
                    context.getString(R.string.ipc_sdcard_capacity_used), array[1], NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);
            mList.add(normaItem);
            normaItem = DelegateUtil.generateCheckClickItem("",
                    context.getString(R.string.ipc_sdcard_capacity_residue), array[STRING_MAX_INDEX], NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false);
            mList.add(normaItem);
            return mList;
        }


    }
}
