/*
 * Shows a QR code for a share link and opens a share board for WeChat, WeChat Moments, Sina Weibo
 * and QQ. initView picks salesman or supplier mode from the stored user type and builds the board.
 * initData then fills the link, text and image from stored user data and wires the button that
 * opens the board. Each board click builds a web link, lets shareTo set its title, description and
 * thumbnail for the chosen platform, and shares it. QQ instead shares from inside the storage
 * permission callback.
 */
package com.Brirovo.DaMiYinApp.module.shopshare;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShopShareActivity extends BaseActivity {
    private UMShareListener shareListener;
    private ShareAction shareAction;
    /**
     * Set only in initView, when the stored user type is "6". initData reads it, so the mode is
     * right only if initView runs first.
     */
    private boolean isSalesman;
    private String mShareContent;
    private String shareUrl;
    /**
     * Empty in salesman mode, which makes createThumbImage fall back to the launcher icon.
     */
    private String shareImageUrl;
    private View shareButton;
    private ImageView qrImageView;

    @Override
    protected void initView() {
        if ("6".equals(UserSharedPref.getInstance().getUserType())) {
            isSalesman = true;
            setTitleRes(R.string.salesman_share_friend);
        } else {
            setTitleRes(R.string.supplier_shop_share_title);
        }

        qrImageView = (ImageView) findViewById(R.id.shop_share_qr);
        shareButton = findViewById(R.id.tv_setting_share);

        shareListener = new ShareResultListener(this);
        // This ShareAction only shows the platform choices; each click builds a fresh ShareAction
        // with the chosen platform for the actual share.
        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA target_share_media) {
                        // shareUrl is read at click time, so the value set by initData is the one
                        // used.
                        final UMWeb web = new UMWeb(shareUrl);
                        shareTo(target_share_media, web);
                        // QQ shares only after the storage permission check in shareTo
                        if (!SHARE_MEDIA.QQ.equals(target_share_media)) {
                            new ShareAction(ShopShareActivity.this)
                                    .withMedia(web)
                                    .setPlatform(target_share_media)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Salesman mode uses a stored salesman link and a fixed string resource for the text;
        // supplier mode uses the stored store link, text and image.
        shareUrl = isSalesman ? UserSharedPref.getInstance().getSalesmanShareUrl() : UserSharedPref.getInstance().getSupplierStoreUrl();
        mShareContent = isSalesman ? getString(R.string.salesman_share_content) : UserSharedPref.getInstance().getSupplierStoreShareContent();
        shareImageUrl = isSalesman ? "" : UserSharedPref.getInstance().getSupplierStoreShareImage();
        int size = getResources().getDimensionPixelOffset(R.dimen.shop_share_qr_size);
        // The QR code encodes the same link that gets shared, drawn square at the configured
        // dimension in pixels.
        final Bitmap bitmap = PackageUtil.createQrCode(shareUrl, size, size, false, null);
        qrImageView.setImageBitmap(bitmap);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
            }
        });
    }

    private void shareTo(SHARE_MEDIA target_share_media, final UMWeb web) {
        String title;
        // Salesman shares use a fixed title; supplier shares use the stored real name.
        if(isSalesman){
            title = getString(R.string.salesman_share_title);
        }else{
            title = UserSharedPref.getInstance().getRealName();
        }
        String content = mShareContent;
        Logger.logError("Test", "文案：" + mShareContent);
        switch (target_share_media) {
            // Moments shows the share text as its title and gets no description, unlike the other
            // platforms.
            case WEIXIN_CIRCLE:
                web.setTitle(content);
                web.setThumb(createThumbImage());
                break;
            case SINA:
                web.setTitle(title);
                web.setThumb(createThumbImage());
                web.setDescription(content);
                break;
            case QQ:
                web.setTitle(title);
                web.setDescription(content);

                // For QQ, the thumbnail is added only when the write permission is granted. If it
                // is refused, the link is shared without a thumbnail. Either way, the share
                // happens here.
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StateListener() {
                    @Override
                    public void onOpen() {
                        web.setThumb(createThumbImage());
                        new ShareAction(ShopShareActivity.this)
                                .withMedia(web)
                                .setPlatform(target_share_media)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void onClose() {
                        new ShareAction(ShopShareActivity.this)
                                .withMedia(web)
                                .setPlatform(target_share_media)
                                .setCallback(shareListener)
                                .share();
                    }
                });
                break;
            // WEIXIN and any other platform get a title, a description and a thumbnail.
            default:
                web.setTitle(title);
                web.setThumb(createThumbImage());
                web.setDescription(content);
                break;
        }
    }

    private UMImage createThumbImage() {
        UMImage umImage = null;
        // The stored image is used only when it is non-empty and ValidateUtils accepts it as an
        // image file. Any Throwable while creating it is printed and treated as no image.
        if (!TextUtils.isEmpty(shareImageUrl) && ValidateUtils.isImageFile(shareImageUrl)) {
            try {
                umImage = new UMImage(this, shareImageUrl);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Falls back to the launcher icon, so a thumbnail is always returned.
        if (umImage == null) {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }
        return umImage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_share;
    }
}
