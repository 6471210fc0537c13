/*
 * Groups the view, model and presenter interfaces of the message center list. The presenter loads
 * the first list or marks one message read, and the view receives the list through initListData
 * together with a boolean flag.
 */
package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

/**
 * the interface description for 消息中心列表的 presenter/view/model/requestType
 */
public class MessageCenterContract {

    interface RequestType {
    }

    interface IView extends IMvpView {
        /**
         * The flag comes in the same call as the list, so the view gets both at once.
         */
        void initListData(List<MessageDataBean> listData, boolean hasNews);
    }

    interface IModel extends IMvpModel {
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitListData();

        void markRead(String messageId);
    }
}
