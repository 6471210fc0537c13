// Stand-in for PhotoView (com.bm.library, served by no registry): where a view sat on screen, for PhotoView's open and close animations.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    /** 在屏幕上的位置，尚未显示时为空 */
    final RectF rect = new RectF();
}
