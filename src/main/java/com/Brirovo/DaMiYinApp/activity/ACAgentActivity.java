/*
 * Collects an agent certification request: real name, ID card number, QQ number, contact phone and
 * two ID-card photos. The photos are picked through the Album library into imgList, which the
 * ImgGrid1Adapter grid displays and edits through the FreshImgCallBack methods. On submit, onClick
 * runs its checks in a fixed order and shows the message for the first one that fails; only when
 * all pass does OnACagent send a parameter map, including the two photo Files, to register.php
 * through Okhttp with request position 0. On a success reply, the status, realname and usertype
 * preferences are rewritten, the application walk flag is raised so ACActivity rebuilds on resume,
 * and the screen closes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImgGrid1Adapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACAgentActivity extends AppCompatActivity implements FreshImgCallBack, View.OnClickListener, OkhttpBack {
    private Button submit_credentials;
    private TextView imgbtnBack, tv_title;
    /**
     * Held as the concrete activity type so it can serve both as Context and as the callback
     * handed to Okhttp.
     */
    private ACAgentActivity context;
    private LinearLayout ly_add_bank_card;
    private EditText ed_text, ed_text1, ed_text2, ed_text3;
    private GridView gvImage;
    /**
     * Paths of the selected photos; index 0 is sent as face_card and index 1 as back_card, so a
     * submit needs at least two entries.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ImgGrid1Adapter adapter;
    /**
     * Caps both the grid and the album picker selection at two photos.
     */
    private static final int maxImgSize = 2;//最大图片显示数
    private static final int REQUEST_CODE_GALLERY = 100;//相册requestCode
    /**
     * Request code for the preview gallery; onActivityResult has no case for it, so returning from
     * a preview changes nothing.
     */
    private static final int REQUEST_CODE_PREVIEW = 101;
    private TextView tv_add_bank_card;
    private String bank_card;
    private String usertype, userid, certificate, username, mobile_phone;
    private String qq;
    private String real_name;
    private String card;
    private String connect_phone;
    private List<Map<String, Object>> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        context = this;

        initView();


    }

    private void initView() {
        // Any value other than "0", including a missing extra, gives the 优质经纪人 title.
        usertype = getIntent().getStringExtra("usertype");
        // username, mobile_phone and certificate are read once here and sent unchanged with the
        // request.
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
         username = pref.getString("username", "");
         mobile_phone = pref.getString("mobile_phone", "");

        tv_title = (TextView) findViewById(R.id.tv_title);

        if ("0".equals(usertype)) {
            tv_title.setText("经纪人");
        } else {
            tv_title.setText("优质经纪人");
        }

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        ed_text = (EditText) findViewById(R.id.ed_text);
        ed_text1 = (EditText) findViewById(R.id.ed_text1);
        ed_text2 = (EditText) findViewById(R.id.ed_text2);
        ed_text3 = (EditText) findViewById(R.id.ed_text3);

        gvImage = (GridView) findViewById(R.id.gvImage);
        adapter = new ImgGrid1Adapter(context, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);

        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // A cancelled picker leaves the current photos untouched.
                if (resultCode == RESULT_OK) {

                    // openGallery passes imgList as already checked, so the picker returns the
                    // whole selection and the list is replaced rather than appended to. Results
                    // are added from last to first, so a pick order of A then B is stored as B, A
                    // and B becomes face_card.
                    imgList.clear();
                    //相册回掉
                    for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        //查看本地大图
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .currentPosition(position)
                .checkFunction(true)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // Called by the adapter when a photo is removed; position must be a valid index into
        // imgList.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {
        //从相册选取照片
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(maxImgSize)
                .columnCount(2)
                .camera(true)
                .checkedList(imgList)
                .start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_credentials:

                // Reads all four fields first; ed_text2 holds the QQ number and ed_text3 the
                // contact phone.
                real_name = ed_text.getText().toString();
                card = ed_text1.getText().toString();
                connect_phone = ed_text3.getText().toString();
                qq = ed_text2.getText().toString();
                // Empty checks run first, then the photo count, then the formats, stopping at the
                // first failure with its toast. For example, a filled form with only one photo
                // gets 请按照提示完善身份证照片信息 even if the ID number is also malformed.
                if (!TextUtils.isEmpty(real_name)) {
                    if (!TextUtils.isEmpty(card)) {
                        if (!TextUtils.isEmpty(qq)) {
                            if (!TextUtils.isEmpty(connect_phone)) {
                                if (imgList.size() > 1) {
                                    if (Validation.isRealName(real_name)) {
                                        if (Validation.isIdCard(card)) {
                                            // Either a mobile or a landline number format is
                                            // accepted.
                                            if(Validation.isMobile(connect_phone)||Validation.isPhone(connect_phone)){
                                                if(Validation.isQQ(qq)){
                                                    OnACagent();
                                                }else {
                                                    ToastUtils.showToast(context, "请输入正确的QQ号码");
                                                }
                                            }else {
                                                ToastUtils.showToast(context, "请输入正确的座机/手机号码");
                                            }
                                        } else {
                                            ToastUtils.showToast(context, "请输入正确身份证号码");
                                        }
                                    } else {
                                        ToastUtils.showToast(context, "请输入正确真实姓名");
                                    }
                                } else {
                                    ToastUtils.showToast(context, "请按照提示完善身份证照片信息");
                                }
                            } else {
                                ToastUtils.showToast(context, "请输入座机/手机号码");
                            }
                        } else {
                            ToastUtils.showToast(context, "请输入QQ号码");
                        }
                    } else {
                        ToastUtils.showToast(context, "请输入身份证号码");
                    }
                } else {
                    ToastUtils.showToast(context, "请输入真实姓名");
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void OnACagent() {

        Logger.logError("Test", "会员登陆="+imgList);
        String url = ConstValue.SERVR_URL+"register.php";
        Map<String, Object> map = new HashMap<>();
        // act selects the server action; member_type and usertype both carry the same intent
        // value.
        map.put("act", "attest_edit");
        map.put("username", username);
        map.put("member_type", usertype);
        map.put("mobile_phone", mobile_phone);
        map.put("real_name",real_name);
        map.put("card",card);
        map.put("connect_phone", connect_phone);
        map.put("qq", qq);
        map.put("certificate", certificate);
        map.put("usertype", usertype);
        // Files are built from the first two paths only; onClick has already made sure both exist.
        File face_card = new File(imgList.get(0));

        map.put("face_card", face_card);
        File back_card = new File(imgList.get(1));
        map.put("back_card", back_card);

        map.put("froms", "Android");

        Okhttp okhttp = new Okhttp();
        // Position 0 tags this request so that onSuccess and onError take its case.
        okhttp.OnHttps(url, context, this, map, 0);
        // Registers this activity as the success listener on the Okhttp class itself, through a
        // static setter.
        Okhttp.setOnSuccess(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(int position, Response<String> response) {

        switch (position) {
            case 0:
                String result = response.body();
                // The body is parsed into CommonalityDTO; error equal to 1 is the success case
                // here, and any other value only shows the server message and keeps the form open.
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(result, CommonalityDTO.class);
                int error = commonalityDTO.getError();
                if (error == 1) {
                    // Raising walk makes ACActivity rebuild from preferences in its next onResume.
                    MyApplication.getApplication().setWalk(true);//通知更新
                    ToastUtils.showToast(context, commonalityDTO.getMessage());

                    SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // Writing status "0" with a non-empty realname sends ACActivity into its
                    // pending branch; usertype records which role was requested so that the role
                    // label matches.
                    editor.putString("status", "0");
                    editor.putString("realname", "123");
                    editor.putString("usertype", usertype);
                    // commit writes synchronously, so the preferences are updated before finish
                    // lets ACActivity resume and read them.
                    editor.commit();
                    finish();

                } else {
                    ToastUtils.showToast(context, commonalityDTO.getMessage());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int position, Response<String> response) {
        switch (position) {
            case 0:
                // Showing the error is left to Okhttp.ParseError; the form stays open for another
                // try.
                Okhttp.ParseError(context, response);

                break;
            default:
                break;
        }

    }
}
