/*
 * Shows the scanned text unchanged by opening the result page.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity

class StringResultAction(private val resultString: String) : ResultAction {
    override fun execute(activity: Activity) {
        ScanResultActivity.start(activity, resultString)
    }
}
