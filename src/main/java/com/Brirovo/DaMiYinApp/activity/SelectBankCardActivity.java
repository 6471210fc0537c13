/*
 * Reads a JSON list of saved accounts from the "config" SharedPreferences, under a key built from
 * the stored user id and the "type" extra, and shows it in a swipe list whose rows can be tapped
 * or deleted. Type "1" uses the bank-card keys; any other type uses the "bank_card1" keys. Tapping
 * a row stores its index under the matching "_position" key, sets result 2 and closes the screen.
 * Deleting a row rewrites the stored list and shifts the stored index. The add button opens
 * AddBankCardActivity, and the app-wide pending-finish flag, cleared in initData and checked in
 * onResume, closes this screen once an add made from here returns.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SelecBankCardAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectBankCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView addButton;

    private SwipeMenuListView swipeListView;
    private TextView tv_title;

    /**
     * Rows parsed from the stored JSON, each a map of account fields such as "province". The list
     * is handed to the adapter in setupList, and deletes remove rows from it in place before it is
     * written back.
     */
    private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    private String userid;
    private String bankCardJson;
    private String type;
    /**
     * Index of the currently chosen row, taken from the caller's "position" extra (default 0).
     * Deletes keep it pointing at the same account where possible, and it is passed to the
     * adapter.
     */
    private int selectedPosition;

    @Override
    protected void initData() {
        // A flag left by an add made elsewhere (e.g. the caller's own add screen) is dropped, so
        // only an account added through this screen closes it in onResume.
        MyApplication.getInstance().setPendingFinish(false);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The type decides the title, the preference keys read and written, and whether the
        // province check on tap applies (only for "1").
        type = intent.getStringExtra("type");
        selectedPosition = intent.getIntExtra("position", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        addButton = (TextView) findViewById(R.id.tv_title2);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        swipeListView = (SwipeMenuListView) findViewById(R.id.swipe_listView);
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // The user id prefixes every account key, so each signed-in user keeps separate lists and
        // selections.
        userid = sharedPreferences.getString("userid", "");
        if ("1".equals(type)) {
            tv_title.setText("选择银行卡");
            bankCardJson = sharedPreferences.getString(userid + "bank_card", "");
        } else {
            tv_title.setText("选择支付宝");
            bankCardJson = sharedPreferences.getString(userid + "bank_card1", "");
        }

        lists = JsonUtils.fromJsonList(bankCardJson);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(300);
                // set item title
                deleteItem.setTitle(R.string.shanchu);
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);
        // The list is bound before updateEmptyState runs, so the no-record hint reflects the rows
        // just parsed.
        setupList();
        updateEmptyState();
    }

    /**
     * Sets the no-record hint text and shows it only while the list is empty.
     */
    public void updateEmptyState() {
        showNoDataMessage(R.string.no_record_information);
        if (ListUtils.isEmpty(lists)) {
            setNoDataVisible(true);
        } else {
            setNoDataVisible(false);
        }
    }

    /**
     * Builds the adapter over lists with the current selection and type, and wires the two row
     * actions: delete from the swipe menu, and select on tap.
     */
    private void setupList() {
        final SelecBankCardAdapter adapter = new SelecBankCardAdapter(SelectBankCardActivity.this, lists, selectedPosition, type);
        swipeListView.setAdapter(adapter);

        // set SwipeListener
        swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu creator adds a single item, so index 0 is always the delete action.
                switch (index) {
                    case 0:
                        lists.remove(position);
                        int position1 = 0;
                        // Re-aims the stored selection after removal, with the third check
                        // overriding the others. For example, with selectedPosition 2, deleting
                        // row 0 gives 1, deleting row 3 keeps 2, and deleting row 2 itself falls
                        // back to 0.
                        if (position > selectedPosition) {
                            position1 = selectedPosition;
                        }
                        if (position < selectedPosition) {
                            position1 = selectedPosition - 1;
                        }
                        if (position == selectedPosition) {
                            position1 = 0;
                        }
                        selectedPosition = position1;
                        // The shortened list and the new index are both saved under the type's
                        // keys. commit() writes synchronously, so the values are on disk before
                        // the caller reacts to result 2.
                        String assethistory = JsonUtils.toJson2(lists).toString();
                        Logger.logError("Test", "添加银行卡=" + assethistory);
                        SharedPreferences.Editor et = getSharedPreferences("config", MODE_PRIVATE).edit();
                        if ("1".equals(type)) {
                            et.putString(userid + "bank_card", assethistory);
                            et.putString(userid + "bank_card_position", String.valueOf(position1));
                        } else {
                            et.putString(userid + "bank_card1", assethistory);
                            et.putString(userid + "bank_card1_position", String.valueOf(position1));
                        }

                        et.commit();
                        Logger.logError("Test", "充值测试--=" + position1 + "   position1=     " + selectedPosition + "    position=   " + position);
                        adapter.clearSelection(position1);
                        // Result 2 is set even though the screen stays open, so the caller learns
                        // the stored list changed even if the user only backs out afterwards.
                        setResult(2);
                        updateEmptyState();
                        break;
                }
                return false;
            }
        });


        swipeListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, final int position, long l) {
                // A bank card without a province is not selectable. A dialog offers to open the
                // add screen to complete it instead. The cast expects the stored value to be text
                // or absent.
                if ("1".equals(type) && TextUtils.isEmpty((CharSequence) lists.get(position).get("province"))) {
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle2(getString(R.string.dialog_tile_notice))
                            .setMessage2("该银行卡尚未完善区域信息，是\n否立即完善")
                            .setGravity(Gravity.CENTER)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .setPositiveButton(getString(R.string.perfect_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(SelectBankCardActivity.this, AddBankCardActivity.class);
                                    // Type "3" and the row index, sent as a String extra rather
                                    // than an int, tell the add screen which stored card to open.
                                    intent.putExtra("type", "3");
                                    intent.putExtra("position", "" + position);
                                    startActivity(intent);
                                }
                            }).buildAndShow();
                } else {
                    // Selection is persisted as the row index in text form, then result 2 tells
                    // the caller to re-read it.
                    SharedPreferences.Editor et = getSharedPreferences("config", MODE_PRIVATE).edit();
                    if ("1".equals(type)) {
                        et.putString(userid + "bank_card_position", String.valueOf(position));
                    } else {
                        et.putString(userid + "bank_card1_position", String.valueOf(position));
                    }
                    et.commit();
                    setResult(2);
                    finish();
                }

                // Runs on both branches, including after finish() has been requested.
                updateEmptyState();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int resId = view.getId();
        // Back closes without setting a result, so the caller sees the default result unless a
        // delete already set 2.
        if (resId == R.id.imgbtn_back) {
            finish();
        } else if (resId == R.id.tv_title2) {
            Intent intent1 = new Intent(this, AddBankCardActivity.class);
            // Forwarding the type makes the add screen work on the same list this screen shows.
            intent1.putExtra("type", type);
            startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The add screen sets the flag after saving an account, to close this screen on return.
        // Clearing it here means later resumes do not finish again.
        if (MyApplication.getInstance().isPendingFinish()) {
            setResult(2);
            MyApplication.getInstance().setPendingFinish(false);
            this.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bank_card;
    }
}
