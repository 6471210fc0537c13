/*
 * Declares the view callbacks through which the system-message presenter hands over a first page
 * or a further page of messages, and the presenter type bound to that view.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

/**
 * 系统消息列表Contract
 */

public class MessageSystemContract {

  interface View2 extends BaseView {

    void setMessages(List<MessageDataBean> messages);

    void appendMessages(List<MessageDataBean> messages);

  }

  interface Presenter extends BasePresenter2<View2> {

  }
}
