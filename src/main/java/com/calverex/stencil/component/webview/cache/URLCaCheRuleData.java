package com.calverex.stencil.component.webview.cache;

import java.util.regex.Pattern;

/** One URL cache rule: its URL a pattern (type 0) or a prefix (type 1), the resource's type and version, whether it is a page's rule. */
public class URLCaCheRuleData {
    public int ruleTpye;
    public Pattern pattern;
    public String resourceType;
    public String resourceVersion;
    public int isForPage;
}
