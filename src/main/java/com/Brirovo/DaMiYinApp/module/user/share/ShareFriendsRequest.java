/*
 * Builds the invite-friends POST: common params plus act=invite_friends, sent to the user url,
 * with the response parsed as ShareFriendsServerResult.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsServerResult;

import java.util.Map;

/**
 * 分享好友请求接口
 */
public class ShareFriendsRequest extends BaseRequestHelper {
	protected ShareFriendsRequest(RequestCallback callback) {
		super(callback);
	}

	/**
	 * 获取好邀请好友信息
	 */
	public void requestInviteFriends(){
		String url = ServerUrls.getInstance().getUserUrl();
		Map<String, Object> params = HttpHelper.getCommonParams();
		params.put("act", ""+"invite_friends");
		// Tag 0 is the value ShareFriendsPresenterImpl.onSuccess checks for.
		postWithTag(url, params, ShareFriendsServerResult.class, 0);
	}
}
