/*
 * Reads the account's messages, either all in one list or a page at a time, and deletes messages
 * by id.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.List;

/** The account's message centre. */
public interface IThingMessage {
    void getMessageList(IThingDataCallback<List<MessageBean>> callback);

    /**
     * Here offset and limit choose the page, and the page comes back as one MessageListBean.
     */
    void getMessageList(int offset, int limit, IThingDataCallback<MessageListBean> callback);

    void deleteMessages(List<String> ids, IBooleanCallback callback);
}
