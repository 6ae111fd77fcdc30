package com.calverex.smart.uispec.list.plug.text.subtitle;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/** A clickable text row with a subtitle at its end. */
public class SubTitleClickableBean extends ClickableTextBean {

    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
