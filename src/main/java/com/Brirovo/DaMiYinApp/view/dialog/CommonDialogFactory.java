/*
 * Returns a preset Builder for a dialog type: type 0 gets centered text, the common title and a
 * close-labeled positive button with no listener, which just dismisses; any other value gets a
 * plain Builder.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog.Builder;

public class CommonDialogFactory {
    public static Builder create(@DialogType.Value int dialogType, @NonNull FragmentManager fragmentManager) {
        switch (dialogType) {
            case 0:
                return new Builder(fragmentManager)
                    .setGravity(Gravity.CENTER)
                    .setTitleRes(R.string.common_dialog_title)
                    .setPositiveButtonRes(R.string.common_dialog_close, null);
            default:
                break;
        }
        return new Builder(fragmentManager);
    }
}
