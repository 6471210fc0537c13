// Stand-in for Umeng share (com.umeng.socialize, served by no registry): Weibo's callback screen; with no Weibo app nothing comes back, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
