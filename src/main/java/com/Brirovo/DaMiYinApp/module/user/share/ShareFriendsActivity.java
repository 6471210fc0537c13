/*
 * Shows the invite page for sharing the app, in one of two modes chosen by
 * AppConfig.isFirstLaunch. In that mode the page shows a pay-share panel. Its background and share
 * text come from a ShareTypeInfoBean, and sharing goes through ShareHelper.shareWithTypeInfo.
 * Otherwise initData asks ShareFriendsPresenterImpl for server data, which comes back through
 * showShareFriends to fill three partner-type tabs. Picking a tab copies that entry's title,
 * content and url into fields that both the QR code and the share button read.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享好友
 */
public class ShareFriendsActivity extends BaseMvpActivity implements
		ShareFriendsContract.ShareFriendsView {

	/**
	 * Starts the page without any extra in the intent.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, ShareFriendsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * A null shareTypeInfo is left out of the intent. The bean is cast to Parcelable, so it must
	 * implement that interface or the cast throws ClassCastException.
	 */
	public static void launchWithType(Context context, ShareTypeInfoBean shareTypeInfo) {
		Intent intent = new Intent(context, ShareFriendsActivity.class);
		if (shareTypeInfo != null) {
			intent.putExtra(SHARE_TYPE_INFO_KEY, (Parcelable) shareTypeInfo);
		}
		context.startActivity(intent);
	}

	private static final String SHARE_TYPE_INFO_KEY = "share_type_info_key";

	@BindView(R.id.pay_share_friends_content_view)
	private View payContentView;

	@BindClick
	@BindView(R.id.pay_share_friends_button)
	private View payShareFriendsButton;
	/**
	 * 经纪人
	 */
	@BindClick
	@BindView(R.id.share_friends_type_broker)
	private TextView brokerTypeView;
	/**
	 * 供应商
	 */
	@BindClick
	@BindView(R.id.share_friends_type_supplier)
	private TextView supplierTypeView;
	/**
	 * 直客
	 */
	@BindClick
	@BindView(R.id.share_friends_type_customer)
	private TextView customerTypeView;
	@BindView(R.id.share_friends_type_customer_content)
	private View customerContentView;
	/**
	 * 内容
	 */
	@BindView(R.id.share_friends_content_view)
	private View contentView;
	/**
	 * 角色描述
	 */
	@BindView(R.id.share_friends_type_describe_view)
	private TextView describeView;
	/**
	 * 二维码
	 */
	@BindView(R.id.share_friends_center_qr)
	private ImageView qrImage;
	@BindView(R.id.share_friends_center_message)
	private TextView centerMessage;

	/**
	 * Set only from a server entry when a tab is picked. In server mode the share button refuses
	 * to share while this is empty.
	 */
	private String typeValue;

	@BindClick
	@BindView(R.id.share_friends_button)
	private View shareFriendsButton;

	/**
	 * Server entries in tab order: index 0 broker, 1 supplier, 2 customer. showShareFriends
	 * replaces the whole list.
	 */
	private List<ShareTypeInfoBean> typeInfoList = new ArrayList<>();

	/**
	 * The share title, text and url here and in the next two fields come either from shareTypeInfo
	 * in initData or from the selected tab. shareUrl also feeds the QR code.
	 */
	private String shareTitle;

	private String mShareContent;

	private String shareUrl;

	/**
	 * Created with defaults in initData, then replaced by a four-target helper when sharing in the
	 * isFirstLaunch mode.
	 */
	private ShareHelper shareHelper;
	private ShareTypeInfoBean shareTypeInfo;

	@Override
	protected void readFromBundle(Bundle savedInstanceState) {
		super.readFromBundle(savedInstanceState);
		// Without a bundle, shareTypeInfo stays null, and initView and initData then skip their
		// shareTypeInfo setup.
		if (savedInstanceState != null) {
			shareTypeInfo = savedInstanceState.getParcelable(SHARE_TYPE_INFO_KEY);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_friedns;
	}

	@Override
	protected BasePresenter2 createPresenter() {
		return buildPresenter();
	}

	/**
	 * 构造mvp模式下的逻辑处理类
	 */
	protected ShareFriendsPresenterImpl buildPresenter() {
		return new ShareFriendsPresenterImpl();
	}

	@Override
	protected void initView() {
		// The same flag picks the title and which panel is visible, so exactly one of contentView
		// and payContentView shows.
		setTitleText(AppConfig.isFirstLaunch ? "邀请" : "邀请生意伙伴");
		contentView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
		payContentView.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
		if (AppConfig.isFirstLaunch && shareTypeInfo != null) {
			// The loaded image becomes the panel's background rather than filling an ImageView,
			// hence the custom ViewTarget. dontAnimate disables the transition animation, and
			// getCurrent takes the drawable's current frame.
			Glide.with(this).load(shareTypeInfo.getPayShareFriendBgUrl())
					.placeholder(R.mipmap.share_friends_main_bg)
					.dontAnimate()
					.into(new ViewTarget<View, GlideDrawable>(payContentView) {

						@Override
						public void onResourceReady(GlideDrawable drawable,
								GlideAnimation<? super GlideDrawable> animation) {
							view.setBackground(drawable.getCurrent());
						}
					});

		}
	}

	@Override
	protected void initData() {
		shareHelper = ShareHelper.createDefault(this);
		// In pay mode the share fields come straight from shareTypeInfo and no request is made.
		// Otherwise the presenter's request fills the tabs later through showShareFriends.
		if (AppConfig.isFirstLaunch) {
			if (shareTypeInfo != null) {
				shareTitle = shareTypeInfo.getTitle();
				mShareContent = shareTypeInfo.getShareContent();
				shareUrl = shareTypeInfo.getShareUrl();
			}
		} else {
			((ShareFriendsPresenterImpl) mPresenter).requestShareFriends();
		}
	}

	/**
	 * 显示二维码
	 */
	void showQrCode() {
		// 220dp converted to pixels gives a square bitmap, encoding whatever shareUrl the last
		// selection left.
		int size = ResourceUtil.dp2px(220);
		Bitmap bitmap = PackageUtil.createQrBitmap(shareUrl, size, size, false, null);
		qrImage.setImageBitmap(bitmap);
	}

	/**
	 * 选择经纪人
	 */
	private void selectBroker() {
		describeView.setVisibility(View.VISIBLE);
		String content;
		// When entry 0 is missing, only the local description is shown. typeValue and the share
		// fields keep their earlier values, which stay null if nothing was loaded.
		if (ListUtils.isValidIndex(typeInfoList, 0)) {
			ShareTypeInfoBean typeInfoBean = typeInfoList.get(0);
			content = typeInfoBean.getContent();
			typeValue = typeInfoBean.getTypeValue();
			shareTitle = typeInfoBean.getTitle();
			mShareContent = typeInfoBean.getShareContent();
			shareUrl = typeInfoBean.getShareUrl();
		} else {
			// 本地默认
			content = "经纪人是指印刷行业中介角色的人群，业内也叫业务员或炒单员。";
		}
		describeView.setText(content);
		// All three tabs are reset before this one is highlighted, so only one looks selected.
		resetTypeViews();
		setSelectedStyle(brokerTypeView);
		showQrCode();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == brokerTypeView) {
			// 经纪人
			selectBroker();
		} else if (v == supplierTypeView) {
			// 供应商
			describeView.setVisibility(View.VISIBLE);
			String content;
			// Same pattern as selectBroker, for index 1. The customer branch below uses index 2
			// the same way.
			if (ListUtils.isValidIndex(typeInfoList, 1)) {
				ShareTypeInfoBean typeInfoBean = typeInfoList.get(1);
				content = typeInfoBean.getContent();
				typeValue = typeInfoBean.getTypeValue();
				shareTitle = typeInfoBean.getTitle();
				mShareContent = typeInfoBean.getShareContent();
				shareUrl = typeInfoBean.getShareUrl();
			} else {
				// 本地默认
				content = "供应商是指印刷行业中的供给方，可以是印刷厂、加工厂、纸行、耗材供应商等。";
			}
			describeView.setText(content);
			resetTypeViews();
			setSelectedStyle(supplierTypeView);
			showQrCode();
		} else if (v == customerTypeView) {
			// 直客
			describeView.setVisibility(View.VISIBLE);
			String content;
			if (ListUtils.isValidIndex(typeInfoList, 2)) {
				ShareTypeInfoBean typeInfoBean = typeInfoList.get(2);
				content = typeInfoBean.getContent();
				typeValue = typeInfoBean.getTypeValue();
				shareTitle = typeInfoBean.getTitle();
				mShareContent = typeInfoBean.getShareContent();
				shareUrl = typeInfoBean.getShareUrl();
			} else {
				// 本地默认
				content = "直客是指印刷行业中的需求方，通常指需要做印刷的企业或采购人员。";
			}
			describeView.setText(content);
			resetTypeViews();
			setSelectedStyle(customerTypeView);
			showQrCode();
		} else if (v == shareFriendsButton || v == payShareFriendsButton) {
			// 立即分享
			if (!AppConfig.isFirstLaunch && TextUtils.isEmpty(typeValue)) {
				showToast("请选择合作伙伴");
				return;
			}
			if (AppConfig.isFirstLaunch) {
				// Each tap builds a new helper limited to these four targets and shares with
				// shareTypeInfo as a whole.
				shareHelper = ShareHelper.create(this,
						SHARE_MEDIA.WEIXIN,       //微信分享
						SHARE_MEDIA.WEIXIN_CIRCLE,//微信朋友圈
						SHARE_MEDIA.QQ,           //QQ
						SHARE_MEDIA.SMS           //短信
				);
				shareHelper.shareWithTypeInfo(shareTypeInfo);
			} else {
				// Server mode shares the fields the selected tab copied in, and passes null as the
				// fourth argument.
				shareHelper.openShareLink(
						shareTitle,
						mShareContent,
						shareUrl,
						null);
			}
		}
	}

	/**
	 * 重置类型选择样式
	 */
	private void resetTypeViews() {
		setUnselectedStyle(brokerTypeView);
		setUnselectedStyle(supplierTypeView);
		setUnselectedStyle(customerTypeView);
	}

	/**
	 * 设置未选中样式
	 */
	private void setUnselectedStyle(TextView textView) {
		textView.setTextColor(ResourceUtil.getColor(R.color.white));
		textView.setBackgroundResource(R.color.button);
	}

	/**
	 * 设置选中样式
	 */
	private void setSelectedStyle(TextView textView) {
		// The inverse of setUnselectedStyle: button-coloured text on white marks the chosen tab.
		textView.setTextColor(ResourceUtil.getColor(R.color.button));
		textView.setBackgroundResource(R.color.white);
	}

	@Override
	public void showShareFriends(ShareFriendsDataBean dataBean) {
		List<ShareTypeInfoBean> typeInfo = dataBean.getTypeInfo();
		// An empty list returns early, leaving the default labels, the local texts and the
		// previous typeInfoList untouched.
		if (ListUtils.isEmpty(typeInfo)) {
			return;
		}
		typeInfoList.clear();
		typeInfoList.addAll(typeInfo);
		// The customer row is hidden first and shown again only if a non-null third entry exists.
		customerContentView.setVisibility(View.GONE);
		centerMessage.setText(dataBean.getShareDescribe());
		// A null entry is skipped and keeps its tab's default label, and entries past index 2
		// label nothing. After the loop selectBroker runs, so the broker tab is selected and the
		// QR code encodes entry 0's url.
		for (int i = 0; i < typeInfo.size(); i++) {
			ShareTypeInfoBean typeInfoBean = typeInfo.get(i);
			if (typeInfoBean == null) {
				continue;
			}
			if (i == 0) {
				// 经纪人
				brokerTypeView.setText(typeInfoBean.getType());
			} else if (i == 1) {
				// 供应商
				supplierTypeView.setText(typeInfoBean.getType());
			} else if (i == 2) {
				// 直客
				customerContentView.setVisibility(View.VISIBLE);
				customerTypeView.setText(typeInfoBean.getType());
			}
		}
		// 默认选中经纪人
		selectBroker();
	}
}
