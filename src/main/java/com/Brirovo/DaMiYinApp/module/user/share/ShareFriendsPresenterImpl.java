/*
 * Fetches invite data through ShareFriendsRequest and hands the parsed result to the view. The
 * request and its response are matched by tag 0.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsServerResult;

/**
 * 分享好友业务接口
 */

public class ShareFriendsPresenterImpl extends BasePresenter<ShareFriendsContract.ShareFriendsView> implements ShareFriendsContract.ShareFriendsPresenter {

	/**
	 * Passes itself as the callback, so results arrive in onSuccess and onFailure below.
	 */
	private ShareFriendsRequest request = new ShareFriendsRequest(this);

	/**
	 * 获取分享数据
	 */
	public void requestShareFriends(){
		setLoading(true);
		request.requestInviteFriends();
	}

	@Override
	public void onSuccess(int requestTag, @NonNull BaseServerResult serverResult) {
		super.onSuccess(requestTag, serverResult);
		// Tag 0 is the only request made. The cast holds because requestInviteFriends asks for
		// ShareFriendsServerResult.
		if (requestTag == 0){
			//获取分享数据
			ShareFriendsDataBean data = ((ShareFriendsServerResult)serverResult).getData();
			getView().showShareFriends(data);

		}
	}

	@Override
	public void onFailure(int requestTag, @Nullable BaseServerResult serverResult) {
		super.onFailure(requestTag, serverResult);
		if (!isViewAttached()) {
			return;
		}
		// A null result shows no message.
		if (serverResult != null) {
			showToast2(serverResult.getMessage());
		}

	}
}
