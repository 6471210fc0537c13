/*
 * Opens the scanned link in the app's own web page when openInApp is set; otherwise it sends an
 * ACTION_VIEW intent so the system can choose a handler.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity

class UrlResultAction(private val resultString: String,private val openInApp: Boolean) : ResultAction{
    override fun execute(activity: Activity) {
        if (openInApp) {
            WebBrowserActivity.start(activity, resultString)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resultString)))
        }
    }

}
