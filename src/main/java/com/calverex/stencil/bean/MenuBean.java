package com.calverex.stencil.bean;

/**
 * A row of a settings menu: its title, subtitle, its tag (which row it is), its switch state, the
 * route it opens and what it shows (data).
 */
public class MenuBean {
    private String title;
    private CharSequence subTitle;
    private String tag;
    private int switchMode;
    private String uri;
    private IMenuBean data;
    private int titleSize;
    private int titleColor;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;
    private String switchSubTitle;
    private String icon;
    private int iconResId;
    private String bigIcon;
    private int bigIconResId;
    private BorderBean borderBean;

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }

    /** The title's size in pixels; 0 for the list's own size. */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** The title's colour resource; 0 for the list's own colour. */
    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }

    /** The text beside the row's switch. */
    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    /** The row's icon: a url, or a drawable resource (0 for none). */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** The row's large icon: a url, or a drawable resource (0 for none). */
    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setBigIconResId(int bigIconResId) {
        this.bigIconResId = bigIconResId;
    }

    /** Where the row's divider runs (the last row of a group gets a middle border). */
    public void setBorderBean(BorderBean borderBean) {
        this.borderBean = borderBean;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }
}
