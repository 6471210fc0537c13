/*
 * Builds a Umeng share board for a BaseActivity and turns a tap on the board into a web-link
 * share. openShareLink or openShareInfo first copies the share text, link and image into fields,
 * then opens the board. The click callback set up in the constructor later reads those same
 * fields, so a share uses the values of the most recent open call. SMS bypasses Umeng and opens
 * the system composer. QQ waits on a storage permission check before sharing, and other platforms
 * are shared at once through a new ShareAction, with shareListener receiving the result.
 */
package com.Brirovo.DaMiYinApp.util.common;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.ShareInfo;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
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

public class ShareHelper {
  private String shareTitle;
  private String shareUrl;
  private String shareImage;
  private String shareSms;
  private String mShareContent;
  private UMShareListener shareListener;
  private ShareBoardConfig mShareBoardConfig;
  private ShareAction shareAction;
  private ShareInfo shareInfo;
  /**
   * Read through isActivityAlive before each share; the callbacks stop once the reference is
   * cleared or the activity is finishing.
   */
  private WeakReference<BaseActivity> activityRef;

  /**
   * Shows the WEIXIN, WEIXIN_CIRCLE and QQ entries, in that order.
   */
  public static ShareHelper createDefault(@NonNull BaseActivity activity) {
    return new ShareHelper(activity, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
  }

  public static ShareHelper create(@NonNull BaseActivity activity, SHARE_MEDIA... displayList) {
    return new ShareHelper(activity, displayList);
  }

  /**
   * Sets the heading text of the share board itself, not the title of the shared link; it takes
   * effect the next time the board is opened.
   */
  public ShareHelper setTitle(@NonNull String title) {
    mShareBoardConfig.setTitleText(title);
    return this;
  }

  public ShareHelper setTitleRes(@StringRes int resId) {
    return setTitle(ResourceUtil.getString(resId));
  }

  /**
   * The board lists displayList, and its click listener is the only place where a chosen platform
   * is turned into a share.
   */
  private ShareHelper(BaseActivity activity, SHARE_MEDIA... displayList) {
    activityRef = new WeakReference<>(activity);
    mShareBoardConfig = new ShareBoardConfig();
    mShareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
    shareListener = new ShareResultListener(activity);
    shareAction = new ShareAction(activity).setDisplayList(displayList).setShareboardclickCallback(
        new ShareBoardlistener() {
          @Override
          public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
            if (!isActivityAlive()) return;
            // SMS goes to the system SMS composer with shareSms rather than through ShareAction.
            // openShareInfo takes shareSms from the ShareInfo; openShareLink builds it from the
            // content and url.
            if (SHARE_MEDIA.SMS.equals(media)) {
              Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
              intent.putExtra("sms_body", shareSms);
              activity.startActivity(intent);
              return;
            }
            // shareUrl comes from the last open call; configureMedia fills in the rest of the
            // UMWeb per platform.
            final UMWeb web = new UMWeb(shareUrl);
            configureMedia(media, web);
            // QQ shares asynchronously after the permission check in configureMedia
            if (!SHARE_MEDIA.QQ.equals(media)) {
              new ShareAction(activityRef.get()).withMedia(web).setPlatform(media).setCallback(shareListener).share();
            }
          }
        });
  }

  /**
   * Returns false without opening the board when url is empty. Missing text falls back in a chain:
   * title to the app name, content to title. The SMS body is content, a space and the url, so
   * content "Hi" with url "u" gives "Hi u".
   */
  public boolean openShareLink(String title, String content, String url, String imageUrl) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    shareTitle = TextUtils.isEmpty(title) ? ResourceUtil.getString(R.string.app_name) : title;
    mShareContent = TextUtils.isEmpty(content) ? shareTitle : content;
    shareUrl = url;
    shareImage = imageUrl;
    shareSms = mShareContent + " " + shareUrl;
    shareAction.open(mShareBoardConfig);
    return true;
  }

  /**
   * Every field is copied from shareInfo before the title is checked, so a false return for an
   * empty title still leaves the previous share values replaced. Unlike openShareLink, no
   * fallbacks are applied and an empty url is not rejected.
   */
  public boolean openShareInfo(@NonNull ShareInfo shareInfo) {

    if (shareInfo == null) {
      return false;
    }

    this.shareInfo = shareInfo;

    shareSms = this.shareInfo.getShareSms();
    shareTitle = this.shareInfo.getShareTitle();
    shareUrl = this.shareInfo.getShareUrl();
    mShareContent = this.shareInfo.getShareContent();
    shareImage = this.shareInfo.getShareImage();

    if (TextUtils.isEmpty(shareTitle)) {
      return false;
    }
    shareAction.open(mShareBoardConfig);
    return true;
  }

  // 以下为 openShareInfo 在各页面中的名字
  public boolean share(@NonNull ShareInfo shareInfo) {
    return openShareInfo(shareInfo);
  }

  public boolean shareByInfo(@NonNull ShareInfo shareInfo) {
    return openShareInfo(shareInfo);
  }

  public boolean shareWithTypeInfo(@NonNull ShareInfo shareInfo) {
    return openShareInfo(shareInfo);
  }

  public boolean shareOrder(@NonNull ShareInfo shareInfo) {
    return openShareInfo(shareInfo);
  }

  /**
   * Despite its name, this opens the share board the same way the other aliases do.
   */
  public boolean setCallback(@NonNull ShareInfo shareInfo) {
    return openShareInfo(shareInfo);
  }

  private boolean isActivityAlive() {
    return activityRef.get() != null && !activityRef.get().isFinishing();
  }

  /**
   * Titles differ per platform: WEIXIN_CIRCLE puts the content in the title and sets no
   * description, while SINA and the default case use title plus description. For QQ this method
   * also performs the share itself from the permission callback, which is why the click listener
   * skips QQ.
   */
  private void configureMedia(SHARE_MEDIA media, UMWeb web) {
    final String title = this.shareTitle;
    final String content = this.mShareContent;
    switch (media) {
      case SINA:
        web.setTitle(title);
        web.setThumb(createThumb());
        web.setDescription(content);
        break;
      case WEIXIN_CIRCLE:
        web.setTitle(content);
        web.setThumb(createThumb());
        break;
      case QQ:
        web.setTitle(title);
        web.setDescription(content);
        // the thumbnail is only attached when storage access is granted
        activityRef.get().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StateListener() {
          @Override
          public void onOpen() {
            if (!isActivityAlive()) return;
            web.setThumb(createThumb());
            new ShareAction(activityRef.get()).withMedia(web).setPlatform(media).setCallback(shareListener).share();
          }

          @Override
          public void onClose() {
            if (!isActivityAlive()) return;
            new ShareAction(activityRef.get()).withMedia(web).setPlatform(media).setCallback(shareListener).share();
          }
        });
        break;
      default:
        web.setTitle(title);
        web.setThumb(createThumb());
        web.setDescription(content);
    }
  }

  /**
   * Falls back to the launcher icon when shareImage is empty, fails the image-file check, or makes
   * the UMImage constructor throw, so the result is never null.
   */
  private UMImage createThumb() {
    UMImage umImage = null;

    if (!TextUtils.isEmpty(shareImage) && ValidateUtils.isImageFile(shareImage)) {
      try {
        umImage = new UMImage(activityRef.get(), shareImage);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    if (umImage == null) {
      umImage = new UMImage(activityRef.get(), R.mipmap.ic_launcher);
    }

    return umImage;
  }
}
