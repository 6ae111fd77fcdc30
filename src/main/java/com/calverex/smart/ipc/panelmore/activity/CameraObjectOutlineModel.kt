/*
 * Builds the settings list for an object outline (smart frame) screen and routes user actions to
 * the matching camera function. Six function objects are registered in a fixed order: the outline
 * toggle, its display toggle, and enum entries for frame width, color, fps and style. An ability
 * request decides whether the display toggle is hidden, then reports 1203 either way. listShowData
 * rebuilds the rows from the functions' current state on each read, and onOperate hands an action
 * to the first function whose id the row id starts with.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.business.PanelBusiness
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncObjectOutline
import com.calverex.smart.ipc.panelmore.func.FuncObjectOutlineDisplay
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraObjectOutlineModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {
    /**
     * Reused buffer that listShowData clears and refills; the getter returns this same instance,
     * so a list returned earlier changes on the next read.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val funcObjectOutline: FuncObjectOutline
    private val funcObjectOutlineDisplay: FuncObjectOutlineDisplay

    //用于请求ability获取是否进行不支持屏蔽
    private val mPanelBusiness: PanelBusiness
    /**
     * Order matters: listShowData follows it to order the rows, and onOperate stops at the first
     * match.
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    init {
        // Both toggles get 1690 and 1691, which the presenter answers by refreshing the list and
        // showing a success or failure toast.
        funcObjectOutline = FuncObjectOutline(
            1690,
            1691,
            mMQTTCamera,
            devId
        )
        funcObjectOutlineDisplay = FuncObjectOutlineDisplay(
            1690,
            1691,
            mMQTTCamera,
            devId
        )
        mPanelBusiness = PanelBusiness()
        mFuncList.add(funcObjectOutline) //主动画框功能
        mFuncList.add(funcObjectOutlineDisplay) //主动画框功能

        // Each enum entry has its own code, 1430 to 1433, which the presenter maps to the matching
        // enum settings screen.
        mFuncList.add(
            FuncCommonEnumItem(
                1430,
                mMQTTCamera,
                R.string.ipc_frame_width,
                "ipc_frame_width",
                null,
                "camerasetting_smart_frame_width"
            )
        )
        mFuncList.add(
            FuncCommonEnumItem(
                1431,
                mMQTTCamera,
                R.string.ipc_frame_color,
                "ipc_frame_color",
                null,
                "camerasetting_smart_frame_color"
            )
        )
        mFuncList.add(
            FuncCommonEnumItem(
                1432,
                mMQTTCamera,
                R.string.ipc_frame_fps,
                "ipc_frame_fps",
                null,
                "camerasetting_smart_frame_fps"
            )
        )
        mFuncList.add(
            FuncCommonEnumItem(
                1433,
                mMQTTCamera,
                R.string.ipc_frame_style,
                "ipc_frame_style",
                null,
                "camerasetting_smart_frame_style"
            )
        )

        // Runs after every function is registered, since both callbacks use
        // funcObjectOutlineDisplay.
        mPanelBusiness.getIPCSettingAbility(devId, object : Business.ResultListener<ProductAbilityVO> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ProductAbilityVO?,
                apiName: String?
            ) {
                // On a failed request the display toggle stays visible, and 1203 is still
                // reported, so the list is redrawn either way.
                funcObjectOutlineDisplay.setAbilityHide(false)
                resultSuccess(1203, null)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ProductAbilityVO?,
                apiName: String?
            ) {
                // Hide only when the result has an extConfig containing isHideOutlineInSmartFrame;
                // a null result or null extConfig leaves the toggle shown.
                var isHide = false
                if (bizResult !=null && bizResult.extConfig != null){
                    if (bizResult.extConfig.contains("isHideOutlineInSmartFrame")){
                        isHide = true
                    }
                }

                funcObjectOutlineDisplay.setAbilityHide(isHide)
                resultSuccess(1203, null)
            }

        })
    }

    val listShowData: List<IDisplayableItem<*>>
        get() {
            // Rows are gated in layers: an unsupported function adds nothing, a supported outline
            // toggle is always added with a spacer after it, the display toggle also needs the
            // outline open, and the enum entries also need the display toggle supported and open.
            // Example: outline open, display closed gives spacer, outline rows, spacer, display
            // rows.
            mData.clear()
            mData.add(SpaceItem())
            for (func in mFuncList) {
                if (func.isSupport) {
                    if (func is FuncObjectOutline) {
                        mData.addAll(func.getDisplayableItemClassType(mContext))
                        mData.add(SpaceItem())
                    } else {
                        if (funcObjectOutline.isSupport && funcObjectOutline.isOpen) {
                            if (func is FuncObjectOutlineDisplay) {
                                mData.addAll(func.getDisplayableItemClassType(mContext))
                            } else {
                                if (funcObjectOutlineDisplay.isSupport &&
                                    funcObjectOutlineDisplay.isOpen) {
                                    mData.addAll(func.getDisplayableItemClassType(mContext))
                                }
                            }
                        }
                    }
                }
            }
            return mData
        }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // A row id matches when it equals a function id or starts with it, so one function can
        // take several sub-ids; break sends the action only to the earliest match in mFuncList.
        for (func in mFuncList) {
            if (func.id == id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

}
