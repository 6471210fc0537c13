/*
 * Keeps the page counter for the system-message list and turns model replies into view updates.
 * refresh resets the counter to 1, while loadMore requests whatever the counter holds; each
 * successful non-empty page advances it, so after a first page a load-more asks for page 2.
 * Replies that arrive after the view detaches are dropped, and read-mark replies reach no case
 * here.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageCenterServerResult;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

/**
 * 系统消息列表P
 */

public class MessageSystemPresenter extends BasePresenter<MessageSystemContract.View2>
    implements MessageSystemContract.Presenter {


  /**
   * Next page to request; only a non-empty reply moves it forward.
   */
  private int pageIndex = 1;
  private final MessageSystemModel model;
  public MessageSystemPresenter() {
    model = new MessageSystemModel(this);
  }

  public void refresh(String type) {
    setLoading(true);
    pageIndex = 1;
    model.requestList(pageIndex, type);
  }

  public void loadMore(String type) {
    setLoading(true);
    model.requestList(pageIndex, type);
  }

  public void markRead(String id) {
    model.markRead(id);
  }

  @Override
  public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
    super.onSuccess(requestCode, result);
    // The view may have detached while the request was in flight.
    if (!isViewAttached()) {
      return;
    }
    if (!(result instanceof MessageServerResult)) {
      return;
    }
    MessageCenterServerResult serverResult = ((MessageServerResult) result).getData();
    switch (requestCode) {
      case MessageSystemModel.TAG_REFRESH: {
        List<MessageDataBean> messages = serverResult != null ? serverResult.getSystemNews() : null;
        if (!ListUtils.isEmpty(messages)) {
          pageIndex++;
        }
        getView().setMessages(messages);
        break;
      }
      case MessageSystemModel.TAG_LOAD_MORE: {
        List<MessageDataBean> messages = serverResult != null ? serverResult.getSystemNews() : null;
        // An empty further page leaves pageIndex unchanged and only shows a no-more-data toast.
        if (ListUtils.isEmpty(messages)) {
          showToast(R.string.order_list_no_more_data);
          break;
        }
        pageIndex++;
        getView().appendMessages(messages);
        break;
      }
    }
  }

  @Override
  public void onFailure(int requestCode, @Nullable BaseServerResult result) {
    super.onFailure(requestCode, result);
    if (!isViewAttached()) {
      return;
    }
    switch (requestCode) {
      case MessageSystemModel.TAG_REFRESH: {
        // A failed refresh clears the list and shows the no-data view, while a failed load-more
        // keeps the rows already shown.
        getView().setMessages(null);
        if (result != null) {
          showToast2(result.getMessage());
        }
      }
      break;
      case MessageSystemModel.TAG_LOAD_MORE: {
        if (result != null) {
          showToast2(result.getMessage());
        }
      }
      break;
    }
  }
}
