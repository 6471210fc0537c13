/*
 * Screen for submitting a recharge voucher: the user types an amount, picks up to five
 * screenshots, and the form is posted to user.php with act account_add. initView reads the
 * logged-in user and saved card data from the "config" preferences through loadSavedCard, then
 * wires up the amount field, the image grid and the submit button. imgList is shared by reference
 * with the grid adapter and the album picker, so each change to it is followed by
 * notifyDataSetChanged. onClick validates the input before onSubmit sends it, and the reply
 * arrives in onSuccess or onError, where a reply with error equal to 1 closes the host activity.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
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
 * 提交充值凭证
 */
public class SubmitCredentialsFragment2 extends BaseProFragment implements FreshImgCallBack,
        View.OnClickListener, OkhttpBack{

    private TextView tv_add_bank_card;
    private TextView text_yinhang;
    private String certificate;
    private String userid;
    /**
     * User type from preferences; the value "100" makes onSubmit send the id as salesmanid instead
     * of userid.
     */
    private String usertype;
    private EditText ev1;
    private String amount;
    private Button submit_credentials;
    private GridView gvImage;

    /**
     * Paths of the chosen images; this same list object is handed to ImgGridAdapter and to the
     * album picker as its checked list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Saved bank cards parsed from the JSON stored under userid + "bank_card1"; its size bounds
     * the restored card position.
     */
    private List<Map<String, Object>> lists1 = new ArrayList<Map<String, Object>>();
    /**
     * Index of the selected card in lists1, passed to SelectBankCardActivity; set to 0 whenever
     * the saved index is missing or out of range.
     */
    private int position;
    private String comalicardname;
    /**
     * Name sent as comalicardname and shown on screen: the real name, or the mobile phone number
     * when no real name is stored.
     */
    private String mUserName;
    private String accountnumber;
    private String accountnumber1;
    private String bank_card;
    private String bank_card_position;
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Upper limit on images, passed both to the adapter and to the album's selectCount.
     */
    private static final int maxImgSize = 5;
    private ImgGridAdapter adapter;
    @BindView(R.id.collection_account)
    private TextView mCollectionAccount;
    @BindView(R.id.collection_account_name)
    private TextView mCollectionAccountName;
    private String mAccount;
    private String mAccountName;

    public SubmitCredentialsFragment2() {
        position = 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.frament_submit_credentials;
    }

    /**
     * Reloads user id, certificate, user type and the saved card list from preferences, picks the
     * card position and fills the customer name line. The card keys are prefixed with the user id,
     * so each user on the device has a separate list. Runs from initView and again when the card
     * screen returns with result code 2.
     */
    private void loadSavedCard() {
        SharedPreferences pref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        bank_card = pref.getString(userid + "bank_card1", "");
        usertype = pref.getString("usertype", "");
        bank_card_position = pref.getString(userid + "bank_card1_position", "");
        lists1 = JsonUtils.fromJsonList(bank_card);

        // 未实名认证使用会员手机号
        String name = UserSharedPref.getInstance().getRealName();
        if (TextUtils.isEmpty(name)) {
            name = UserSharedPref.getInstance().getMobilePhone();
        }
        mUserName = name;
        // Restores the saved index only while it is still inside the list: a saved "2" with three
        // cards gives position 2, and with two cards it falls back to 0.
        if (!TextUtils.isEmpty(bank_card_position) && lists1.size() > Integer.parseInt(bank_card_position)) {
            position = Integer.parseInt(bank_card_position);
        } else {
            position = 0;
        }
        tv_add_bank_card = (TextView) mContentView.findViewById(R.id.tv_add_bank_card);
        text_yinhang = (TextView) mContentView.findViewById(R.id.text_yinhang);
        // The card row is reused to show the customer name; clearing the compound drawables
        // removes any icon the layout places beside the text.
        text_yinhang.setText("客户名称： ");
        tv_add_bank_card.setText(mUserName);
        tv_add_bank_card.setCompoundDrawables(null, null, null, null);
    }

    /**
     * loadSavedCard runs first because it fills the fields used later. mAccount and mAccountName are
     * read only here, so setCollectionAccount must be called before this runs. An empty value
     * leaves the layout's own text in place.
     */
    @Override
    protected void initView() {
        loadSavedCard();
        ev1 = (EditText) mContentView.findViewById(R.id.ev1);
        ev1.setFilters(new InputFilter[]{new DecimalInputFilter()});
        //初始化
        gvImage = mContentView.findViewById(R.id.gvImage);
        // The adapter receives imgList itself and this fragment as its FreshImgCallBack, so
        // actions in the grid come back as previewImg, openGallery and updateGvImgShow.
        adapter = new ImgGridAdapter(mContext, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);

        submit_credentials = (Button) mContentView.findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        // 设置收款账户
        if (!TextUtils.isEmpty(mAccount)) {
            mCollectionAccount.setText(mAccount);
        }
        if (!TextUtils.isEmpty(mAccountName)) {
            mCollectionAccountName.setText(mAccountName);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one onBankCard uses for both card screens; only a result code of 2
        // from them triggers reloading the saved card data.
        switch (requestCode) {
            case 2:
                if (resultCode == 2) {
                    loadSavedCard();
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    imgList.clear();;
                    // 按倒序添加所选图片
                    for (int i =   Album.parseResult(data).size()-1; i >=0; i--) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Opens the album's gallery view at the tapped index; onActivityResult has no branch for
     * REQUEST_CODE_PREVIEW, so leaving the preview does not change imgList.
     */
    @Override
    public void previewImg(int position) {
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                .currentPosition(position)
                .checkFunction(true)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // position indexes imgList as shown in the grid; the adapter reads the same list, so it
        // must be refreshed after the removal.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {
        // Passing imgList as the checked list lets the user keep or drop earlier picks; the result
        // is handled in the REQUEST_CODE_GALLERY branch, which replaces the whole list.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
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
                amount = ev1.getText().toString();
                // Rejects an empty amount or one whose converted value is below 50, e.g. 49.99;
                // exactly 50 passes.
                if (TextUtils.isEmpty(amount) || ConvertUtil.convertToDouble(amount, 0) < 50) {
                    showToast(getString(R.string.please_enter_an_amount_greater_than_50));
                    return;
                }
                // At least one screenshot is required before anything is sent.
                if (imgList.size() <= 0){
                    showToast(getString(R.string.please_add_an_upload_screenshot));
                    return;
                }
                onSubmit();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the form for act account_add with payment method "3" and posts it through Okhttp with
     * request id 0; this fragment is set as the Okhttp listener, so the reply is handled in
     * onSuccess or onError.
     */
    private void onSubmit() {
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "account_add");
        map.put("paymethods", "3");
        map.put("amount", amount);
        map.put("comalicardname", mUserName);
        map.put("certificate", certificate);
        // Accounts of type "100" are identified by salesmanid, all others by userid; userType is
        // sent in both cases.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        // Each image becomes its own File entry with an index suffix: two images give paymentfile0
        // and paymentfile1.
        for (int i = 0; i < imgList.size(); i++) {
            File paymentfile = new File(imgList.get(i));
            map.put("paymentfile" + i, paymentfile);
        }
        map.put("froms", "Android");


        new Okhttp().OnHttps(url, mContext, mActivity, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Opens the add-card screen when comalicardname is empty, otherwise the card picker at the
     * current position; both use request code 2 and type "2", which onActivityResult handles.
     */
    private void onBankCard() {
        if (TextUtils.isEmpty(comalicardname)) {
            Intent intent = new Intent(mContext, AddBankCardActivity.class);
            intent.putExtra("type", "2");
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(mContext, SelectBankCardActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("type", "2");
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onSuccess(int requestId, Response<String> response) {
        String body = response.body();
        Logger.logError("Test", "充值支付宝=" + body);
        VouchercenterDTO vouchercenterDTO = JsonUtils.fromJson2(body, VouchercenterDTO.class);
        // error equal to 1 is the success case here: the walk flag is set on the application, the
        // message is shown, the keyboard is hidden while the activity window still exists, and
        // then the host activity is closed.
        if (vouchercenterDTO.getError() == 1) {
            MyApplication.getApplication().setWalk(true);
            ToastUtils.showToast(mContext, vouchercenterDTO.getMessage());
            // 关闭软键盘
            InputMethodManager im = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mActivity.getWindow().getDecorView()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mActivity.finish();
        } else {
            // Any other error value only shows the server message and leaves the form filled, so
            // the user can submit again.
            ToastUtils.showToast(mContext, vouchercenterDTO.getMessage());
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        Okhttp.ParseError(mContext, response);
    }

    /**
     * Only stores the values; the views are filled in initView, so calling this afterwards does
     * not change what is shown.
     */
    public void setCollectionAccount(String account, String accountName) {
        mAccount = account;
        mAccountName = accountName;
    }
}
