package com.calverex.smart.multilingual.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The updated-strings page: one row a language. */
public interface IChageTermsView {
    void updaResourceItems(ArrayList<MenuBean> menuBeans);
}
