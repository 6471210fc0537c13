package com.Brirovo.DaMiYinApp.module.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageCenterServerResult;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.module.message.system.MessgeSystemContract;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.List;

/**
 * description：消息中心
 */
public class MessageCenterPresenter extends BasePresenter<MessageContract.ViewContract> implements MessageContract.PresenterContract {

    private final MessageCenterModel model;

    public MessageCenterPresenter() {
        model = new MessageCenterModel(this);
    }

    /**
     * 加载消息
     * @param isShowLoading
     */
    public void loadMessages(boolean isShowLoading) {
        setLoading(isShowLoading);
        model.requestMessageList();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult t) {
        super.onSuccess(requestCode, t);

        if (!isViewAttached()) {
            return;
        }

        if (t instanceof MessageServerResult) {
            MessageServerResult result = (MessageServerResult) t;
            MessageCenterServerResult serverResult = result.getData();
            if (requestCode == MessgeSystemContract.RequestType.ListInit) {
                List<MessageDataBean> list = serverResult == null ? null : serverResult.getSystemNews();
                int isNewCount = NumberFormatUtil.parseIntOr(serverResult == null ? "" : serverResult.getNewsCount(), 0);
                getView().showMessages(list, isNewCount > 0);
            }
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult t) {
        super.onFailure(requestCode, t);
        switch (requestCode) {
            case MessgeSystemContract.RequestType.ListInit:
                getView().showMessages(null, false);
                if (t != null) {
                    showToast2(t.getMessage());
                }
                break;
            case MessgeSystemContract.RequestType.ListLoadMore:
                if (t != null) {
                    showToast2(t.getMessage());
                }
                break;
        }
    }
}
