/*
 * Immutable holder for a push notification's type, title, content and speech flag.
 */
package com.Brirovo.DaMiYinApp.module.push

class PushNotificationData(
    val type: String?,
    val title: String?,
    val content: String?,
    val speech: Boolean?
) {
}
