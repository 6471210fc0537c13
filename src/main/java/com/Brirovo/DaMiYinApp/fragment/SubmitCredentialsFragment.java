/*
 * Lets a member submit a recharge claim paid by bank card: an amount, the saved card it was paid
 * from, and up to five screenshots as proof. Saved cards come from the "config" shared preferences
 * as a JSON list stored under the user id. The card at the stored position is shown and kept in
 * fields. The image grid adapter calls back into this fragment to open the album, preview or
 * remove images, and all of these edit the shared imgList. On submit the inputs are checked in
 * order and posted with the image files, and a success reply closes the host activity.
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
//提交上传凭证(银行类充值)
public class SubmitCredentialsFragment extends BaseFragment implements FreshImgCallBack, View.OnClickListener, OkhttpBack {
    private EditText ev1;

    private LinearLayout ly_add_bank_card;
    private GridView gvImage;
    private ImgGridAdapter adapter;
    private Button submit_credentials;
    /**
     * Paths of the chosen images, shared with ImgGridAdapter. Each album result replaces the whole
     * list, and removals from the grid shorten it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Caps the grid adapter and the number of images the album lets the user select.
     */
    private static final int maxImgSize = 5;
    private TextView text_yinhang;
    private String userid;
    private String certificate;
    /**
     * comalicardname also marks whether a card is chosen: an empty string means no saved card,
     * which blocks submission and makes the card row open the add-card screen.
     */
    private String amount, bank_card, usertype, accountnumber, comalicardname, comalicardname1, comalicardname2, accountnumber1;
    private TextView tv_add_bank_card;
    /**
     * Parsed saved cards. Each map holds the card number under "ed1" and display parts under "ed2"
     * and "ed3".
     */
    private List<Map<String, Object>> lists = new ArrayList<>();
    /**
     * Index of the shown card in lists. It is passed to the select screen when the card row is
     * tapped.
     */
    private int position = 0;
    private String bank_card_position;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused. loadSavedCard and initView still run on every
        // call, so preferences are re-read and a new adapter is bound over the same imgList, which
        // keeps images already chosen.
        if (view == null) {
            view = inflater.inflate(R.layout.frament_submit_credentials, container, false);
        }
        loadSavedCard();
        initView();
        return view;
    }

    /**
     * Re-reads the user id, certificate, user type and the per-user card list and position, then
     * fills the card row. It runs on view creation and again when the add or select screen returns
     * result code 2, so a newly chosen card is picked up.
     */
    private void loadSavedCard() {
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        bank_card = pref.getString(userid + "bank_card", "");
        usertype = pref.getString("usertype", "");
        bank_card_position = pref.getString(userid + "bank_card_position", "");
        lists = JsonUtils.fromJsonList(bank_card);
        // An empty stored position, or one not below the list size, falls back to the first card.
        // With three cards a stored "3" gives 0 and a stored "2" gives 2.
        if (TextUtils.isEmpty(bank_card_position) || lists.size() <= Integer.parseInt(bank_card_position)) {
            position = 0;
        } else {
            position = Integer.parseInt(bank_card_position);
        }
        tv_add_bank_card = (TextView) view.findViewById(R.id.tv_add_bank_card);
        text_yinhang = (TextView) view.findViewById(R.id.text_yinhang);

        // Both an empty string and an empty JSON array count as no saved card.
        if (!TextUtils.isEmpty(bank_card) & !"[]".equals(bank_card)) {
            comalicardname1 = (String) lists.get(position).get("ed2");
            comalicardname2 = (String) lists.get(position).get("ed3");
            Logger.logError("Test", "会员登陆=" + comalicardname1);
            accountnumber1 = (String) lists.get(position).get("ed1");//卡号
            text_yinhang.setText("付款账号： ");
            // Keeps only the last four digits of the card number for the summary. For "6222001234"
            // this gives "1234", so comalicardname reads ed3 + "(" + ed2 + " 尾号1234)".
            accountnumber = accountnumber1.substring(accountnumber1.length() - 4, accountnumber1.length());
            comalicardname = comalicardname2 + "(" + comalicardname1 + " 尾号" + accountnumber + ")";
            tv_add_bank_card.setText(accountnumber1 + "\n" + comalicardname2);
        } else {
            text_yinhang.setText("付款账号： ");
            comalicardname = "";
            tv_add_bank_card.setText("");
        }
    }

    private void initView() {
        ev1 = (EditText) view.findViewById(R.id.ev1);
        ev1.setFilters(new InputFilter[]{new DecimalInputFilter()});
        ly_add_bank_card = (LinearLayout) view.findViewById(R.id.ly_add_bank_card);
        ly_add_bank_card.setOnClickListener(this);
        gvImage = (GridView) view.findViewById(R.id.gvImage);
        // A new adapter is bound over the same imgList on each onCreateView, with this fragment as
        // its callback for preview, removal and opening the album.
        adapter = new ImgGridAdapter(context, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);
        submit_credentials = (Button) view.findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The add-card and select-card screens started from onBankCard share request code 2.
            // Only their result code 2 reloads the card; results for REQUEST_CODE_PREVIEW match no
            // case.
            case 2:
                if (resultCode == 2) {
                    loadSavedCard();
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The album returns the full selection, so the list is cleared first and the
                    // items are added in reverse order: a pick of [a, b, c] becomes [c, b, a].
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
        // The parameter shadows the position field, so only the image at that index is removed and
        // the shown card index is untouched.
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
                // The checks run in order: a card is chosen, the amount is present, it parses to
                // at least 50, and at least one image is added. The first check that fails shows a
                // toast and stops. "49.99" and "abc" both get the amount toast, while "50" with
                // one image submits.
                amount = ev1.getText().toString();
                if (TextUtils.isEmpty(comalicardname)) {
                    ToastUtils.showToast(context, "请选择银行卡");
                } else {
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.showToast(context, "请输入大于50的金额");
                    } else {//调用上传接口
                        try {
                            float money = Float.parseFloat(amount);
                            if (money >= 50) {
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
        Logger.logError("Test", "充值银行卡=" + imgList);
        String path = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "account_add");
        params.put("paymethods", "1");
        params.put("amount", amount);
        params.put("accountnumber", accountnumber1);
        // The server gets the card name without the last-four tail, as ed3(ed2), and gets the full
        // card number in accountnumber.
        params.put("comalicardname", comalicardname2 + "(" + comalicardname1 + ")");
        params.put("certificate", certificate);
        // User type "100" sends the id as salesmanid. Any other type sends it as userid.
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);//业务员编号
        } else {
            params.put("userid", userid);//用户编号
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        // Each image goes as its own file field, from paymentfile0 to paymentfile(n-1), in imgList
        // order.
        for (int i = 0; i < imgList.size(); i++) {
            File file = new File(imgList.get(i));
            params.put("paymentfile" + i, file);
        }

        Okhttp okhttp = new Okhttp();
        // Request code 0 is the only one issued, so onSuccess and onError never branch on it.
        okhttp.OnHttps(path, context, context, params, 0);
        okhttp.setOnSuccess(this);
    }

    private void onBankCard() {
        // With no saved card the row opens the add-card screen. Otherwise it opens the select
        // screen with the current position. Both get type "1" and request code 2, which
        // onActivityResult matches.
        if (TextUtils.isEmpty(comalicardname)) {
            Intent intent = new Intent(context, AddBankCardActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(context, SelectBankCardActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("position", position);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        VouchercenterDTO vouchercentercDTO = JsonUtils.fromJson2(response.body(),
                VouchercenterDTO.class);
        // An error value of 1 is treated as success: MyApplication's setWalk(true) is called, the
        // server message is shown, the keyboard is hidden and the host activity is finished. Any
        // other value only shows the message and leaves the form as it is.
        if (vouchercentercDTO.getError() == 1) {
            MyApplication.getApplication().setWalk(true);
            ToastUtils.showToast(context, vouchercentercDTO.getMessage());
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the view that holds focus, and this step is skipped
            // when no view does.
            View focus = context.getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            context.finish();
        } else {
            ToastUtils.showToast(context, vouchercentercDTO.getMessage());
        }

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Failed requests go to Okhttp.ParseError with the host context; this fragment does
        // nothing else.
        Okhttp.ParseError(context, response);
    }
}
