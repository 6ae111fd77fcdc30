package com.zenlanex.smart.gzlminiapp.widget.api;

/** A mini-app widget view made by the mini-app container. */
public interface IGZLMiniWidget {
}
