package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A settings row drawn by a delegate that another module registered: its id and the class name of that delegate,
 * which picks the delegate that binds it.
 */
public class DisplayableItemWrapper implements IDisplayableItem {

    private final String id;
    private final String sourceViewHolderClassName;

    public DisplayableItemWrapper(String id, String sourceViewHolderClassName) {
        this.id = id;
        this.sourceViewHolderClassName = sourceViewHolderClassName;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getSourceViewHolderClassName() {
        return sourceViewHolderClassName;
    }

    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }
}
