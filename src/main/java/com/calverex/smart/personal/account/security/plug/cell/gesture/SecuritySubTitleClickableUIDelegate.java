/*
 * List delegate that keeps all of its parent's subtitle-clickable behaviour and overrides only
 * getLayoutResId, so its rows use the baselist_delegate_text_clickable_subtitle2 layout.
 */
package com.calverex.smart.personal.account.security.plug.cell.gesture;

import android.content.Context;

import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate;
import com.calverex.smart.uispecs.R;

public class SecuritySubTitleClickableUIDelegate extends SubTitleClickableUIDelegate {
    public SecuritySubTitleClickableUIDelegate(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_text_clickable_subtitle2;
    }
}
