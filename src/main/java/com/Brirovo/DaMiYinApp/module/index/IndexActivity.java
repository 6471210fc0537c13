/*
 * Intro screen that SplashActivity opens after an app version change: three full-width images in a
 * ViewPager, where touching the last one moves the user on. onCreate ends early when the activity
 * was only brought to the front. Otherwise it hides the navigation bar and then lets the base
 * class set up the layout. The destination depends on whether this is the first launch: the login
 * screen if so, otherwise the main screen's home tab.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewPagerAdapter;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.ImageSaveUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class IndexActivity extends BaseActivity {

    /**
     * Taken from the need_login_key extra in initData and defaults to true when the extra is
     * absent.
     */
    private boolean needLogin = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Activity 已被带到前台时直接结束
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // super.onCreate must still run before finish, because Android requires an activity's
            // onCreate to call through to its superclass.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // 隐藏导航栏（沉浸模式）
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        FunctionIntroView image1 = new FunctionIntroView(this);
        FunctionIntroView image2 = new FunctionIntroView(this);
        FunctionIntroView image3 = new FunctionIntroView(this);
        loadImage(image1,R.drawable.yin_0);
        loadImage(image2,R.drawable.yin_1);
        loadImage(image3,R.drawable.yin_3);
        ArrayList<View> views = new ArrayList<>();
        views.add(image1);
        views.add(image2);
        views.add(image3);

        // Only the last page has a listener. ACTION_DOWN starts navigation at once, and ACTION_UP
        // calls performClick so click handling and accessibility still see a click.
        // FunctionIntroView.onTouchEvent ignores the true returned here.
        image3.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        enterMainOrLogin();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.performClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        viewPager.setAdapter(new ViewPagerAdapter(views));
    }


    /**
     * Scales the drawable so it is at most as wide as the screen and keeps its aspect ratio. For
     * example, a 1080x1920 image on a 720 px wide screen gives a ratio of 1.5 and a 720x1280
     * target. If screenWidth is 0, the minimum is 0 and the width falls back to the image's own
     * width.
     */
    private void loadImage(ImageView imageView,int drawableId){
        int[] size = ImageSaveUtil.getImageSize(drawableId);
        int targetWidth = Math.min(size[0], AppConfig.screenWidth);
        if(targetWidth <= 0){
            targetWidth = size[0];
        }
        double ratio = (float) ((1.0 * size[0]) / (1.0 * targetWidth));
        int targetHeight = (int) ((1.0 * size[1]) / (1.0 * ratio));
        // Glide decodes the image at the computed size, keeps the transformed result in its disk
        // cache and center-crops it into the view. The view then stretches it with FIT_XY.
        Glide.with(this).load(Integer.valueOf(drawableId))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(targetWidth, targetHeight)
                .centerCrop().into(imageView);
    }



    @Override
    protected void initData() {
        Intent getIntent = getIntent();
        needLogin = getIntent.getBooleanExtra("need_login_key", true);
    }


    /**
     * On first launch LoginActivity is started and this activity is not finished here. Otherwise
     * MainActivity opens on its home fragment and this screen finishes.
     */
    private void enterMainOrLogin() {
        if(AppConfig.isFirstLaunch){
            LoginActivity.start(this);
            return;
        }else{
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
            finish();
        }
    }

}
