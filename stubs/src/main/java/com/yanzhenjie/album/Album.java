// Stand-in for Album 1.x (com.yanzhenjie.album; no registry serves 1.x): album() picks pictures, gallery() shows the picked ones to untick, both in AlbumActivity (declared in the app's manifest); parseResult reads the paths back.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class Album {
    static final String KEY_GALLERY = "album_gallery";
    static final String KEY_TOOLBAR_COLOR = "album_toolbar_color";
    static final String KEY_STATUS_BAR_COLOR = "album_status_bar_color";
    static final String KEY_SELECT_COUNT = "album_select_count";
    static final String KEY_COLUMN_COUNT = "album_column_count";
    static final String KEY_CHECKED_LIST = "album_checked_list";
    static final String KEY_CURRENT_POSITION = "album_current_position";
    static final String KEY_CHECK_FUNCTION = "album_check_function";
    static final String KEY_OUTPUT_IMAGE_PATH_LIST = "album_output_image_path_list";

    private Album() {
    }

    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity, null);
    }

    public static AlbumWrapper album(Fragment fragment) {
        return new AlbumWrapper(null, fragment);
    }

    public static GalleryWrapper gallery(Activity activity) {
        return new GalleryWrapper(activity, null);
    }

    public static GalleryWrapper gallery(Fragment fragment) {
        return new GalleryWrapper(null, fragment);
    }

    /** 完成时选中的图片路径（选择的先后顺序） */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /** 两种页面共有的设置；结果回到 start 的 Activity 或 Fragment 的 onActivityResult(requestCode, …) */
    @SuppressWarnings("unchecked")
    public abstract static class Wrapper<T extends Wrapper<T>> {
        private final Activity activity;
        private final Fragment fragment;
        final Intent intent;
        private int requestCode;

        Wrapper(Activity activity, Fragment fragment, boolean gallery) {
            this.activity = activity;
            this.fragment = fragment;
            intent = new Intent(activity != null ? activity : fragment.requireContext(), AlbumActivity.class);
            intent.putExtra(KEY_GALLERY, gallery);
        }

        public T requestCode(int requestCode) {
            this.requestCode = requestCode;
            return (T) this;
        }

        public T toolBarColor(int color) {
            intent.putExtra(KEY_TOOLBAR_COLOR, color);
            return (T) this;
        }

        public T statusBarColor(int color) {
            intent.putExtra(KEY_STATUS_BAR_COLOR, color);
            return (T) this;
        }

        /** 选图时已勾选的图片；预览时要显示的图片 */
        public T checkedList(ArrayList<String> paths) {
            intent.putStringArrayListExtra(KEY_CHECKED_LIST, paths);
            return (T) this;
        }

        public void start() {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static final class AlbumWrapper extends Wrapper<AlbumWrapper> {
        AlbumWrapper(Activity activity, Fragment fragment) {
            super(activity, fragment, false);
        }

        /** 最多勾选几张（连同已勾选的） */
        public AlbumWrapper selectCount(int count) {
            intent.putExtra(KEY_SELECT_COUNT, count);
            return this;
        }

        public AlbumWrapper columnCount(int count) {
            intent.putExtra(KEY_COLUMN_COUNT, count);
            return this;
        }

        /** 这里没有相机：只从设备上已有的图片里选 */
        public AlbumWrapper camera(boolean camera) {
            // The argument is ignored here, while Album shows a camera tile in the grid when it is
            // true.
            return this;
        }
    }

    public static final class GalleryWrapper extends Wrapper<GalleryWrapper> {
        GalleryWrapper(Activity activity, Fragment fragment) {
            super(activity, fragment, true);
        }

        /** 先显示第几张 */
        public GalleryWrapper currentPosition(int position) {
            intent.putExtra(KEY_CURRENT_POSITION, position);
            return this;
        }

        /** 能否取消勾选 */
        public GalleryWrapper checkFunction(boolean checkable) {
            intent.putExtra(KEY_CHECK_FUNCTION, checkable);
            return this;
        }
    }
}
