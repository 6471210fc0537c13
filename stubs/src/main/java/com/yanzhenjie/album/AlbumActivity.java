// Stand-in for Album 1.x (com.yanzhenjie.album): the picker screen, built in code. It lists the pictures of the public Pictures and DCIM folders, newest first (gallery: the given ones), to tick; 完成 returns the ticked paths, back cancels.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends Activity {
    private final ArrayList<String> checked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean gallery = intent.getBooleanExtra(Album.KEY_GALLERY, false);
        boolean checkable = !gallery || intent.getBooleanExtra(Album.KEY_CHECK_FUNCTION, false);
        int selectCount = intent.getIntExtra(Album.KEY_SELECT_COUNT, Integer.MAX_VALUE);
        if (intent.getStringArrayListExtra(Album.KEY_CHECKED_LIST) != null) {
            checked.addAll(intent.getStringArrayListExtra(Album.KEY_CHECKED_LIST));
        }
        getWindow().setStatusBarColor(intent.getIntExtra(Album.KEY_STATUS_BAR_COLOR, Color.BLACK));

        TextView title = new TextView(this);
        title.setText(gallery ? "预览" : "图片");
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(intent.getIntExtra(Album.KEY_TOOLBAR_COLOR, Color.DKGRAY));
        title.setPadding(24, 24, 24, 24);

        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(gallery ? 1 : Math.max(1, intent.getIntExtra(Album.KEY_COLUMN_COUNT, 2)));
        // In gallery mode this stub lists only the given paths, one to a row, as small ticked
        // thumbnails, whereas Album's own gallery pages through them full screen.
        for (String path : gallery ? new ArrayList<>(checked) : pictures()) {
            CheckBox box = new CheckBox(this);
            box.setText(new File(path).getName());
            box.setChecked(checked.contains(path));
            box.setEnabled(checkable);
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (picture != null && picture.getWidth() > 0) {
                Bitmap thumb = Bitmap.createScaledBitmap(picture, 160, Math.max(1, 160 * picture.getHeight() / picture.getWidth()), true);
                box.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), thumb), null, null);
            }
            box.setOnCheckedChangeListener((view, isChecked) -> {
                if (!isChecked) {
                    checked.remove(path);
                } else if (checked.size() < selectCount) {
                    checked.add(path);
                } else {
                    view.setChecked(false);
                    Toast.makeText(this, "最多选择" + selectCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            });
            grid.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        int position = intent.getIntExtra(Album.KEY_CURRENT_POSITION, 0);
        if (position > 0 && position < grid.getChildCount()) {
            scroll.post(() -> scroll.scrollTo(0, grid.getChildAt(position).getTop()));
        }

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, new ArrayList<>(checked)));
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** 设备上的图片：外部存储公共的 Pictures、DCIM 文件夹（含子文件夹），新的在前 */
    private static List<String> pictures() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        found.sort((a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        List<String> paths = new ArrayList<>();
        for (File file : found) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
                out.add(file);
            }
        }
    }
}
