package com.Brirovo.DaMiYinApp.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 打开相册选图或预览已选图片，结果按 requestCode 交回页面的 onActivityResult，
 * 用 parseResult 取出图片路径。选图和预览由 AlbumPickerActivity 交给 Album 完成。
 */
public class AlbumPicker {
    static final String KEY_GALLERY = "album_picker_gallery";
    static final String KEY_TOOLBAR_COLOR = "album_picker_toolbar_color";
    static final String KEY_STATUS_BAR_COLOR = "album_picker_status_bar_color";
    static final String KEY_SELECT_COUNT = "album_picker_select_count";
    static final String KEY_COLUMN_COUNT = "album_picker_column_count";
    static final String KEY_CAMERA = "album_picker_camera";
    static final String KEY_CHECKED_LIST = "album_picker_checked_list";
    static final String KEY_CURRENT_POSITION = "album_picker_current_position";
    static final String KEY_CHECK_FUNCTION = "album_picker_check_function";
    static final String KEY_RESULT = "album_picker_result";

    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent;
    private int requestCode;

    private AlbumPicker(Activity activity, Fragment fragment, boolean gallery) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        intent = new Intent(context, AlbumPickerActivity.class);
        intent.putExtra(KEY_GALLERY, gallery);
    }

    /**
     * 从相册选图（可拍照）
     */
    public static AlbumPicker album(Activity activity) {
        return new AlbumPicker(activity, null, false);
    }

    public static AlbumPicker album(Fragment fragment) {
        return new AlbumPicker(null, fragment, false);
    }

    /**
     * 预览已选图片，可取消勾选
     */
    public static AlbumPicker gallery(Activity activity) {
        return new AlbumPicker(activity, null, true);
    }

    public static AlbumPicker gallery(Fragment fragment) {
        return new AlbumPicker(null, fragment, true);
    }

    public AlbumPicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AlbumPicker toolBarColor(int color) {
        intent.putExtra(KEY_TOOLBAR_COLOR, color);
        return this;
    }

    public AlbumPicker statusBarColor(int color) {
        intent.putExtra(KEY_STATUS_BAR_COLOR, color);
        return this;
    }

    public AlbumPicker selectCount(int count) {
        intent.putExtra(KEY_SELECT_COUNT, count);
        return this;
    }

    public AlbumPicker columnCount(int count) {
        intent.putExtra(KEY_COLUMN_COUNT, count);
        return this;
    }

    public AlbumPicker camera(boolean camera) {
        intent.putExtra(KEY_CAMERA, camera);
        return this;
    }

    /**
     * 已选图片的路径，选图时预先勾选，预览时逐张显示
     */
    public AlbumPicker checkedList(ArrayList<String> paths) {
        intent.putStringArrayListExtra(KEY_CHECKED_LIST, paths);
        return this;
    }

    public AlbumPicker currentPosition(int position) {
        intent.putExtra(KEY_CURRENT_POSITION, position);
        return this;
    }

    public AlbumPicker checkFunction(boolean checkable) {
        intent.putExtra(KEY_CHECK_FUNCTION, checkable);
        return this;
    }

    public void start() {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 选中或预览后保留的图片路径，没有时为空列表
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_RESULT);
        return paths == null ? new ArrayList<String>() : paths;
    }
}
