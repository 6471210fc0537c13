/*
 * Declares the system message list contract: integer tags for the three requests, plus the view,
 * model and presenter interfaces. The presenter asks for the first page or the next page and marks
 * messages read. The view receives either a fresh list or a further page.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

/**
 * the interface description for 消息中心列表的 presenter/view/model/requestType
 */
public class MessgeSystemContract {

    /**
     * Tags passed to post and handed back to onSuccess/onError. MessageCenterPresenter matches
     * ListInit and ListLoadMore too.
     */
    public interface RequestType {
        int ListInit = 0x0;
        int ListLoadMore = 0x1;
        int MarkRead = 0x2;
    }

    interface IView extends IMvpView {
        void initListData(List<MessageDataBean> listData);

        /**
         * Receives a page after the first, kept apart from initListData, which carries the first
         * page.
         */
        void initMoreListData(List<MessageDataBean> listData);
    }

    interface IModel extends IMvpModel {
        void getListData(int page);

        void markRead(String messageId);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitListData();

        void loadMoreListData();

        void markRead(String messageId);
    }
}
