package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

public class MessageContract {

    interface ViewContract extends BaseView {

        /**
         * 显示消息列表
         * @param list
         * @param hasNew
         */
        void showMessages(List<MessageDataBean> list, boolean hasNew);
    }

    interface PresenterContract extends BasePresenter2<ViewContract> {

    }
}
