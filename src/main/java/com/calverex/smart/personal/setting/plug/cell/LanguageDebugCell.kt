/*
 * A language picker row whose option list and saved index are built once, when the cell is
 * constructed. show() always returns false. When bound, a tap opens a single-choice dialog with
 * the current index preselected. Confirming a different index saves it, switches the language,
 * finishes the activity and restarts the application.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.app.Constant

@ArcherCell(name = "personal_setting_language", type = CellType.DEFAULT)
class LanguageDebugCell : SubTitleClickableCell() {

    private val mLangList = mutableListOf<String>()

    private var langIndex = 0

    init {
        val application = MicroContext.getApplication()
        val langList = application.resources.getStringArray(R.array.setting_lang_list)
        // The flag comes from the application's theme and defaults to false. The TypedArray is
        // recycled straight after the read.
        val a = application.obtainStyledAttributes(intArrayOf(R.attr.is_spain_support))
        val isSpainSupportT = a.getBoolean(0, false)
        a.recycle()
        val langSpan = application.getString(R.string.lang_span)

        // The entry equal to lang_span is kept only when is_spain_support is true, and the other
        // entries keep their order. For example, with four entries where the third equals
        // lang_span and the flag is false, the list has three entries and the fourth moves to
        // index 2.
        for (item in langList) {
            if (langSpan == item) {
                if (isSpainSupportT) mLangList.add(item)
            } else {
                mLangList.add(item)
            }
        }
        // Used as the dialog's preselected position; it is 0 when nothing has been saved.
        langIndex = StorageHelper.getIntValue("THING_LANG", 0)
    }

    override suspend fun show(): Boolean {
        return false
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SubTitleClickableBean()
        bean.text = context.getString(com.calverex.smart.personal.setting.plug.R.string.setting_lang_title)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener { selectLang(context) }
    }

    private fun selectLang(context: Context) {
        FamilyDialogUtils.singleChoiceDialog(
            context,
            context.getString(com.calverex.smart.personal.setting.plug.R.string.select_more),
            "",
            mLangList.toTypedArray(),
            langIndex,
            object : FamilyDialogUtils.SingleChoiceDialogListener {
                override fun onConfirmClick(checkItem: Int) {
                    // Choosing the index already selected does nothing. Otherwise the index is
                    // saved before the language is switched and the app restarted.
                    if (langIndex != checkItem) {
                        langIndex = checkItem
                        StorageHelper.setIntValue("THING_LANG", checkItem)
                        CommonUtil.switchLanguage(MicroContext.getApplication(), langIndex)
                        Constant.finishActivity()
                        CommonUtil.restartApplication(context)
                    }
                }

                override fun onCancelClick() {

                }
            }
        )
    }
}
