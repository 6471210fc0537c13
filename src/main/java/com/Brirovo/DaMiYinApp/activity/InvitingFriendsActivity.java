/*
 * Shows an invite registration link, built from the stored user id, as a QR code, and lets the
 * user share that link. onCreate runs initView first, which builds the link and draws the code,
 * then setupShare. setupShare tints the status bar on API 21+ and builds the share panel. The
 * panel offers four platforms, and the pick builds a fresh web share of the same link. Each
 * platform gets its own title, description and thumbnail from configureShareContent.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友
 */

public class InvitingFriendsActivity extends Activity implements View.OnClickListener {
    private InvitingFriendsActivity activity;
    private TextView backButton,tv_title;
    private Button   submitButton;
    /**
     * url is built once in initView and read later by the share-panel callback, so every share
     * uses the same link.
     */
    private String   url,userid;
    private ImageView qrCodeImage;
    /**
     * Created in setupShare, so the submit click depends on onCreate having called setupShare.
     */
    private ShareAction      shareAction;
    private UMShareListener  shareListener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitingfriends);
        activity=InvitingFriendsActivity.this;

        initView();
        setupShare();
    }

    private void initView() {
        backButton= (TextView) findViewById(R.id.imgbtn_back);//返回
        backButton.setOnClickListener(this);

        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("邀请好友");

        SharedPreferences infoShare = activity.getSharedPreferences("config", MODE_PRIVATE);
        userid = infoShare.getString("userid", "");
        // If no userid is stored, the link ends with an empty user_pid value.
        url = "https://www.app.example/register.php?user_pid="+userid;

        submitButton= (Button) findViewById(R.id.submit_credentials);//提交
        submitButton.setOnClickListener(this);

        qrCodeImage= (ImageView) findViewById(R.id.img_erweima);
        // Encodes the link into a 400 by 400 pixel bitmap. A null result, after an encoding
        // failure, is passed straight to the ImageView.
        Bitmap qrCodeBitmap = createQrCode(url, 400, 400);
        qrCodeImage.setImageBitmap(qrCodeBitmap);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.submit_credentials://提交
                ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                // Opening the board with no item background shape shows the four platforms set in
                // setupShare.
                shareAction.open(shareBoardConfig);
                break;
        }
    }

    /**
     * 二维码生成
     */
    private Bitmap createQrCode(String qr_code_string, int QR_WIDTH, int QR_HEIGHT) {
        // Encodes the text as UTF-8 into a bit matrix of the given size. It copies the matrix row
        // by row into a pixel array and wraps that array in an RGB_565 bitmap.
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = writer.encode(qr_code_string, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // The index is row times width plus column. For example, at width 400, point x=3, y=2
            // lands at 2*400+3 = 803.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // RGB_565 has no alpha, so the value 0 renders as black for a set module.
                        pixels[y * width + x] = 0;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            //使用像素生成一个图片
            return Bitmap.createBitmap(pixels, 0, width, width,
                                                height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the share listener and the panel once per activity. The panel only lists the
     * platforms, and the real share happens in the click callback.
     */
    private void setupShare() {
        //适配5.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }

        //分享回调监听
        shareListener = new ShareResultListener(activity);
        //实例化并自定义分享面板
        shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.QQ)
                                               .setShareboardclickCallback(new ShareBoardlistener() {
            // Each pick makes a new ShareAction for just that platform, carrying the shared url
            // and the same result listener.
            @Override public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb umWeb = new UMWeb(url);
                configureShareContent(share_media, umWeb);

                new ShareAction(activity).withMedia(umWeb)
                                         .setPlatform(share_media)
                                         .setCallback(shareListener)
                                         .share();
            }
        });
    }

    /**
     * 配置分享内容
     */
    private void configureShareContent(SHARE_MEDIA shareMedia, UMWeb umWeb) {
        // Fills the web object in place, depending on the platform. Moments gets only a long title
        // and a thumbnail, while Weibo and QQ get a short title plus a description.
        boolean isSdCardWritePermissionAllowed;
        int result;
        switch (shareMedia) {
            // WEIXIN is in the display list but has no case of its own, so it uses the default
            // branch.
            case WEIXIN_CIRCLE:
                //微信朋友圈分享图文
                umWeb.setTitle("彩页通，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//标题
                umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                break;
            case SINA:
                //新浪微博
                umWeb.setTitle("彩页通");//标题
                umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                umWeb.setDescription("彩页通，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
            case QQ:
                //qq分享
                umWeb.setTitle("彩页通");//标题
                umWeb.setDescription("彩页通，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述

                //SD卡写权限判断
                result = activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                isSdCardWritePermissionAllowed = result == PackageManager.PERMISSION_GRANTED;
                if (isSdCardWritePermissionAllowed) {
                    umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                    Logger.logError("Test", "推广员业绩=有这个权限");
                }else {
                    Logger.logError("Test", "推广员业绩=没有这个权限");
                }
                break;
            default://其他平台
                umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));  //缩略图
                umWeb.setTitle("彩页通");//标题
                umWeb.setDescription("彩页通，印刷产业共享共创平台，画册、单张、包装盒、手提袋、名片...啥都能印！在线报价提高效率，印品优质更低价，平台跟单更轻松，邀你体验！");//描述
                break;
        }
    }
}
