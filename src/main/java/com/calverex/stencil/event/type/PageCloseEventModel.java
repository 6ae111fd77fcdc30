package com.calverex.stencil.event.type;

/** Posted to close the web panel pages. */
public class PageCloseEventModel {
}
