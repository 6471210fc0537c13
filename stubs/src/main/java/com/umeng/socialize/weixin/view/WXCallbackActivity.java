// Stand-in for Umeng share (com.umeng.socialize, served by no registry): WeChat's callback screen (wxapi.WXEntryActivity); with no WeChat app nothing comes back, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
