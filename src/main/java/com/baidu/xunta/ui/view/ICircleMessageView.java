/*
 * Declares one callback that receives two message lists, named new and old.
 */
package com.baidu.xunta.ui.view;

import com.baidu.xunta.entity.Message;

import java.util.List;

public interface ICircleMessageView {
    void setCircleUnreadMessage(List<Message> messages, List<Message> oldmessage);
}
