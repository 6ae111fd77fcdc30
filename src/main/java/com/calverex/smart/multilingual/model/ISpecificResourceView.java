package com.calverex.smart.multilingual.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/** One language's updated strings: one row a key. */
public interface ISpecificResourceView {
    void updateResourceItems(ArrayList<MenuBean> menuBeans);
}
