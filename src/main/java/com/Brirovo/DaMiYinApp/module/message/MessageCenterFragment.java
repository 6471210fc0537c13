package com.Brirovo.DaMiYinApp.module.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.setting.MessageSettingActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

@BindEventBus
public class MessageCenterFragment extends BaseFragment implements MessageContract.ViewContract {

    @BindView(R.id.message_center_system_message_content)
    private PullToRefreshListView refreshListView;

    private MessageAdapter messageAdapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return createMessageCenterPresenter();
    }

    protected MessageCenterPresenter createMessageCenterPresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.user_info_message_center);
        if (mContext instanceof MainActivity) {
            hideBackButton();
            if (!AppConfig.isFirstLaunch) {
                setToolbarBackground(R.color.button);
                setTitleColor(R.color.white);
            } else {
                showToolbarBottomLine();
            }
        }
        TextView view = (TextView) findView(R.id.my_common_toolbar_finish_button);
        if (!AppConfig.isFirstLaunch && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText("设置");
            if (!AppConfig.isFirstLaunch && mContext instanceof MainActivity) {
                view.setTextColor(ResourceUtil.getColor(R.color.white));
            }
            view.setOnClickListener(this);
        }

        updateLoginGuide();
        setLoginGuideTitle("登录后同步消息");
    }

    @Override
    public void onLoginStatusChanged(boolean isLoginSuccess) {
        super.onLoginStatusChanged(isLoginSuccess);
        if (isLoginSuccess) {
            initView();
            ((MessageCenterPresenter) mPresenter).loadMessages(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData2() {
        messageAdapter = new MessageAdapter(mContext);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((MessageCenterPresenter) mPresenter).loadMessages(true);
            }
        });
        refreshListView.setAdapter(messageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppConfig.isAppInForeground) {
            return;
        }
        ((MessageCenterPresenter) mPresenter).loadMessages(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.my_common_toolbar_finish_button) {
            MessageSettingActivity.start(mContext);
        }
    }

    @Override
    public void showMessages(List<MessageDataBean> list, boolean hasNew) {
        if (ListUtils.isEmpty(list)) {
            setNoOrderVisible(true);
            return;
        }
        setNoOrderVisible(false);

        messageAdapter.replaceAll(list);
    }

    @Override
    public void setLoadComplete(int requestCode, boolean result) {
        super.setLoadComplete(requestCode, result);
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mContentView != null && !hidden) {
            ((MessageCenterPresenter) mPresenter).loadMessages(false);
        }
    }
}
