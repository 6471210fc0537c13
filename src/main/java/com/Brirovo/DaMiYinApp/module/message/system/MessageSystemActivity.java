/*
 * Lists the system messages of one message category, passed in as a parcelled MessageDataBean, in
 * a pull-to-refresh list. Pulling down asks the presenter for the first page and pulling up for
 * the next one. The presenter answers through setMessages or appendMessages and through
 * setLoadComplete, which ends the refresh animation. Tapping a row marks it read locally and on
 * the server, and its type code picks which detail screen opens.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 系统消息列表
 */

public class MessageSystemActivity extends BaseMvpActivity<MessageSystemPresenter>
    implements MessageSystemContract.View2 {

  @BindView(R.id.base_list_content_list_view)
  protected PullToRefreshListView listView;
  private MessageSystemAdapter adapter;
  private MessageDataBean messageType;

  @Override
  protected MessageSystemPresenter createPresenter() {
    return newPresenter();
  }

  public static void start(BaseActivity context, MessageDataBean data) {
    Intent intent = new Intent(context, MessageSystemActivity.class);
    // The extra key must match the one read back in readFromBundle.
    intent.putExtra("message_type_data", (Parcelable) data);
    context.startActivityForLogin(intent);
  }

  protected MessageSystemPresenter newPresenter() {
    return new MessageSystemPresenter();
  }

  @Override
  protected void readFromBundle(Bundle arguments) {
    super.readFromBundle(arguments);
    if (arguments == null) {
      return;
    }
    // initView, refresh and loadMore all dereference messageType, so they rely on it being set
    // here.
    messageType = arguments.getParcelable("message_type_data");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message_system_list_view;
  }

  @Override
  protected void initView() {

    setTitleText(messageType.getTypeName());

    // Mode BOTH enables both callbacks below: pull-down refresh and pull-up load-more.
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The pull-to-refresh list puts a header row at position 0, so the adapter index is one
        // lower than the click position.
        MessageDataBean data = adapter.getItem(i - 1);
        if (data == null) {
          return;
        }
        // The row's unread dot is cleared at once, before the server read mark is sent at the end
        // of this handler.
        data.setIsRead();
        adapter.notifyDataSetChanged();
        // Types 3 and 5 open the broker-sale order by typeId, type 2 the same screen by orderId,
        // type 4 the order detail in view mode, and type 1 the price-discussion detail only when
        // typeId is present; any other type opens nothing but is still marked read.
        switch (data.getType()) {
          case "5":
            OrderDetailsActivity.startAsBrokerSale(MessageSystemActivity.this, data.getTypeId());
            break;
          case "4":
            OrderDetailsActivity.startWithViewDetail(MessageSystemActivity.this, data.getTypeId(), true);
            break;
          case "3":
            OrderDetailsActivity.startAsBrokerSale(MessageSystemActivity.this, data.getTypeId());
            break;
          case "2":
            OrderDetailsActivity.startAsBrokerSale(MessageSystemActivity.this, data.getOrderId());
            break;
          case "1":
            if (!TextUtils.isEmpty(data.getTypeId())) {
              DiscussPriceOrderDetailActivity.start(MessageSystemActivity.this, data.getTypeId(), false);
            }
            break;
        }
        mPresenter.markRead(data.getId());
      }
    });
  }

  @Override
  protected void initData() {
    adapter = new MessageSystemAdapter(this);
    listView.setAdapter(adapter);
    refresh();
  }

  protected void loadMore() {
    mPresenter.loadMore(messageType.getType());
  }

  protected void refresh() {
    mPresenter.refresh(messageType.getType());
  }


  @Override
  public void setMessages(List<MessageDataBean> messages) {
    // A null or empty page shows the no-data view; the adapter contents are replaced in either
    // case.
    setNoDataVisible(ListUtils.isEmpty(messages));
    adapter.replaceAll(messages);
  }

  @Override
  public void appendMessages(List<MessageDataBean> messages) {
    adapter.addAll(messages);
  }

  @Override
  public void setLoadComplete(int requestCode, boolean loadMore) {
    super.setLoadComplete(requestCode, loadMore);
    // onRefreshComplete is posted to the list's message queue rather than called inline, and is
    // skipped if the field is null by the time it runs.
    listView.post(new Runnable() {
      @Override
      public void run() {
        if (listView != null) {
          listView.onRefreshComplete();
        }
      }
    });
  }
}
