// Stand-in for AndroidPicker (cn.qqtheme.framework, served by no registry): unit conversion.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {
    /** dp 转像素 */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
