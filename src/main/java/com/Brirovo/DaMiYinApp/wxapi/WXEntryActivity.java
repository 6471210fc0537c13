/*
 * Takes all of its behaviour from the social SDK's WeChat callback activity. It sits in the wxapi
 * package, where the WeChat SDK looks for its entry activity.
 */
package com.Brirovo.DaMiYinApp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
