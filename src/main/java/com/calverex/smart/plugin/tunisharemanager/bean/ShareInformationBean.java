package com.calverex.smart.plugin.tunisharemanager.bean;

import java.util.List;

/** A share the mini-app asks for: the channel (type), what it shares (contentType and its path, page or mini program), title, message, recipients. */
public class ShareInformationBean {
    public String type;
    public String contentType;
    public String title;
    public String message;
    public String imagePath;
    public String filePath;
    public String webPageUrl;
    public MiniProgramInfo miniProgramInfo;
    public List<String> recipients;
}
