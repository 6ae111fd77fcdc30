/*
 * Holds a caller-supplied section title. The label resource and dynamic type name are fixed at
 * construction. The support flag defaults to true and can be switched later through setSupport,
 * which changes whether the title is offered.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 动态添加的标题
 */
public class FuncDynamicTitle extends DevFunc {
    private String dynamicTypeName;
    private int nameResId;
    private boolean isSupport;

    public FuncDynamicTitle(String name, int resId){
        // Delegates with support set to true, so a title built this way is shown unless
        // setSupport(false) is called later.
        this(name, resId, true);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The title row is rebuilt from the stored resource on each call, so it always uses the
        // label given at construction.
        list.add(DelegateUtil.generateTitleItem(getId(),
                context.getString(getNameResId())));
        return list;
    }


    public FuncDynamicTitle(String name, int resId,boolean support){
        // Every dynamic title passes -1 to the base constructor, whatever its name or resource.
        super(-1);
        this.dynamicTypeName = name;
        this.nameResId = resId;
        this.isSupport = support;
    }

    @Override
    public String dynamicTypeName() {
        return dynamicTypeName;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }
}
