/*
 * Extends the dialog view-pager bean with an integer index and an IDpParser<Object>, both stored
 * and returned unchanged through plain getters and setters.
 */
package com.calverex.smart.device.list.dp;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

public class ContentViewPagerBeanEx extends ContentViewPagerBean {
    private int index;
    private IDpParser<Object> mParser;

    public int getIndex() {
        return index;
    }

    public IDpParser<Object> getParser() {
        return mParser;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParser(IDpParser<Object> parser) {
        this.mParser = parser;
    }
}
