/*
 * Screen for writing one log record and handing it to the presenter. The "type" extra sets the
 * mode: 1 is a new work log, 4 edits the record passed in "customer_info_data", 3 is a
 * communication log, and 2 is a client visit with a location and up to four images. readFromBundle
 * fills the fields, and initView then branches on them to set the title, the visible widgets and
 * any prefilled text. Tapping tv_title1 passes the collected fields to
 * DailyRecordAddPresenter.submit, and onSaveSuccess closes the screen. LocationHelper callbacks
 * write latitude, longitude and mAddress, while the album picker and the image grid add to and
 * remove from imagePaths.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImageGridAdapter;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListImgBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.LocationHelper;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.StateListener;
import com.baidu.location.Address;
import com.bigkoo.pickerview.OptionsPickerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DailyRecordAddActivity extends BaseMvpActivity implements DailyRecordAddContract.View2,
        LocationHelper.LocationCallback, StateListener {
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView typeView;
    /**
     * Category id sent on submit. It is set from typeIds when a type is picked, from the record
     * when editing, and is otherwise empty.
     */
    private String categoryId;
    /**
     * Screen mode: 1 is a new log, 2 a client visit, 3 a communication log and 4 an edit. It is
     * overwritten from the "type" extra and reset to 1 when an edit has no record to show.
     */
    private int mViewType = 1;
    private GridView gridImage;
    private ImageGridAdapter imageAdapter;
    /**
     * Image paths for visit mode. The album result appends to this list and deselection removes
     * from it, and the grid adapter is given this list in initView.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * typeNames and typeIds are parallel lists: the index picked in the names list is looked up in
     * the ids list.
     */
    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<String> typeIds = new ArrayList<>();
    /**
     * Record passed in for editing. When it is non-null it prefills the form and stops a tap on
     * the address row from relocating.
     */
    private DailyRecordListInfoDataBean customerInfoData;
    private String customerId;
    private String customerName;
    /**
     * Id of the record being edited. It stays null for new records and is passed to submit as it
     * is.
     */
    private String logId;
    /**
     * Coordinates and address are kept as strings. Empty strings mean the user has not been
     * located, and validation rejects that in visit mode.
     */
    private String latitude;
    private String longitude;
    private String subjectName;

    @BindView(R.id.visit_address_view)
    private TextView addressView;
    @BindView(R.id.visit_address_layout)
    private ConstraintLayout addressLayout;
    private String mAddress;

    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to newPresenter, so overriding newPresenter changes which presenter this
        // screen gets.
        return newPresenter();
    }

    protected DailyRecordAddPresenter newPresenter() {
        return new DailyRecordAddPresenter();
    }

    @Override
    public void onSaveSuccess() {
        // Hands a null result to finishWithResult once the presenter reports a saved record.
        finishWithResult(null);
    }

    @Override
    public void onLocated(double latitude, double longitude, Address location, boolean isOverseas, String exception) {
        Logger.logError("location", latitude + "," + longitude + "," + location.address);
        // The coordinates and address are kept only when isOverseas is true. Otherwise all three
        // are cleared, the label shows "not positioned" and the exception text is shown as a
        // toast.
        if (isOverseas) {
            this.latitude = String.valueOf(latitude);
            this.longitude = String.valueOf(longitude);
            this.mAddress = location.address;
            addressView.setText(location.address);
        } else {
            this.latitude = "";
            this.longitude = "";
            this.mAddress = "";
            addressView.setText(R.string.crm_not_positioned);

            showToast(exception);
        }
    }

    @Override
    public void onLocationStart() {
        // The empty state covers the screen while locating and is hidden again in
        // onLocationFinished.
        showEmptyState();
    }

    @Override
    public void onLocationFinished() {
        hideEmptyState();
    }

    /**
     * 以请求码 1 启动本页面
     *
     * @param activity 上下文
     */
    public static void start(@NonNull Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DailyRecordAddActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 1);
    }


    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle != null) {
            // The extras must hold an Integer under "type", because the cast result is unboxed
            // into an int field. String.valueOf turns a missing customer_id_key into the text
            // "null".
            customerInfoData = (DailyRecordListInfoDataBean) bundle.get("customer_info_data");
            mViewType = (Integer) bundle.get("type");
            customerId = String.valueOf(bundle.get("customer_id_key"));
            customerName = bundle.getString("customer_name");
            subjectName = bundle.getString("subject_name");
        }
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleRes(R.string.daily_record_add);

        //标题
        titleEdit = findViewById(R.id.log_title);
        //内容
        contentEdit = findViewById(R.id.log_content);
        TextView commitView = findViewById(R.id.tv_title1);
        commitView.setVisibility(View.VISIBLE);
        commitView.setOnClickListener(this);
        commitView.setText(R.string.release);
        //工作汇报日志类型选择
        typeView = findViewById(R.id.daily_record_type);
        typeView.setOnClickListener(this);
        gridImage = findViewById(R.id.gvImage);

        typeNames.add(getString(R.string.monthly_report));
        typeNames.add(getString(R.string.weekly));
        typeNames.add(getString(R.string.daily));

        typeIds.add("2");
        typeIds.add("3");
        typeIds.add("4");

        // The address row is shown only in visit mode, and tapping it starts relocation.
        addressLayout.setVisibility(2 == mViewType ? View.VISIBLE : View.GONE);
        addressLayout.setOnClickListener(this);
        // 新增日志
        if (mViewType == 1) {
            setTitleRes(R.string.daily_record_add);
            gridImage.setVisibility(View.GONE);
            categoryId = "";

            // The pattern ends in a space, so the title reads as the date, a space, and then the
            // daily_record_work text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            String format = sdf.format(new Date());
            format = format + getString(R.string.daily_record_work);

            typeView.setVisibility(View.VISIBLE);
            // Shows the daily label but leaves categoryId empty; only a pick in the type dialog
            // sets an id.
            typeView.setText(getString(R.string.daily));
            titleEdit.setText(format);
        } else if (mViewType == 4) {
            // 编辑日志
            setTitleRes(R.string.crm_daily_record_edit);
            gridImage.setVisibility(View.GONE);
            typeView.setVisibility(View.VISIBLE);
            if (customerInfoData != null) {
                titleEdit.setText(customerInfoData.getSubject());
                contentEdit.setText(customerInfoData.getContent());
                typeView.setText(customerInfoData.getCategory_id());

                categoryId = customerInfoData.getCategory();
                logId = customerInfoData.getLog_id();
            } else {
                // With no record to edit, the screen falls back to new-log mode. Resetting
                // mViewType means submit sends mode 1, so the visit location check does not apply.
                mViewType = 1;
                categoryId = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                String format = sdf.format(new Date());
                format = format + getString(R.string.daily_record_work);

                typeView.setVisibility(View.VISIBLE);
                typeView.setText(getString(R.string.daily));
                titleEdit.setText(format);
                categoryId = "";
            }
        } else if (mViewType == 3) {
            // 添加往来日志
            setTitleRes(R.string.crm_add_communication_log);
            // A communication log hides the type picker and submits an empty category.
            typeView.setVisibility(View.GONE);
            categoryId = "";
        } else if (mViewType == 2) {
            // 拜访客户
            setTitleRes(R.string.crm_visit_client);
            typeView.setVisibility(View.GONE);

            gridImage.setVisibility(View.VISIBLE);
            // With a record passed in, the visit form becomes an edit. The saved coordinates,
            // address and image paths are loaded instead of locating again.
            if (customerInfoData != null) {
                setTitleRes(R.string.crm_daily_record_edit);
                titleEdit.setText(customerInfoData.getSubject());
                contentEdit.setText(customerInfoData.getContent());
                typeView.setText(customerInfoData.getCategory_id());
                categoryId = customerInfoData.getCategory();
                logId = customerInfoData.getLog_id();

                this.latitude = customerInfoData.getLatitude();
                this.longitude = customerInfoData.getLongitude();
                this.mAddress = customerInfoData.getAddress();

                addressView.setText(mAddress);

                if (!ListUtils.isEmpty(customerInfoData.getFile())) {
                    for (int i = 0; i < customerInfoData.getFile().size(); i++) {
                        DailyRecordListImgBean listImgBean = customerInfoData.getFile().get(i);
                        imagePaths.add(listImgBean.getFile_path());
                    }
                }
            } else {
                // A new visit starts locating at once, and the result arrives in onLocated.
                LocationHelper.getInstance().setCallback(this)
                        .startLocation(this);
            }

            imageAdapter = new ImageGridAdapter(this, imagePaths, 4);
            imageAdapter.setListener(this);
            gridImage.setAdapter(imageAdapter);

            // Visit mode hides the title field, and onClick builds the title from subjectName or
            // customerName instead.
            titleEdit.setVisibility(View.GONE);
            // This overrides any category read from the record above, so visit records are
            // submitted with an empty category.
            categoryId = "";
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_title1) {
            // In visit mode with an empty subjectName and a customerName of X, the title is
            // crm_visit_clients formatted with X. A non-empty subjectName is used as it is, and
            // other modes take the title field.
            String title = mViewType == 2 ? (TextUtils.isEmpty(subjectName) ?
                    String.format(getString(R.string.crm_visit_clients), customerName) : subjectName)
                    : titleEdit.getText().toString();
            // Content is sent untrimmed. The presenter only checks that it is non-empty before any
            // request is made.
            String content = contentEdit.getText().toString();

            ((DailyRecordAddPresenter) mPresenter).submit(title, content, categoryId, mViewType, logId, customerId,
                    imagePaths, latitude, longitude, mAddress);

        } else if (viewId == R.id.daily_record_type) {

            // A new picker listing typeNames is built on every tap.
            OptionsPickerView<String> pvCustomOptionsCategory = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    typeView.setText(typeNames.get(options1));
                    // For example, choosing the first option shows the monthly report label and
                    // sets categoryId to "2", while the third option sets "4".
                    categoryId = typeIds.get(options1);
                }
            })
                    .setSubCalSize(20)
                    .setSubmitColor(R.color.user_text)
                    .setCancelColor(R.color.user_text)
                    .setTextColorCenter(Color.BLACK)
                    .build();

            pvCustomOptionsCategory.setPicker(typeNames);
            pvCustomOptionsCategory.show();
        } else if (viewId == R.id.visit_address_layout) {
            // A record opened for editing keeps its stored address; only a new visit can relocate.
            if (customerInfoData != null) return;

            LocationHelper.getInstance().setCallback(this)
                    .startLocation(this);
        }
    }

    // 预览已选图片
    @Override
    public void onItemSelected(int pos) {
        // Opens a preview at pos with request code 101. onActivityResult has no branch for 101, so
        // the preview returns nothing to the list.
        com.yanzhenjie.album.Album.gallery(this)
                .requestCode(101)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .checkedList(imagePaths)
                .currentPosition(pos)
                .checkFunction(false)
                .start();
    }

    @Override
    public void onItemDeselected(int pos) {
        // pos must be a valid index into imagePaths, and the grid is refreshed right after the
        // removal.
        imagePaths.remove(pos);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选图返回
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Appends each returned path after the ones already chosen. Request code 100 matches
            // the picker opened in onCancel.
            for (int i = 0; i < com.yanzhenjie.album.Album.parseResult(data).size(); i++) {
                imagePaths.add(com.yanzhenjie.album.Album.parseResult(data).get(i));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    // 打开相册选图，最多共 4 张
    @Override
    public void onCancel() {
        // selectCount is what remains of four: with 1 image already chosen, up to 3 more can be
        // picked. checkedList is empty, so earlier picks are not preselected, and the new ones are
        // appended in onActivityResult.
        com.yanzhenjie.album.Album.album(this)
                .requestCode(100)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(4 - imagePaths.size())
                .columnCount(3)
                .camera(true)
                .checkedList(new ArrayList<String>())
                .start();
    }

    /**
     * Values is an empty marker annotation with RetentionPolicy.SOURCE, so it exists only in
     * source; nothing in this screen applies it.
     */
    public interface ViewType {

        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_record_add;
    }

    /**
     * Nothing is loaded up front; the form is filled in initView from the bundle data.
     */
    @Override
    protected void initData() {
    }
}
