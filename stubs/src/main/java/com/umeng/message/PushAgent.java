// Stand-in for Umeng push (com.umeng.message, served by no registry): registers nothing and receives no pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** 统计应用启动；这里什么也不发 */
    public void onAppStart() {
    }
}
