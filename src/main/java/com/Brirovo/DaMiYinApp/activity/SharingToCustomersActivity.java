/*
 * Shows an order number, a text and a QR code of the payment link, and opens a Umeng share board
 * offering WeChat, WeChat Moments, Sina and QQ. initView reads the intent extras and draws the QR
 * code. initData builds shareAction and the board callback, and onClick opens that board when the
 * submit button is pressed. For each platform picked, the callback builds a web item for payurl,
 * setShareContent fills its title, description and thumbnail, and then the share runs. QQ shares
 * only from inside setShareContent's permission callback, while every other platform shares
 * straight from the board callback.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.umeng.ShareResultListener;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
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

public class SharingToCustomersActivity extends BaseActivity {
    private TextView backButton;
    private TextView tv_title;
    private ImageView qrImage;
    private String ordersn;
    private String payurl;
    private TextView wenanText;
    private TextView ordersnText;
    private String wenan;
    private Button submitButton;
    private String title;
    private String content;
    /**
     * Null until initData builds it; onClick opens it with a board config.
     */
    private ShareAction shareAction;
    /**
     * One listener instance reports the result of every share started from this screen.
     */
    private UMShareListener shareListener;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharing_to_customers;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        ordersn = intent.getStringExtra("ordersn");
        payurl = intent.getStringExtra("payurl");
        wenan = intent.getStringExtra("wenan");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        backButton = (TextView)findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("分享给客户");
        qrImage = (ImageView)findViewById(R.id.img_erweima);
        wenanText = (TextView)findViewById(R.id.text_wenan);
        ordersnText = (TextView)findViewById(R.id.text_ordersn);
        ordersnText.setText("订单编号:" + ordersn);
        wenanText.setText(wenan);
        // Encodes payurl at 400 by 400 pixels; createQrBitmap returns null on an encoding error,
        // which leaves the image view empty.
        Bitmap tmpBitmap = createQrBitmap(payurl,400,400);
        qrImage.setImageBitmap(tmpBitmap);
        submitButton=(Button)findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // setStatusBarColor exists only from Lollipop, and the system-bar flag must be set for the
        // color to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Change the color of the status bar
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }

        shareListener = new ShareResultListener(SharingToCustomersActivity.this);
        //自定义面板初始化
        this.shareAction = new ShareAction(this)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {

                        // A new web item is built per pick, so fields set for one platform never
                        // carry over to the next.
                        final UMWeb web = new UMWeb(payurl);
                        setShareContent(share_media,web);

                        // QQ 在 setShareContent 中申请权限后分享
                        if (!SHARE_MEDIA.QQ.equals(share_media)) {
                            new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }
                });
    }

    /**
     *
     * @param share_media 分享的渠道
     * @param web 分享的内容
     */
    private void setShareContent(final SHARE_MEDIA share_media, final UMWeb web) {

        // With title "A" and content "B", Moments gets title "A,B" and a thumbnail. Sina gets the
        // same title and also "A,B" as the description. QQ gets title "A" and description "B".
        // WeChat and any other platform get title "A", description "B" and a thumbnail.
        switch (share_media) {
            case WEIXIN_CIRCLE:
                //微信朋友圈设置分享内容
                web.setTitle(title + "," + content);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                break;
            case SINA:
                web.setTitle(title + "," + content);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(title + "," + content);
                break;
            case QQ:
                web.setTitle(title);
                web.setDescription(content);
                //QQ需要有存储权限 所以进行动态权限
                checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", new StateListener() {
                    @Override
                    public void onOpen() {
                        web.setThumb(new UMImage(SharingToCustomersActivity.this, R.mipmap.ic_launcher));
                        new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener)
                                .share();
                    }

                    @Override
                    public void onClose() {
                        new ShareAction(SharingToCustomersActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener)
                                .share();
                    }
                });
                break;
            default:
                web.setTitle(title);
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(content);
                break;

        }

    }

    /**
     * Builds a QR code bitmap of content, encoded as UTF-8, at the given size.
     */
    private Bitmap createQrBitmap(String content,int widthPix,int heightPix)
    {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> mapHints = new HashMap<EncodeHintType, String>();
        mapHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bitMatrix;
        try {
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix,heightPix, mapHints);
            // Pixels are stored row by row at index y * width + x; for 400 by 400 that is 160000
            // ints.
            int[] pixels = new int[widthPix*heightPix];
            for(int y = 0;y<heightPix;y++){                                     //循环图片的高度
                for(int x = 0;x<widthPix;x++){                                //循环图片的宽度
                    if(bitMatrix.get(x,y)){                                    //判断二维码矩阵信息，生成黑色图片
                        // RGB_565 has no alpha channel, and the RGB part of TRANSPARENT is zero,
                        // so dark modules end up black in the bitmap.
                        pixels[y * widthPix + x] = Color.TRANSPARENT;
                    }else{                                                    //生成白色图片
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }

            // The stride equals the width because the array holds the rows back to back.
            return Bitmap.createBitmap(pixels, 0,widthPix, widthPix, heightPix,   Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit_credentials:
                ShareBoardConfig config = new ShareBoardConfig();
                // Removes the background shape behind each platform icon on the board.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
        }
    }
}
