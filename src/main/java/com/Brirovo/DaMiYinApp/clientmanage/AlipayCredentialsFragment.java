/*
 * Lets the user submit proof of a top-up paid from a saved account. It shows the chosen account,
 * takes an amount and up to five screenshots, and posts them to user.php. onCreateView runs
 * loadCardInfo and then initView. loadCardInfo reads the user id, credential, user type and a JSON
 * list of saved accounts from the "config" preferences; initView wires the amount filter, the
 * image grid and the buttons. The card page and the album pickers both report back through
 * onActivityResult, which reloads the account or replaces the image list. A submit click checks
 * account, amount and images in that order, and onSuccess either finishes the host activity or
 * shows the server's message.
 */
package com.Brirovo.DaMiYinApp.clientmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImageGridAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.StateListener;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayCredentialsFragment extends BaseFragment implements View.OnClickListener, StateListener, ResponseCallback {
    private TextView cardInfoView;
    private GridView imageGridView;
    private ImageGridAdapter imageAdapter;
    private LinearLayout addBankCardLayout;
    /**
     * This same list object is handed to ImageGridAdapter, so every add, remove or clear here
     * needs notifyDataSetChanged before the grid matches it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String cardNumber;
    private String memberName;
    private String savedCardPosition;
    private Button submitButton;
    private EditText amountInput;
    private String amount;
    private String collectionAccount;
    private String collectionAccountName;
    private String userid;
    private String certificate;
    private TextView collectionAccountView;
    private TextView collectionAccountNameView;
    private String usertype;
    /**
     * Index into cardList of the account shown; it stays 0 unless a saved index lies inside the
     * list.
     */
    private int position = 0;
    private String cardListJson;
    private List<Map<String, Object>> cardList = new ArrayList<>();
    /**
     * Empty when no account is saved; onClick and openCardPage treat an empty value as "no account
     * chosen yet".
     */
    private String cardDisplayText;
    private TextView alipayAccountView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only while view is still null, so later calls reuse the earlier layout while
        // loadCardInfo and initView still run each time.
        if (view == null) {
            view = inflater.inflate(R.layout.frament_submit_credentials1, container, false);
        }
        loadCardInfo();
        initView();
        return view;
    }

    private void loadCardInfo() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        // The account list and its selected index are stored under keys that start with the user
        // id, so each user keeps a separate list.
        cardListJson = sharedPreferences.getString(userid + "bank_card1", "");
        usertype = sharedPreferences.getString("usertype", "");
        savedCardPosition = sharedPreferences.getString(userid + "bank_card1_position", "");
        cardList = JsonUtils.fromJsonList(cardListJson);

        // Determine position index
        if (TextUtils.isEmpty(savedCardPosition) || cardList.size() <= Integer.parseInt(savedCardPosition)) {
            position = 0;
        } else {
            position = Integer.parseInt(savedCardPosition);
        }

        cardInfoView = view.findViewById(R.id.tv_add_bank_card);
        alipayAccountView = view.findViewById(R.id.zhifubao);

        // Entry key ed1 becomes cardNumber and ed2 becomes memberName. The display text is the
        // name followed by the number in brackets.
        if (!TextUtils.isEmpty(cardListJson) & !"[]".equals(cardListJson)) {
            memberName = (String) cardList.get(position).get("ed2");
            Logger.logError("Test", "会员登陆=" + memberName);
            cardNumber = (String) cardList.get(position).get("ed1");
            cardDisplayText = memberName + "(" + cardNumber + ")";
            alipayAccountView.setText("付款账号： ");
            cardInfoView.setText(cardNumber + "\n" + memberName);
        } else {
            cardDisplayText = "";
            alipayAccountView.setText("付款账号： ");
            cardInfoView.setText("");
        }
    }

    private void initView() {
        amountInput = view.findViewById(R.id.ev1);
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});

        addBankCardLayout = view.findViewById(R.id.ly_add_bank_card);
        addBankCardLayout.setOnClickListener(this);

        imageGridView = view.findViewById(R.id.gvImage);
        imageAdapter = new ImageGridAdapter(activity, imagePaths, 5);
        imageAdapter.setListener(this);
        imageGridView.setAdapter(imageAdapter);

        submitButton = view.findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(this);

        collectionAccountView = view.findViewById(R.id.collection_account);
        collectionAccountNameView = view.findViewById(R.id.collection_account_name);
        // Collection details passed to setCollectionInfo before the view existed are applied here;
        // empty values leave the layout's own text.
        if (!TextUtils.isEmpty(collectionAccount)) {
            collectionAccountView.setText(collectionAccount);
        }
        if (!TextUtils.isEmpty(collectionAccountName)) {
            collectionAccountNameView.setText(collectionAccountName);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 belongs to the card page opened by openCardPage. Only result code 2
        // reloads the stored account; any other result keeps the current one.
        if (requestCode == 2) {
            if (resultCode == 2) {
                loadCardInfo();
            }
        } else if ((requestCode == 100 || requestCode == 101) && resultCode == Activity.RESULT_OK) {
            imagePaths.clear();
            for (int i = 0; i < Album.parseResult(data).size(); i++) {
                imagePaths.add(Album.parseResult(data).get(i));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The parameter is the tapped grid index and hides the field of the same name. The gallery
        // previews the current images with check boxes, so unchecking there returns a shorter
        // list.
        Album.gallery(this)
                .requestCode(101)
                .toolBarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
                .checkedList(imagePaths)
                .currentPosition(position)
                .checkFunction(true)
                .start();
    }

    @Override
    public void onItemDeselected(int position) {
        // Removes by index, so position must be a valid index into imagePaths.
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        // Opens the multi-select album with the camera, preselecting the current paths; its limit
        // of five matches the count given to ImageGridAdapter.
        Album.album(this)
                .requestCode(100)
                .toolBarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
                .selectCount(5)
                .columnCount(3)
                .camera(true)
                .checkedList(imagePaths)
                .start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_add_bank_card:
                openCardPage();
                break;
            case R.id.submit_credentials:
                amount = amountInput.getText().toString();
                // The checks run in order: an account is chosen, an amount is present, it parses
                // to at least 50, and at least one image is attached. For example, "50" passes and
                // "49.5" is refused. Only when every check passes is submitRecharge called.
                if (TextUtils.isEmpty(cardDisplayText)) {
                    ToastUtils.showShortToast(activity, "请选择支付宝账号");
                    return;
                } else if (!TextUtils.isEmpty(amount)) {
                    // Text that Float cannot parse ends the click with the amount toast.
                    try {
                        float singleAmount = Float.parseFloat(amount);
                        if (singleAmount >= 50) {
                            if (imagePaths.size() > 0) {
                                submitRecharge();
                            } else {
                                ToastUtils.showShortToast(activity, "请添加上传截图");
                            }
                        } else {
                            ToastUtils.showShortToast(activity, "请输入大于50的金额");
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showShortToast(activity, "请输入大于50的金额");
                    }
                } else {
                    ToastUtils.showShortToast(activity, "请输入大于50的金额");
                }
                break;
            default:
                break;

        }
    }


    // 充值
    private void submitRecharge() {
        String remoteEndpointUrl = ApiConfig.fullBaseUrl + "user.php";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("act", "account_add");
        // paymethods is "2" in this form and "1" in the bank-card form; amount is the raw text
        // that onClick checked.
        requestParams.put("paymethods", "2");
        requestParams.put("amount", amount);
        requestParams.put("accountnumber", cardNumber);
        requestParams.put("comalicardname", memberName);
        requestParams.put("certificate", certificate);
        // A user type of "100" sends the id as salesmanid, any other type sends it as userid;
        // userType goes in both cases.
        if ("100".equals(usertype)) {
            requestParams.put("salesmanid", userid);
        } else {
            requestParams.put("userid", userid);
        }
        requestParams.put("userType", usertype);

        // Each image is added as a File under paymentfile0, paymentfile1 and so on, in list order.
        for (int i = 0; i < imagePaths.size(); i++) {
            File uploadFile = new File(imagePaths.get(i));
            requestParams.put("paymentfile" + i, uploadFile);
        }
        requestParams.put("froms", "Android");
        RequestSender requestSender = new RequestSender();
        requestSender.setCallback(AlipayCredentialsFragment.this);
        // Request code 0 is handed back to onSuccess and onError, which do not read it.
        requestSender.post(remoteEndpointUrl, getActivity(), getActivity(), requestParams, 0);
    }


    private void openCardPage() {
        // With no account yet it opens the add page; otherwise it opens the selection page with
        // the current index. Both use request code 2 and type "2", which onActivityResult answers.
        if ( TextUtils.isEmpty(cardDisplayText)) {
            Intent intent = new Intent(activity, AddBankCardActivity.class);
            intent.putExtra("type", "2");
            startActivityForResult(intent,2);
        } else {
            Intent intent = new Intent(activity, SelectBankCardActivity.class);
            intent.putExtra( "position", position);
            intent.putExtra("type", "2");
            startActivityForResult(intent,2);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> data) {
        String data1 = data.body();
        Logger.logError("Test", "充值支付宝=" + data1);
        VouchercenterDTO vouchercenterDTO = JsonUtils.fromJson2(data1,VouchercenterDTO.class);
        // An error value of 1 is treated as success: the refresh flag is set, the message is
        // shown, the keyboard is hidden and the host activity is finished. Any other value only
        // shows the message.
        if (vouchercenterDTO.getError() == 1) {
            MyApplication.getInstance().setNeedRefresh(true);
            ToastUtils.showShortToast(activity, vouchercenterDTO.getMessage());
            //强制隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.finish();
        } else {
            ToastUtils.showShortToast(activity, vouchercenterDTO.getMessage());
        }
    }

    @Override
    public void onError(int requestCode, Response<String> data) {
        // Failures go to RequestSender.handleFailure; nothing in the form is cleared, so the same
        // input can be sent again.
        RequestSender.handleFailure(activity, data);
    }

    /**
     * Only stores the values; they reach the screen in initView, so they show only if this is
     * called before onCreateView.
     */
    public void setCollectionInfo(String collectionAccount, String collectionAccountName) {
        this.collectionAccount = collectionAccount;
        this.collectionAccountName = collectionAccountName;
    }
}
