package com.calverex.smart.uispecs.component.dialog.bean;

/** One tab of a bottom tab dialog: its title, its content and whether it has the confirm/cancel footer. */
public class ContentViewPagerBean {
    private ContentTypeEnum contentType;
    private String title;
    private boolean showFooter;
    private AbsContentTypeViewBean contentTypeViewBean;
    private String iconFont;

    public ContentTypeEnum getContentType() { return contentType; }
    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isShowFooter() { return showFooter; }
    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }
    public AbsContentTypeViewBean getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
    /** The page's icon in the icon font (its tab shows it), or null. */
    public String getIconFont() { return iconFont; }
    public void setIconFont(String iconFont) { this.iconFont = iconFont; }
}
