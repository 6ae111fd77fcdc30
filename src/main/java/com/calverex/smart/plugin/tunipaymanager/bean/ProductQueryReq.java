package com.calverex.smart.plugin.tunipaymanager.bean;

import java.util.List;

/** The products whose prices the mini-app asks for. */
public class ProductQueryReq {
    public List<ProductSub> productList;
}
