/*
 * Pairs the view callback that receives invite data with a presenter type bound to that view,
 * linking ShareFriendsActivity and ShareFriendsPresenterImpl.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;

public class ShareFriendsContract {

	interface ShareFriendsView extends BaseView {
		/**
		 * 显示好友邀请页面
		 */
		void showShareFriends(ShareFriendsDataBean dataBean);
	}

	interface ShareFriendsPresenter extends BasePresenter2<ShareFriendsView> {

	}
}
