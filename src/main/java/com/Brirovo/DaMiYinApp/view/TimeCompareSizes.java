/*
 * Measures the time since the previous call by storing the current time in the application and
 * comparing it with the value stored before. The stored value is replaced before the comparison,
 * so each call measures the gap from the last call. If nothing was stored yet, the call only logs.
 */
package com.Brirovo.DaMiYinApp.view;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCompareSizes {

    public static void time() {
        Date d = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(d);
        String size = MyApplication.getApplication().getTimeSize();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        MyApplication.getApplication().setTimeSize(date);
        Date beginTime = null;
        Date endTime = null;
        Logger.logError("Test", "超过=" + date + "    " + size);
        if (size != null) {
            try {
                beginTime = timeFormat.parse(date);
                endTime = timeFormat.parse(size);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The gap is kept as a long so that gaps of any length are held.
            long elapsedMillis = beginTime.getTime() - endTime.getTime();

            Logger.logError("Test", "超过10分钟了=" + elapsedMillis);

            // 60000 × 10 = 600000 ms, or ten minutes; reaching it only writes a log line.
            if (elapsedMillis >= 60000 * 10) {
                Logger.logError("Test", "超过10分钟了=");


            }
        }
    }

}
