/*
 * Lets a member submit a recharge claim for a saved payment account, with the same steps as the
 * bank-card fragment but its own layout and preference keys. The account list and position are
 * read from "config" under the user id plus "bank_card1" and "bank_card1_position". The shown
 * account is kept in fields for validation and for the request. The grid adapter calls back here
 * to open the album, preview or remove entries in the shared imgList. Submit validates the inputs,
 * posts them with paymethods "2" and closes the host activity when the reply reports success.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:会员充值-提交凭证
 */
public class SubmitCredentialsFragment1 extends BaseFragment implements FreshImgCallBack, View.OnClickListener, OkhttpBack {
    private EditText ev1;

    private LinearLayout ly_add_bank_card;
    private GridView gvImage;
    private ImgGridAdapter adapter;
    private Button submit_credentials;
    /**
     * Image paths shared with ImgGridAdapter. Each album result replaces the list, and grid
     * removals shorten it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Caps both the grid adapter and the album's selection count.
     */
    private static final int maxImgSize = 5;
    private String userid;
    private String certificate;
    /**
     * An empty comalicardname means no saved account. It blocks submit and routes the row tap to
     * the add screen.
     */
    private String amount, bank_card, usertype, accountnumber, comalicardname, comalicardname1, accountnumber1;
    private TextView tv_add_bank_card;
    /**
     * Parsed saved accounts. The account number is under "ed1" and the name under "ed2".
     */
    private List<Map<String, Object>> lists1 = new ArrayList<>();
    /**
     * Index of the shown account in lists1, passed to the select screen.
     */
    private int position = 0;
    private String bank_card_position;
    private TextView zhifubao;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, but loadSavedCard and initView run on every call.
        // Preferences are re-read, and a fresh adapter is bound over the same imgList, so chosen
        // images survive.
        if (view == null) {
            view = inflater.inflate(R.layout.frament_submit_credentials1, container, false);
        }
        loadSavedCard();
        initView();
        return view;
    }

    /**
     * Reloads the user id, certificate, user type and the account list, then fills the account
     * row. It runs on view creation and after the add or select screen returns result code 2.
     */
    private void loadSavedCard() {
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        bank_card = pref.getString(userid + "bank_card1", "");
        usertype = pref.getString("usertype", "");
        bank_card_position = pref.getString(userid + "bank_card1_position", "");
        lists1 = JsonUtils.fromJsonList(bank_card);
        // An empty stored position, or one at or past the list end, falls back to 0. With two
        // accounts a stored "2" gives 0 and "1" stays 1.
        if (TextUtils.isEmpty(bank_card_position) || lists1.size() <= Integer.parseInt(bank_card_position)) {
            position = 0;
        } else {
            position = Integer.parseInt(bank_card_position);
        }
        tv_add_bank_card = (TextView) view.findViewById(R.id.tv_add_bank_card);
        zhifubao = (TextView) view.findViewById(R.id.zhifubao);
        // Both an empty string and "[]" count as no saved account.
        if (!TextUtils.isEmpty(bank_card) & !"[]".equals(bank_card)) {
            comalicardname1 = (String) lists1.get(position).get("ed2");
            Logger.logError("Test", "会员登陆=" + comalicardname1);
            accountnumber1 = (String) lists1.get(position).get("ed1");//卡号
            // The summary is the name followed by the full account number in brackets. Unlike the
            // bank-card fragment, no digits are trimmed.
            comalicardname =  comalicardname1 + "(" + accountnumber1 + ")";
            zhifubao.setText("付款账号： ");
            tv_add_bank_card.setText(accountnumber1 + "\n" + comalicardname1);
        } else {
            comalicardname = "";
            zhifubao.setText("付款账号： ");
            tv_add_bank_card.setText("");
        }
    }

    private void initView() {
        ev1 = (EditText) view.findViewById(R.id.ev1);
        ev1.setFilters(new InputFilter[]{new DecimalInputFilter()});
        ly_add_bank_card = (LinearLayout) view.findViewById(R.id.ly_add_bank_card);
        ly_add_bank_card.setOnClickListener(this);
        gvImage = (GridView) view.findViewById(R.id.gvImage);
        // A new adapter is bound over the same imgList on each onCreateView, so the chosen images
        // stay visible.
        adapter = new ImgGridAdapter(context, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);
        submit_credentials = (Button) view.findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 2 is shared by the add and select screens from onBankCard. Only their
            // result code 2 reloads the account.
            case 2:
                if (resultCode == 2) {
                    loadSavedCard();
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned selection is complete, so the list is cleared and then refilled
                    // in reverse order: [a, b, c] becomes [c, b, a].
                    imgList.clear();
                    for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();  //一定要更新数据适配器，不并没有给什么不显示，那是因为你没有更新适配器
                }
                break;
        }
    }

    @Override
    public void previewImg(int currentItem) {

        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .currentPosition(currentItem)
                .checkFunction(true)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // The parameter shadows the position field, so the shown account index is not changed.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {

        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .selectCount(maxImgSize)
                .columnCount(3)
                .camera(true)
                .checkedList(imgList)
                .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_credentials:
                // The checks run in order: account chosen, amount present, amount parses to at
                // least 50, and at least one image. The first check that fails shows a toast and
                // stops. "30" or "1.2.3" gets the amount toast, while "50.5" with an image
                // submits.
                amount = ev1.getText().toString();
                if (TextUtils.isEmpty(comalicardname)) {
                    ToastUtils.showToast(context, "请选择支付宝账号");
                } else {
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.showToast(context, "请输入大于50的金额");
                    } else {//调用上传接口
                        try {
                            float amount1 = Float.parseFloat(amount);
                            if (amount1 >= 50) {
                                if (imgList.size() > 0) {
                                    onSubmit();
                                } else {
                                    ToastUtils.showToast(context, "请添加上传截图");
                                }

                            } else {
                                ToastUtils.showToast(context, "请输入大于50的金额");
                            }

                        } catch (NumberFormatException e) {
                            ToastUtils.showToast(context, "请输入大于50的金额");
                        }
                    }
                }
                break;
            case R.id.ly_add_bank_card:
                onBankCard();
                break;
        }


    }

    private void onSubmit() {
        String path = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "account_add");
        params.put("paymethods", "2");
        params.put("amount", amount);
        params.put("accountnumber",  accountnumber1);
        // Only the account name is sent as comalicardname, with the number in accountnumber.
        params.put("comalicardname", comalicardname1);
        params.put("certificate", certificate);
        // User type "100" sends the id as salesmanid, and every other type sends it as userid.
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);//业务员编号
        } else {
            params.put("userid", userid);//用户编号
        }
        params.put("userType", usertype);
        // Each image becomes a separate file field named paymentfile plus its index in imgList.
        for (int i = 0; i < imgList.size(); i++) {
            File file = new File(imgList.get(i));
            params.put("paymentfile" + i, file);
        }
        params.put("froms", "Android");
        Okhttp okhttp = new Okhttp();
        // This request uses code 0, which onSuccess and onError do not inspect.
        okhttp.OnHttps(path, context, context, params, 0);
        okhttp.setOnSuccess(this);
    }

    private void onBankCard() {
        // With no saved account the row opens the add screen. Otherwise it opens the select screen
        // with the current position. Both pass type "2" and use request code 2.
        if (TextUtils.isEmpty(comalicardname)) {
            Intent intent = new Intent(context, AddBankCardActivity.class);
            intent.putExtra("type", "2");
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(context, SelectBankCardActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("type", "2");
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        String result = response.body();
        Logger.logError("Test", "充值支付宝=" + result);
        VouchercenterDTO vouchercentercDTO = JsonUtils.fromJson2(result,
                VouchercenterDTO.class);
        // An error value of 1 counts as success: setWalk(true) is called, the message is shown,
        // the keyboard is hidden and the host activity is finished. Any other value just shows the
        // message.
        if (vouchercentercDTO.getError() == 1) {
            MyApplication.getApplication().setWalk(true);
            ToastUtils.showToast(context, vouchercentercDTO.getMessage());
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the amount field's window token instead of looking up the
            // focused view.
            imm.hideSoftInputFromWindow(ev1.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            context.finish();
        } else {
            ToastUtils.showToast(context, vouchercentercDTO.getMessage());
        }


    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Failed requests are passed to Okhttp.ParseError with the host context.
        Okhttp.ParseError(context, response);
    }
}
