package com.Brirovo.DaMiYinApp.umeng;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @desc 微博分享回调页
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
