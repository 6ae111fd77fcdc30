/*
 * Turns a list of menu beans into list row beans for a panel menu, then tidies the result. Each
 * menu bean is first offered to the transfer stages registered with DataTransferManager. Only when
 * none of them yields a row does a fixed chain of type and tag checks pick a built-in row type.
 * Beans matched by neither path are dropped. The finished list then goes through filter, which
 * removes a trailing other-section heading that has no clickable rows under it.
 */
package com.calverex.smart.panel.usecase.panelmore.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.panel.usecase.R
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.manager.DataTransferManager
import com.calverex.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.subheading.SubHeadingTextBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 转换成具体列表ListBean
 */
object DataTransferUtil {

    /**
     * Walks from the end toward the start. flag turns false once a ClickableTextBean or
     * SubTitleClickableBean is seen, so at the last heading tagged TAG_OTHER_SECTION it tells
     * whether any such row follows that heading. Example: [other heading, switch, empty] loses the
     * heading, while [other heading, clickable] keeps it. Only that one heading is examined,
     * because the loop stops there either way.
     */
    fun filter(datas: ArrayList<IUIItemBean>) {
        val tmp = CopyOnWriteArrayList<IUIItemBean>()
        tmp.addAll(datas)
        var flag = true
        for (i in tmp.size - 1 downTo 0) {
            val iui = tmp[i]
            if (iui is ClickableTextBean || iui is SubTitleClickableBean) {
                flag = false
            } else if (iui is SubHeadingTextBean) {
                val subHeadingTextBean = iui
                if (PanelMoreConfigTag.TAG_OTHER_SECTION == subHeadingTextBean.tag) {
                    if (flag) {
                        tmp.removeAt(i)
                    }
                    break
                }
            }
        }
        // The caller's list is updated in place, so any reference the caller holds sees the
        // change.
        datas.clear()
        datas.addAll(tmp)
    }

    fun menu2IUIItemBean(menuBeanList: List<IMenuBean>): List<IUIItemBean> {
        val uiItemBeanList = ArrayList<IUIItemBean>()
        for (bean in menuBeanList) {
            var iuiItemBean: IUIItemBean? = null
            // Stages are tried in their registered order and the first non-null result wins.
            // Stages that are not IUIItemBeanTransfer leave the result null and are passed over.
            for (iMenuTransfer in DataTransferManager.getInstance().stages) {
                if (iMenuTransfer is IUIItemBeanTransfer) {
                    iuiItemBean = iMenuTransfer.transfer(bean)
                }
                if (iuiItemBean != null) {
                    break
                }
            }
            // The branch order sets precedence: a SUBHEADING type wins over any tag, and the
            // TAG_DEV_FROM check comes before the subtitle check, so those rows never get a
            // bundle.
            if (null != iuiItemBean) {
                uiItemBeanList.add(iuiItemBean)
                continue
            } else if (bean.menuTypeEnum === IMenuBean.MenuTypeEnum.SUBHEADING) {
                // A Boolean false in data hides the row; true or any other data shows it. The
                // switch and clickable branches below use the same rule.
                if (bean.data is Boolean && !(bean.data as Boolean)) {
                    continue
                }
                val subHeadingTextBean = SubHeadingTextBean()
                subHeadingTextBean.tag = bean.tag
                subHeadingTextBean.text = bean.title
                uiItemBeanList.add(subHeadingTextBean)
            } else if (PanelMoreConfigTag.TAG_OFFLINE_REMIND == bean.tag
                || bean.menuTypeEnum === IMenuBean.MenuTypeEnum.SWITCH
            ) {
                if (bean.data != null && bean.data is Boolean && !(bean.data as Boolean)) {
                    continue
                }
                val switchTextBean = SwitchTextBean()
                // The switch is shown open only when switchMode is 1; any other value gives a
                // closed switch.
                val flag = bean.switchMode == 1
                switchTextBean.setOpen(flag)
                switchTextBean.text = bean.title
                switchTextBean.tag = bean.tag
                uiItemBeanList.add(switchTextBean)
            } else if (bean.tag == PanelMoreConfigTag.TAG_REMOVE) {
                val buttonTextBean: TextBean = ButtonTextBean()
                buttonTextBean.text = bean.title
                buttonTextBean.id = bean.target.toInt()
                // For the remove button, data must hold a RemoveEnum, or this cast throws; its
                // string form becomes the tag.
                buttonTextBean.tag = (bean.data as RemoveEnum).toString()
                uiItemBeanList.add(buttonTextBean)
            } else if (bean.tag == PanelMoreConfigTag.TAG_EMPTY) {
                val emptyBean = EmptyBean()
                val heightDp = bean.data
                if (heightDp != null) {
                    // With null data the EmptyBean keeps its default height; otherwise data must
                    // be an Int height in dp.
                    emptyBean.heightDp = heightDp as Int
                }
                uiItemBeanList.add(emptyBean)
            } else if (bean.tag == PanelMoreConfigTag.TAG_DEV_FROM) {
                val subTitleClickableBean = SubTitleClickableBean()
                subTitleClickableBean.text = bean.title
                subTitleClickableBean.subTitle = bean.subTitle
                subTitleClickableBean.tag = bean.tag
                subTitleClickableBean.id = bean.target.toInt()
                uiItemBeanList.add(subTitleClickableBean)
            } else if (!TextUtils.isEmpty(bean.subTitle)) {
                val subTitleClickableBean = SubTitleClickableBean()
                subTitleClickableBean.text = bean.title
                subTitleClickableBean.subTitle = bean.subTitle
                subTitleClickableBean.tag = bean.tag
                subTitleClickableBean.id = bean.target.toInt()
                // Rows with a subtitle carry data as their bundle only when it is a Bundle; other
                // data is ignored.
                subTitleClickableBean.bundle =
                    if (bean.data is Bundle) bean.data as Bundle else null
                uiItemBeanList.add(subTitleClickableBean)
            } else if (bean.isClick) {
                if (bean.data != null && bean.data is Boolean && !(bean.data as Boolean)) {
                    continue
                }
                val clickableTextBean: TextBean = ClickableTextBean()
                clickableTextBean.text = bean.title
                clickableTextBean.tag = bean.tag
                clickableTextBean.id = bean.target.toInt()
                val bundle = Bundle()
                // Only the web action reads data, as a String put under "url". Other clickable
                // rows get an empty Bundle.
                if (clickableTextBean.id == R.id.action_goto_web) {
                    bundle.putString(
                        "url",
                        bean.data as String
                    )
                }
                clickableTextBean.bundle = bundle
                uiItemBeanList.add(clickableTextBean)
            }
        }
        // filter runs last, so the heading cleanup sees the complete row list.
        filter(uiItemBeanList)
        return uiItemBeanList
    }

}
