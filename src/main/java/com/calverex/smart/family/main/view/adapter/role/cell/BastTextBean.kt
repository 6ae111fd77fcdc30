package com.calverex.smart.family.main.view.adapter.role.cell

import android.os.Bundle
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A text row of the permission pages: its kind (type, the row's id), its text and what the row carries (bundle). */
abstract class BastTextBean : IUIItemBean {
    open val type: String = ""
    var text: String? = null
    var bundle: Bundle? = null
}
