/*
 * Broker application screen. The user picks front and back ID-card photos through the Album
 * picker, and each photo goes through the presenter for OCR. A front result fills the name and
 * card-number fields, and a back result keeps the validity dates and issuing authority. The submit
 * button is enabled only while both fields are non-empty and two photos are held. Submitting
 * validates the inputs and posts a parameter map. A successful submit, meaning any action other
 * than 1 or 2, finishes the screen with a result extra.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.InputValidator;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.ImageSelectView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 成为经纪人界面
 */
public class ACAgentActivity extends BaseMvpActivity implements AgentContract.AgentViewContract, ImageSelectView.OnImageClickListener {

    @BindView(R.id.ac_broker_scroll_view)
    private ScrollView scrollView;
    @BindView(R.id.submit_credentials)
    private Button submitButton;
    @BindView(R.id.ed_text)
    private EditText nameEdit;
    @BindView(R.id.ed_text1)
    private EditText cardNumberEdit;
    @BindView(R.id.ed_text2)
    private EditText qqEdit;
    @BindView(R.id.id_phone_top)
    private ImageSelectView frontImageView;
    @BindView(R.id.id_phone_bottom)
    private ImageSelectView backImageView;
    /**
     * These values are captured from the edit fields at click time, and both validateInputs and
     * submitCredentials read them.
     */
    private String realName;
    private String cardNumber;
    private String qq;

    /**
     * Set by onImageClick and read when the picker returns. The chosen path is stored under this
     * key and uploaded as the front image when it is 0.
     */
    private int imageRequestType;
    /**
     * Keys are 0 for the front photo and 1 for the back photo, so size() == 2 means both are
     * present. A failed OCR removes its key, which drops the size again.
     */
    private SparseArray<String> selectedImagePaths = new SparseArray<>();

    // 识别结果信息
    private String originalName;//原始真实名字
    private String originalCardNumber;//原始证件号码
    private String ocrStartDate;//身份证有效起始日期
    private String ocrEndDate;//身份证结束日期
    private String issuingAuthority;//签发机关

    @BindView(R.id.agent_tips_pay)
    private TextView tipsTextView;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter field is later cast to AgentPresenter, so an override must keep returning that
     * type.
     */
    protected AgentPresenter newPresenter() {
        return new AgentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleRes(R.string.ac_type_name_broker);

        // Positions 0 and 1 match the keys used in selectedImagePaths and the get(0)/get(1) calls
        // made during OCR and submit.
        frontImageView.setPosition(0);
        frontImageView.setListener(this);
        frontImageView.setSelectTextMessage(R.string.card_id_phone_face);

        backImageView.setPosition(1);
        backImageView.setListener(this);
        backImageView.setSelectTextMessage(R.string.card_id_phone_back);

        tipsTextView.setText(AppConfig.isFirstLaunch ? R.string.agent_tips_pay : R.string.agent_tips);

        // Only the name and card fields are watched; QQ is optional and does not affect the
        // button.
        cardNumberEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);

