/*
 * Shows a Umeng share board and shares a web link to the chosen platform. The platforms default to
 * WeChat, WeChat Moments, Sina and QQ. show stores the title, text, link and image, then opens the
 * board. A board click builds a UMWeb from the stored link, and onUmeng fills it in per platform.
 * For every platform except QQ the click handler shares at once. For QQ, onUmeng shares after a
 * storage-permission request returns. The activity is held weakly, and each share step checks that
 * it still exists and is not finishing.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import androidx.annotation.StringRes;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

/**
 * @Description 第三方分享
 */

public class ShareManager {
    /**
     * Weak so that a ShareManager kept by the activity does not keep it alive after it closes.
     */
    private WeakReference<BaseActivity> mRef;
    private String mShareTitle, mShareContent, mShareUrl, mShareImage;
    private ShareBoardConfig mShareBoardConfig;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    public static ShareManager newInstance(@NonNull BaseActivity activity) {
        return new ShareManager(activity, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ);
    }

    /**
     * The varargs order is passed to setDisplayList and sets the order of the board's buttons.
     */
    public static ShareManager newInstance(@NonNull BaseActivity activity, SHARE_MEDIA... displayList) {
        return new ShareManager(activity, displayList);
    }

    public ShareManager setShareBoardTitle(@NonNull String title) {
        mShareBoardConfig.setTitleText(title);
        return this;
    }

    public ShareManager setShareBoardTitle(@StringRes int string) {
        return setShareBoardTitle(ResourceUtil.getString(string));
    }

    private ShareManager(BaseActivity activity, SHARE_MEDIA... displayList) {
        mRef = new WeakReference<>(activity);
        mShareBoardConfig = new ShareBoardConfig();
        mShareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        mShareListener = new ShareResultListener(activity);
        mShareAction = new ShareAction(activity).setDisplayList(displayList).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (!isActivityOk()) {
                    return;
                }
                final UMWeb web = new UMWeb(mShareUrl);
                onUmeng(share_media, web);
                // QQ is skipped here because its share happens inside the permission callback set
                // up in onUmeng.
                if (!SHARE_MEDIA.QQ.equals(share_media)) {
                    // QQ分享需要额外申请权限,在onUmeng中分享
                    new ShareAction(mRef.get()).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                }
            }
        });
    }

    /**
     * Returns false and opens nothing when the link is empty. Otherwise, for example, show(null,
     * "", url, img) uses the app name as both title and description.
     */
    public boolean show(final String title, final String content, final String shareUrl, final String shareImg) {
        if (TextUtils.isEmpty(shareUrl)) {
            return false;
        }
        mShareTitle = TextUtils.isEmpty(title) ? ResourceUtil.getString(R.string.app_name) : title;
        mShareContent = TextUtils.isEmpty(content) ? mShareTitle : content;
        mShareUrl = shareUrl;
        mShareImage = shareImg;
        mShareAction.open(mShareBoardConfig);
        return true;
    }

    private boolean isActivityOk() {
        return mRef.get() != null && !mRef.get().isFinishing();
    }

    private void onUmeng(final SHARE_MEDIA share_media, @NonNull final UMWeb web) {
        final String title = mShareTitle;
        final String content = mShareContent;
        switch (share_media) {
            // Moments gets the content as its title and no description.
            case WEIXIN_CIRCLE:    //朋友圈
                web.setTitle(content);
                web.setThumb(getShareImage());
                break;
            case QQ:
                web.setTitle(title);
                web.setDescription(content);
                // 申请存储权限,获得后才设置缩略图再分享
                mRef.get().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new StateListener() {
                    @Override
                    public void onOpen() {
                        if (!isActivityOk()) {
                            return;
                        }
                        web.setThumb(getShareImage());
                        new ShareAction(mRef.get()).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }

                    @Override
                    public void onClose() {
                        if (!isActivityOk()) {
                            return;
                        }
                        new ShareAction(mRef.get()).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }
                });
                break;
            case SINA:
                web.setTitle(title);
                web.setThumb(getShareImage());
                web.setDescription(content);
                break;
            default:
                web.setTitle(title);
                web.setThumb(getShareImage());
                web.setDescription(content);
                break;
        }
    }

    /**
     * Uses the given image only if it is non-empty and passes Utils.isImageUrl. Any Throwable
     * while building it, or an unusable value, falls back to the launcher icon, so the result is
     * never null.
     */
    private UMImage getShareImage() {
        UMImage umImage = null;
        if (!TextUtils.isEmpty(mShareImage) && Utils.isImageUrl(mShareImage)) {
            try {
                umImage = new UMImage(mRef.get(), mShareImage);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (umImage == null) {
            umImage = new UMImage(mRef.get(), R.mipmap.ic_launcher);
        }
        return umImage;
    }

}
