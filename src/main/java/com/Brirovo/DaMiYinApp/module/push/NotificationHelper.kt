package com.Brirovo.DaMiYinApp.module.push

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 系统通知相关工具
 */
object NotificationHelper {

    /**
     * 收到的推送消息记录，设置页长按调试时显示
     */
    @JvmField
    val messageLog: MutableList<String> = CopyOnWriteArrayList()

    /**
     * 应用的系统通知是否打开
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
