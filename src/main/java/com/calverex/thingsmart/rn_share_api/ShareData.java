package com.calverex.thingsmart.rn_share_api;

import java.util.List;

/** What to share (contentType text, image, file, web or miniProgram), its title and message, and an email's or message's recipients. */
public class ShareData {
    public String contentType;
    public String title;
    public String message;
    public String imagePath;
    public String filePath;
    public String webPageUrl;
    public MiniProgramData miniProgramInfo;
    public List<String> recipients;
}