        // 隐藏米金
        findViewById(R.id.ac_rice_gold).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Submit clicks go to this activity's onClick, which validates before sending anything.
        submitButton.setOnClickListener(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluates the button state on every edit, including text set programmatically
            // from OCR results.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the requestCode passed to the picker in onImageClick.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = Album.parseResult(data);
            // A cancelled or empty pick returns here without touching any stored path.
            if (ListUtils.isEmpty(pathList)) {
                return;
            }
            // The picker is limited to one selection, so only the first path matters.
            String path = pathList.get(0);
            // The path is stored before recognition. If OCR fails, onOcrResult removes it again,
            // so an unreadable photo never counts toward the two required.
            selectedImagePaths.put(imageRequestType, path);
            ((AgentPresenter) presenter).uploadImage(path, imageRequestType == 0);

        }
    }


    /**
     * 有当前需要的滚动一下
     */
    private void scrollToBottomIfReady() {
        // Scrolls only once both photos and both text fields are filled, bringing the submit
        // button into view.
        if (selectedImagePaths.size() == 2 && !TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(cardNumberEdit.getText().toString()))
            scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.submit_credentials) {
            realName = nameEdit.getText().toString();
            cardNumber = cardNumberEdit.getText().toString();
            qq = qqEdit.getText().toString();

            // Submission runs only after every check in validateInputs passes.
            if (validateInputs()) {
                submitCredentials();
            }
        }
    }

    /**
     * Checks run in order: empty name, name format, empty card, card format, photo count. The
     * first failure shows its toast and stops the rest.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(realName)) {
            showToast(R.string.please_input_real_name);
            return false;
        }

        if (!InputValidator.isValidRealName(realName)) {
            showToast(R.string.please_input_right_real_name);
            return false;
        }

        if (TextUtils.isEmpty(cardNumber)) {
            showToast(R.string.please_input_card_number);
            return false;
        }

        if (!InputValidator.isValidCardNumber(cardNumber)) {
            showToast(R.string.please_input_right_card_number);
            return false;
        }

        if (selectedImagePaths.size() < 2) {
            showToast(R.string.please_upload_phone);
            return false;
        }

        return true;
    }


    /**
     * Mirrors only the emptiness and photo-count conditions, not the format checks. An enabled
     * button can therefore still be rejected by validateInputs.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(cardNumberEdit.getText().toString())
                && !TextUtils.isEmpty(nameEdit.getText().toString())
                && selectedImagePaths.size() == 2) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }


    private void submitCredentials() {
        // For example, if the typed name and number equal the OCR values and the end date is not
        // past, isPassed is true and status is "1". Editing the name after recognition makes it
        // false, giving "0".
        boolean isPassed = realName.equals(originalName) && cardNumber.equals(originalCardNumber) && !DateUtils.isPastDate(ocrEndDate);

        Map<String, Object> params = new HashMap<>();
        params.put("username", UserSharedPref.getInstance().getAccountName());
        // Uses the same AppConfig.isUpdateRequired switch that the presenter uses to store the
        // user type after a successful submit.
        params.put("member_type", AppConfig.isUpdateRequired ? "7" : "5");
        params.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        params.put("real_name", realName);
        params.put("card", cardNumber);
        params.put("connect_phone", UserSharedPref.getInstance().getAccountName());
        // QQ is sent only when filled in.
        if (!TextUtils.isEmpty(qq)) {
            params.put("qq", qq);
        }
        // validateInputs has already required both keys, so both paths exist here.
        params.put("face_card", new File(selectedImagePaths.get(0)));
        params.put("back_card", new File(selectedImagePaths.get(1)));
        // 状态
        params.put("status", isPassed ? "1" : "0");
        //识别结果 开始日期
        params.put("startDate", ocrStartDate);
        //到期日期
        params.put("failureDate", ocrEndDate);
        //发证点
        params.put("issuingAuthority", issuingAuthority);

        ((AgentPresenter) this.presenter).submitAttestation(params, isPassed);
    }

    @Override
    public void setLoadComplete(int action, boolean success) {
        super.setLoadComplete(action, success);
        // 1、2 为证件正反面识别请求
        if (action != 1 && action != 2 && success) {
            // Tells the calling screen that the submission succeeded.
            Intent result = new Intent();
            result.putExtra("ac_submit_success_tag", true);
            finishWithResult(result);
        }
    }

    @Override
    public void onOcrResult(final OcrServerResult ocrResult, final int type) {
        // Posted to the main thread so view updates happen there whichever thread delivers the OCR
        // result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ocrResult != null && ocrResult.isSuccess()) {
                    // Type 1 is the front side and 2 the back, as chosen in
                    // AgentModel.uploadOcrImage.
                    switch (type) {
                        case 1:
                            // Setting the text fires the text watcher, and the OCR values are kept
                            // so submitCredentials can detect later edits.
                            nameEdit.setText(ocrResult.getName());
                            cardNumberEdit.setText(ocrResult.getNum());
                            originalName = ocrResult.getName();
                            originalCardNumber = ocrResult.getNum();
                            // The preview image is shown only after recognition succeeds.
                            frontImageView.loadImage(selectedImagePaths.get(0));
                            break;

                        case 2:
                            ocrStartDate = ocrResult.getStart_date(); //身份证有效起始日期
                            ocrEndDate = ocrResult.getEnd_date(); //身份证结束日期
                            issuingAuthority = ocrResult.getIssue(); //签发机关
                            backImageView.loadImage(selectedImagePaths.get(1));
                            break;
                    }
                    updateSubmitButton();
                    scrollToBottomIfReady();
                } else {
                    // On failure the OCR values are cleared and the photo key is removed, so the
                    // button disables and the user must pick that side again.
                    showToast(R.string.card_recognition_fail);
                    switch (type) {
                        case 1:
                            originalName = "";
                            originalCardNumber = "";
                            selectedImagePaths.remove(0);
                            break;

                        case 2:
                            ocrStartDate = "";
                            ocrEndDate = "";
                            issuingAuthority = "";
                            selectedImagePaths.remove(1);
                            break;
                    }
                    updateSubmitButton();
                }
            }
        });
    }

    @Override
    public void onImageClick(int requestType) {
        // Remembered so that onActivityResult knows which side the returned photo belongs to.
        this.imageRequestType = requestType;
        // Opens a single-selection picker with the camera allowed. Its request code 100 is what
        // onActivityResult checks for.
        Album.album(this)
                .requestCode(100)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .checkedList(null)
                .start();
    }
}
