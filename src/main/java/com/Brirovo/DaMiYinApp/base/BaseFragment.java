/*
 * Fragment base that keeps the attaching Activity and runs a refresh hook, which subclasses
 * override, on every resume.
 */
package com.Brirovo.DaMiYinApp.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    /**
     * Same object as activity; both are set before super.onAttach runs.
     */
    protected Activity context;
    protected View view;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the fragment is already resumed when the hook runs.
        refreshOnResume();
    }

    /**
     * 每次进来执行的刷新方法
     */
    public void refreshOnResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
