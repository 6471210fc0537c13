/*
 * One step to run for a scanned code, given the current activity.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity

interface ResultAction {
    fun execute(activity: Activity)
}
