/*
 * Screen for a top-up request: the user enters an amount of at least 50 and picks up to five image
 * files, and these are posted to user.php with identity values read from the "config" shared
 * preferences. initView runs loadConfig and then wires the image grid, whose StateListener
 * callbacks open the album picker, open the preview or remove an entry, all on the shared
 * mDataList. onActivityResult replaces that list with the picker's result, and onClick validates
 * the amount and the list before submitCredentials sends the request. onSuccess finishes the host
 * activity when the response's error field is 1; setAccountInfo must be called before initView for
 * its text to be shown.
 */
package com.Brirovo.DaMiYinApp.clientmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImageGridAdapter;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment2;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.StateListener;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitCredentialsFragment extends BaseFragment2 implements View.OnClickListener, StateListener, ResponseCallback {

    @BindView(R.id.collection_account)
    private TextView accountView;
    @BindView(R.id.collection_account_name)
    private TextView accountNameView;
    private GridView mGridView;
    private ImageGridAdapter mGridViewAddImgAdapter;  //展示上传的图片的适配器
    private ArrayList<String> mDataList = new ArrayList<>();  //那啥，这是上传的图片的 数据集
    /**
     * Filled by loadConfig, except amount, which onClick reads from the input just before
     * submitting.
     */
    private String amount, userid, certificate, usertype,payeeName;
    private String bankCardPositionText, bankCardJson, accountText,accountNameText;
    private List<Map<String, Object>> userBankCardList = new ArrayList<>();
    /**
     * Saved index of the chosen bank card; loadConfig resets it to 0 when the saved index is
     * missing or out of range.
     */
    private int addBankCardPosition = 0;  //bank_card1_position
    private TextView tvAddBankCard, textYinhang;
    private EditText accountEv;
    private Button submitBtn;

    /**
     * Runs from initView and again from onActivityResult, so it must only touch views that already
     * exist in mContentView. The bank card keys are prefixed with the user id, so each user has
     * separate entries.
     */
    private void loadConfig(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", mContext.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        bankCardJson = sharedPreferences.getString(userid + "bank_card1", "");
        usertype = sharedPreferences.getString("usertype", "");
        bankCardPositionText = sharedPreferences.getString(userid + "bank_card1_position", "");

        userBankCardList = JsonUtils.fromJsonList(bankCardJson);
        String realName = UserSharedPref.getInstance().getRealName();

        // The payee name sent as comalicardname falls back to the stored mobile phone when no real
        // name is saved.
        payeeName = TextUtils.isEmpty(realName)?  UserSharedPref.getInstance().getMobilePhone() : realName;

        // Example: with two saved cards, a saved position of "2" fails the bound check (2 >= 2)
        // and becomes 0, while "1" is kept. Text that is not numeric makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(bankCardPositionText) || userBankCardList.size() <= Integer.parseInt(bankCardPositionText)) {
            addBankCardPosition = 0;
        } else {
            addBankCardPosition = Integer.parseInt(bankCardPositionText);
        }

        tvAddBankCard = (TextView) mContentView.findViewById(R.id.tv_add_bank_card);
        textYinhang = (TextView) mContentView.findViewById(R.id.text_yinhang);
        textYinhang.setText("客户名称： ");
        tvAddBankCard.setText(payeeName);
        tvAddBankCard.setCompoundDrawables(null, null, null, null);
    }


    @Override
    protected void initData2() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_submit_credentials;
    }

    @Override
    protected void initView() {
        // Must come first, because it fills payeeName, userid and certificate and sets the header
        // texts.
        loadConfig();

        accountEv = (EditText) mContentView.findViewById(R.id.ev1);
        accountEv.setFilters(new InputFilter[]{new DecimalInputFilter()});

        mGridView = (GridView) mContentView.findViewById(R.id.gvImage);
        // The limit of 5 matches selectCount(5) in the album picker opened by onCancel.
        mGridViewAddImgAdapter = new ImageGridAdapter(mContext, mDataList, 5);
        // Registers this fragment as the adapter's StateListener, so the grid's callbacks reach
        // onItemSelected, onItemDeselected and onCancel below.
        mGridViewAddImgAdapter.setListener(this);
        mGridView.setAdapter(mGridViewAddImgAdapter);
        submitBtn = (Button) mContentView.findViewById(R.id.submit_credentials);
        submitBtn.setOnClickListener(this);

        // Account texts given through setAccountInfo only reach the views here, so a call made
        // after initView does not update the screen.
        if(!TextUtils.isEmpty(accountText)){
            accountView.setText(accountText);
        }
        if(!TextUtils.isEmpty(accountNameText)){
            accountNameView.setText(accountNameText);
        }



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked images replace the current list rather than adding to it.
        if ((requestCode == 100 || requestCode == 101) && resultCode == Activity.RESULT_OK) {
            // Both the picker (100) and the preview (101) receive mDataList as their checked list,
            // so their result is the full selection. Clearing first avoids duplicates.
            mDataList.clear();
            for (int i = 0; i < Album.parseResult(data).size(); i++) {
                mDataList.add(Album.parseResult(data).get(i));
            }
            mGridViewAddImgAdapter.notifyDataSetChanged();

        } else if(requestCode == 2){
            if(resultCode == 2) {
                loadConfig();
            }
        }
    }


    //预览已选的图片
    @Override
    public void onItemSelected(int currentPosition) {
        // Uses request code 101, so images unchecked in the preview drop out when onActivityResult
        // replaces the list.
        Album.gallery(this)
                .requestCode(101)
                .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                .checkedList(mDataList)
                .currentPosition(currentPosition)
                .checkFunction(true)
                .start();

    }

    @Override
    public void onItemDeselected(int currentPosition) {
        // Removal is by index, so currentPosition must be within mDataList.
        mDataList.remove(currentPosition);
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    //从相册选择要上传的截图
    @Override
    public void onCancel() {
        Album.album(this)
                .requestCode(100)
                .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
                .selectCount(5)
                .columnCount(3)
                .camera(true)
                .checkedList(mDataList)
                .start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_credentials) {


            amount = accountEv.getText().toString();
            // Example: "49.9" is rejected, text that does not parse falls back to 0.0 and is
            // rejected, and "50" passes. The empty check runs first, so an empty field never
            // reaches the parser.
            if (TextUtils.isEmpty(amount) || NumberFormatUtil.parseDoubleOr(amount, 0.0) < 50.0) {
                showToast3(getString(R.string.please_enter_an_amount_greater_than_50));
            } else if (mDataList.size() > 0) {
                submitCredentials();
            } else {
                showToast3(getString(R.string.please_add_an_upload_screenshot));
            }
        }
    }

    private void submitCredentials() {
        String url = ApiConfig.fullBaseUrl + "user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "account_add");
        params.put("paymethods", "3");
        params.put("amount", amount);
        params.put("comalicardname", payeeName);
        params.put("certificate", certificate);
        // When usertype is "100", the id is sent under salesmanid instead of userid. userType is
        // sent in both cases.
        if("100".equals(usertype)){
            params.put("salesmanid",userid);
        }else {
            params.put("userid", userid);
        }
        params.put("userType",usertype);
        // Each selected path becomes a File under paymentfile0, paymentfile1 and so on, up to
        // paymentfile4 when five images are chosen.
        for (int index = 0; index < mDataList.size(); index++) {
            File file = new File(mDataList.get(index));
            params.put("paymentfile" + index, file);
        }
        params.put("froms", "Android");
        // This fragment is the callback, and request code 0 is what comes back to onSuccess or
        // onError.
        new RequestSender().setCallback(this).post(url, getActivity(), getActivity(), params, 0);
    }


    @Override
    public void onSuccess(int requestCode,Response<String> response) {

        String result = response.body();
        Logger.logError("Test", "充值支付宝=" + result);
        VouchercenterDTO submitBean = JsonUtils.fromJson2(result, VouchercenterDTO.class);
        // An error value of 1 is the success case here. It sets the app-wide refresh flag, shows
        // the server message, hides the keyboard and closes the activity. Any other value only
        // shows the message.
        if (submitBean.getError() == 1) {
            MyApplication.getInstance().setNeedRefresh(true);
            ToastUtils.showShortToast(mContext, submitBean.getMessage());
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = mActivity.getCurrentFocus();
            if (focusView != null) {
                // The keyboard is hidden through the focused view's window token before finish,
                // which is skipped when nothing has focus.
                imm.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mActivity.finish();
        } else {
            ToastUtils.showShortToast(mContext, submitBean.getMessage());
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Failure handling is left entirely to RequestSender.handleFailure.
        RequestSender.handleFailure(mContext, response);
    }

    /**
     * Only stores the values. initView applies them, so this must be called before the view is
     * built.
     */
    public void setAccountInfo(String account, String accountName) {
        this.accountText = account;
        this.accountNameText = accountName;
    }
}
