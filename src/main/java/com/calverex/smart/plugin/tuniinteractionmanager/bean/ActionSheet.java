package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import java.util.List;

/** An action sheet: the alert text above its items, their colour (one for all, or one each). */
public class ActionSheet {
    public String alertText;
    public List<String> itemList;
    public String itemColor;
    public List<String> itemColors;
}
