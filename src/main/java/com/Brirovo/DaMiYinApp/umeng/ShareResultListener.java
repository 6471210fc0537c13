/*
 * Turns share SDK callbacks into short toasts on the activity that started the share. onStart
 * records a display name for the target platform in platformName, and onResult and onCancel put
 * that name in front of their messages, so they rely on onStart having run first for the same
 * share. The activity is held only through a WeakReference, and every toast is skipped once the
 * activity has been collected. Success and cancel toasts are further suppressed while
 * AppConfig.isFirstLaunch is true.
 */
package com.Brirovo.DaMiYinApp.umeng;

import android.app.Activity;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;

/**
 *@desc 分享结果回调
 */
public class ShareResultListener implements UMShareListener {

    public ShareResultListener(Activity activity) {
        mActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Weak so that a pending share callback does not keep a finished activity in memory.
     */
    private WeakReference<Activity> mActivityRef;
    private String platformName;

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        updatePlatformName(share_media);
    }

    private void updatePlatformName(SHARE_MEDIA share_media) {
        switch (share_media) {
            case QQ:
                platformName = "QQ";
                break;
            case WEIXIN_CIRCLE:
                platformName = "微信朋友圈";
                break;
            case WEIXIN:
                platformName = "微信";
                break;
            case SINA:
                platformName = "微博";
                break;
            default:
                // Platforms outside these four get an empty name, so their messages start with a
                // space.
                platformName = "";
                break;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // WEIXIN_FAVORITE is matched by enum name. It shows a saved message instead of the share
        // success message and skips the first-launch check.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                Toast.makeText(activity, platformName + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The listed platforms, including MORE, SMS and EMAIL, produce no success toast; any
            // other platform does.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                if (!AppConfig.isFirstLaunch) {
                    Activity activity = mActivityRef.get();
                    if (activity != null) {
                        Toast.makeText(activity, platformName + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The same platform list as in onResult also suppresses error toasts. For other platforms,
        // the throwable's message is shown and then logged.
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST

                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage() + t.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancel toasts are not filtered by platform, only by the first-launch flag.
        if (!AppConfig.isFirstLaunch) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                Toast.makeText(activity, platformName + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
