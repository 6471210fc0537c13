/*
 * Screen where the user submits identity details and two ID photos for broker verification.
 * initData connects the image grid adapter to mSelectedImages. Gallery and preview results replace
 * that list, and the adapter callbacks remove from it. On submit, the four text fields are copied
 * into fields and validated by checkInput. submitVerify then puts them in a map for
 * BrokerVerifyPresenter, together with the account name, the saved mobile number and the first two
 * images as files. Any successful request finishes the screen with ac_submit_success_tag set to
 * true.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImgGrid1Adapter;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ACAgentActivityTest extends BaseMvpActivity<BrokerVerifyPresenter> implements FreshImgCallBack {

    /**
     * Both the gallery code and the preview code are handled in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 100, REQUEST_CODE_PREVIEW = 101;
    /**
     * Only the adapter receives this cap. openGallery's selectCount and checkInput's size check
     * use a literal 2, so all three must change together.
     */
    private static final int MAX_IMAGE_NUM = 2;

    //选择的图片数据
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    private ImgGrid1Adapter mImagePreviewAdapter;

    //获取认证数据
    private String mReadName, mCardNumber, mConnectPhoneNumber, mQqNumber;

    //输入的认证信息
    @BindView(R.id.ed_text)
    private EditText mReadNameEditText;
    @BindView(R.id.ed_text1)
    private EditText mCardNumberEditText;
    @BindView(R.id.ed_text2)
    private EditText mQqNumberEditText;
    @BindView(R.id.ed_text3)
    private EditText mConnectPhoneNumberEditText;

    //提交认证按钮
    @BindView(R.id.submit_credentials)
    private Button submitCredentialsButton;

    //展示的图片数据
    @BindView(R.id.gvImage)
    private GridView mImagePreview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    protected BrokerVerifyPresenter createPresenter() {
        return new BrokerVerifyPresenter();
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleRes(R.string.quality_broker);
    }

    @Override
    protected void initData() {
        // The adapter reports taps back through previewImg, updateGvImgShow and openGallery, which
        // setImgShowFresh registers on this activity.
        mImagePreviewAdapter = new ImgGrid1Adapter(this, mSelectedImages, MAX_IMAGE_NUM);
        mImagePreviewAdapter.setImgShowFresh(this);
        mImagePreview.setAdapter(mImagePreviewAdapter);

        submitCredentialsButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    // A new gallery pick replaces the earlier selection rather than adding to it.
                    mSelectedImages.clear();
                    //倒叙拼接
                    for (int i = (Album.parseResult(data).size() - 1); i >= 0; i--) {
                        mSelectedImages.add(Album.parseResult(data).get(i));
                    }
                    mImagePreviewAdapter.notifyDataSetChanged();

                }

                break;
            case REQUEST_CODE_PREVIEW:
                // The preview returns the images still ticked, already in the displayed order.
                if (resultCode == RESULT_OK) {
                    mSelectedImages.clear();
                    mSelectedImages.addAll(Album.parseResult(data));
                    mImagePreviewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // Opens a preview of the current images at the tapped position, with ticking enabled.
        // Unticked images drop out when the preview returns.
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary)) // 顶部和底部工具栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)) // 状态栏颜色
                .checkedList(mSelectedImages)
                .currentPosition(position)
                .checkFunction(true) // 勾选功能
                .start(); // 开启。
    }

    @Override
    public void updateGvImgShow(int position) {
        // Removes by index, so position must lie within the list's current size.
        mSelectedImages.remove(position);
        mImagePreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {
        //启动相册
        Album.album(ACAgentActivityTest.this)
                .requestCode(REQUEST_CODE_GALLERY) // 请求码。
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary)) // 顶部和底部工具栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)) // 状态栏颜色
                .selectCount(2) // 最多选择张数
                .columnCount(2) // 相册展示列数
                .camera(true) // 有相机功能
                .checkedList(mSelectedImages)
                .start(); // 开启相册。
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //提交认证
            case R.id.submit_credentials:
                // The fields are read again on every click, so checkInput always sees the latest
                // input.
                mReadName = mReadNameEditText.getText().toString();
                mCardNumber = mCardNumberEditText.getText().toString();
                mConnectPhoneNumber = mConnectPhoneNumberEditText.getText().toString();
                mQqNumber = mQqNumberEditText.getText().toString();
                if (checkInput()) {
                    submitVerify();
                }
                break;
            default:
                break;
        }
    }

    //校验参数合法性
    private boolean checkInput() {
        // The checks run in a fixed order, and the first failure shows its toast and stops. An
        // empty name is reported before an invalid card number.
        boolean isInputRight = false;

        if (TextUtils.isEmpty(mReadName)) {
            showToast(R.string.please_input_real_name);
        } else if (!Validation.isRealName(mReadName)) {
            showToast(R.string.please_input_right_real_name);
        } else if (TextUtils.isEmpty(mCardNumber)) {
            showToast(R.string.please_input_card_number);
        } else if (!Validation.isIdCard(mCardNumber)) {
            showToast(R.string.please_input_right_card_number);
        } else if (TextUtils.isEmpty(mConnectPhoneNumber)) {
            showToast(R.string.please_input_phone_number);
        } else if (!Utils.isMobile(mConnectPhoneNumber) && !Validation.isPhone(mConnectPhoneNumber)) {
            showToast(R.string.please_input_right_phone_number);
        } else if (mSelectedImages.size() < 2) {
            showToast(R.string.please_upload_phone);
        } else {
            isInputRight = true;
        }

        return isInputRight;
    }

    private void submitVerify() {
        Map<String, Object> params = new HashMap<>();
        params.put("username", UserSharedPref.getInstance().getAccountName());
        // The same "5" that BrokerVerifyPresenter saves as the user type after a successful
        // request.
        params.put("member_type", "5");
        // The account's saved mobile number. The number typed in is sent separately as
        // connect_phone.
        params.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        params.put("real_name", mReadName);
        params.put("card", mCardNumber);
        params.put("connect_phone", mConnectPhoneNumber);
        params.put("qq", mQqNumber);

        // Index 0 is the face side and index 1 the back side. After the reversed gallery pick, the
        // last image picked becomes face_card.
        File face_card = new File(mSelectedImages.get(0));
        params.put("face_card", face_card);

        File back_card = new File(mSelectedImages.get(1));
        params.put("back_card", back_card);

        // The presenter keeps real_name from this map, so it can save it locally once the request
        // succeeds.
        mPresenter.submitVerify(params);
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
        super.onRequestFinish(action, isSuccess);
        // Any successful action counts as submission success, since this screen sends only the
        // verify request.
        if (isSuccess) {
            //认证成功
            Intent intent = new Intent();
            intent.putExtra("ac_submit_success_tag",true);
            finishWithResult(intent);
        }
    }

}
