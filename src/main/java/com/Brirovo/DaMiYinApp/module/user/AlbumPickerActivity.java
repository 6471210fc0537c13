package com.Brirovo.DaMiYinApp.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * 无界面的中转页：按 AlbumPicker 的参数打开 Album，选好后把图片路径作为结果返回，取消时返回 RESULT_CANCELED
 */
public class AlbumPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        Widget.Builder widget = Widget.newDarkBuilder(this);
        if (intent.hasExtra(AlbumPicker.KEY_TOOLBAR_COLOR)) {
            widget.toolBarColor(intent.getIntExtra(AlbumPicker.KEY_TOOLBAR_COLOR, 0));
        }
        if (intent.hasExtra(AlbumPicker.KEY_STATUS_BAR_COLOR)) {
            widget.statusBarColor(intent.getIntExtra(AlbumPicker.KEY_STATUS_BAR_COLOR, 0));
        }
        ArrayList<String> checked = intent.getStringArrayListExtra(AlbumPicker.KEY_CHECKED_LIST);
        if (checked == null) {
            checked = new ArrayList<>();
        }
        Action<String> cancel = new Action<String>() {
            @Override
            public void onAction(String result) {
                finish();
            }
        };
        if (intent.getBooleanExtra(AlbumPicker.KEY_GALLERY, false)) {
            Album.gallery(this)
                    .checkedList(checked)
                    .currentPosition(intent.getIntExtra(AlbumPicker.KEY_CURRENT_POSITION, 0))
                    .checkable(intent.getBooleanExtra(AlbumPicker.KEY_CHECK_FUNCTION, false))
                    .widget(widget.build())
                    .onResult(new Action<ArrayList<String>>() {
                        @Override
                        public void onAction(ArrayList<String> result) {
                            finishWithPaths(result);
                        }
                    })
                    .onCancel(cancel)
                    .start();
        } else {
            ArrayList<AlbumFile> checkedFiles = new ArrayList<>();
            for (String path : checked) {
                AlbumFile file = new AlbumFile();
                file.setPath(path);
                file.setChecked(true);
                checkedFiles.add(file);
            }
            Album.image(this)
                    .multipleChoice()
                    .selectCount(intent.getIntExtra(AlbumPicker.KEY_SELECT_COUNT, 1))
                    .columnCount(intent.getIntExtra(AlbumPicker.KEY_COLUMN_COUNT, 2))
                    .camera(intent.getBooleanExtra(AlbumPicker.KEY_CAMERA, false))
                    .checkedList(checkedFiles)
                    .widget(widget.build())
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> paths = new ArrayList<>();
                            for (AlbumFile file : result) {
                                paths.add(file.getPath());
                            }
                            finishWithPaths(paths);
                        }
                    })
                    .onCancel(cancel)
                    .start();
        }
    }

    private void finishWithPaths(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(AlbumPicker.KEY_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
