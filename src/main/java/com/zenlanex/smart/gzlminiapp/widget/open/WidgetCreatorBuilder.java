package com.zenlanex.smart.gzlminiapp.widget.open;

/** What the mini-app container needs to make a widget view. */
public class WidgetCreatorBuilder {
}
