/*
 * Lets the user submit proof of a top-up paid from a saved bank card. It shows the chosen card,
 * takes an amount and up to five screenshots, and posts them to user.php. onCreateView runs
 * loadCardInfo, then initView. loadCardInfo reads the user id, credential, user type and the JSON
 * card list from the "config" preferences, and also looks up the display views. Results from the
 * card page and the album pickers come back through onActivityResult. A submit click checks card,
 * amount and images before posting, and onSuccess either finishes the host activity or shows the
 * server's message.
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

public class BankCardCredentialsFragment extends BaseFragment implements View.OnClickListener, StateListener, ResponseCallback {
    private TextView cardInfoView;
    private GridView imageGridView;
    private ImageGridAdapter imageAdapter;
    private LinearLayout addBankCardLayout;
    /**
     * Shared by reference with ImageGridAdapter, so any change here must be followed by
     * notifyDataSetChanged to redraw the grid.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String bankName;
    private String cardNumber;
    private String memberName;
    private String savedCardPosition;
    private Button submitButton;
    private EditText amountInput;
    private String amount;
    private String collectionAccount;
    private String collectionAccountName;
    /**
     * Last four characters of cardNumber, used only in the display text.
     */
    private String cardLastFour;
    private String userid;
    private String certificate;
    private TextView collectionAccountView;
    private TextView collectionAccountNameView;
    private String usertype;
    /**
     * Index into lists of the card shown; 0 unless a saved index is inside the list.
     */
    private int position = 0;
    private String cardListJson;
    private List<Map<String, Object>> lists = new ArrayList<>();
    private TextView paymentAccountLabel;
    /**
     * Empty when no card is saved; onClick and openCardPage read an empty value as "no card
     * chosen".
     */
    private String cardDisplayText;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when view is null, so a second call reuses the earlier layout but still
        // reloads the data and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.frament_submit_credentials, container, false);
        }
        loadCardInfo();
        initView();
        return view;
    }

    private void loadCardInfo() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        // The card list and its selected index live under keys prefixed with the user id. They use
        // "bank_card" where the other form uses "bank_card1", so the two lists stay apart.
        cardListJson = sharedPreferences.getString(userid + "bank_card", "");
        usertype = sharedPreferences.getString("usertype", "");
        savedCardPosition = sharedPreferences.getString(userid + "bank_card_position", "");
        lists = JsonUtils.fromJsonList(cardListJson);

        // An empty or out-of-range saved index resets to 0; for example, "5" with three cards
        // gives 0.
        if (TextUtils.isEmpty(savedCardPosition) || lists.size() <= Integer.parseInt(savedCardPosition)) {
            position = 0;
        } else {
            position = Integer.parseInt(savedCardPosition);
        }

        // The collection views are looked up here, not in initView, so setCollectionInfo can write
        // to them once loadCardInfo has run.
        cardInfoView = view.findViewById(R.id.tv_add_bank_card);
        collectionAccountView = view.findViewById(R.id.collection_account);
        collectionAccountNameView = view.findViewById(R.id.collection_account_name);
        paymentAccountLabel = view.findViewById(R.id.text_yinhang);

        // Entry keys ed1, ed2 and ed3 give the card number, member name and bank name.
        if (!TextUtils.isEmpty(cardListJson) & !"[]".equals(cardListJson)) {
            memberName = (String) lists.get(position).get("ed2");
            bankName = (String) lists.get(position).get("ed3");
            Logger.logError("Test", "会员登陆=" + memberName);
            cardNumber = (String) lists.get(position).get("ed1");
            paymentAccountLabel.setText("付款账号： ");

            // Takes the last four characters of the number, so 6222000012345678 gives 5678; the
            // number needs at least four characters.
            cardLastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            // Shows the bank name with the member name and the last four digits in brackets.
            cardDisplayText = bankName + "(" + memberName + " 尾号" + cardLastFour + ")";
            cardInfoView.setText(cardNumber + "\n" + bankName);
        } else {
            paymentAccountLabel.setText("付款账号： ");
            cardDisplayText = "";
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the card page; only result code 2 reloads the stored card.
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
        // The parameter hides the position field and is the tapped grid index. Unchecking images
        // in this gallery returns a shorter list.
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
        // Opens the multi-select album with the camera. The limit of five matches the adapter's
        // count, and the current paths start checked.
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
                // Validation order: a card is chosen, the amount is non-empty, it is at least 50
                // once parsed, and at least one image is present. For example, "120" with one
                // screenshot submits, while "30" shows the amount toast.
                if (TextUtils.isEmpty(cardDisplayText)) {
                    ToastUtils.showShortToast(activity, "请选择银行卡");
                    return;
                } else if (!TextUtils.isEmpty(amount)) {
                    // An amount that Float cannot parse ends the click with the amount toast.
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


    private void submitRecharge() {
        Logger.logError("Test", "充值银行卡=" + imagePaths);
        String remoteEndpointUrl = ApiConfig.fullBaseUrl + "user.php";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("act", "account_add");
        // paymethods is "1" here and "2" in the other form; amount is the text checked in onClick.
        requestParams.put("paymethods", "1");
        requestParams.put("amount", amount);
        requestParams.put("accountnumber", cardNumber);
        // Sends the bank name followed by the member name in brackets.
        requestParams.put("comalicardname", bankName+"("+memberName+")");
        requestParams.put("certificate", certificate);
        // User type "100" sends the id as salesmanid, any other type as userid.
        if ("100".equals(usertype)) {
            requestParams.put("salesmanid", userid);
        } else {
            requestParams.put("userid", userid);
        }
        requestParams.put("userType", usertype);
        requestParams.put("froms", "Android");

        // Images are added as File values under paymentfile0 upward, in list order.
        for (int i = 0; i < imagePaths.size(); i++) {
            File uploadFile = new File(imagePaths.get(i));
            requestParams.put("paymentfile" + i, uploadFile);
        }
        RequestSender requestSender = new RequestSender();
        requestSender.setCallback(BankCardCredentialsFragment.this);
        // Request code 0 is returned to onSuccess and onError, neither of which reads it.
        requestSender.post(remoteEndpointUrl, getActivity(), getActivity(), requestParams, 0);
    }

    private void openCardPage() {
        // No card yet opens the add page; otherwise the selection page opens with the current
        // index. Both use type "1" and request code 2.
        if (TextUtils.isEmpty(cardDisplayText)) {
            Intent intent = new Intent(activity, AddBankCardActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent,2);
        } else {
            Intent intent = new Intent(activity, SelectBankCardActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("position", position);
            startActivityForResult(intent,2);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> data) {
        VouchercenterDTO vouchercenterDTO = JsonUtils.fromJson2(data.body(),VouchercenterDTO.class);
        // Error value 1 means success: the refresh flag is set, the message is shown, the keyboard
        // is hidden and the activity finished. Other values only show the message.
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

        // Failures are passed to RequestSender.handleFailure; the entered amount and images are
        // kept.
        RequestSender.handleFailure(activity, data);

    }

    /**
     * Writes straight to the collection views, so loadCardInfo (via onCreateView) must have run
     * first, or those views are still null.
     */
    public void setCollectionInfo(String collectionAccount, String collectionAccountName) {
        this.collectionAccount = collectionAccount;
        this.collectionAccountName = collectionAccountName;
        if (!TextUtils.isEmpty(collectionAccount)) {
            collectionAccountView.setText(collectionAccount);
        }
        if (!TextUtils.isEmpty(collectionAccountName)) {
            collectionAccountNameView.setText(collectionAccountName);

        }
    }

}
