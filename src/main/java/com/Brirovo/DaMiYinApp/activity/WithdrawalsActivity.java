/*
 * Handles two related forms in one screen: withdrawing money to a bank card (type 0) or exchanging
 * points for rice coins (any other type). On creation it configures labels and input rules for the
 * mode, then calls getDefault to request the available limit as request 0. processData stores that
 * limit in available. On submit, initDate checks the entered value against that limit, and
 * getDefault1 then sends the transaction as request 1. onSuccess routes each response to
 * processData or processData1 by that request number. A successful transaction returns result 1 to
 * the caller and closes the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.Withdrawals1DTO;
import com.Brirovo.DaMiYinApp.bean.WithdrawalsDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalsActivity extends FragmentActivity implements View.OnClickListener, OkhttpBack {
    private View view;
    private WithdrawalsActivity context;
    private TextView imgbtnBack;
    private TextView tv_title;
    private TextView tv_title2;
    private Button submit_credentials;
    private TextView text1;
    private EditText ed_text;
    private TextView text_wenan;
    private String textwenan;
    private String textwenan1;
    private String textwenan2;
    /**
     * Upper limit from the server for the current mode. It stays 0 until a response is parsed, so
     * until then any positive entry is rejected as too large.
     */
    private float available;
    /**
     * The last value parsed from the input field during validation.
     */
    private float available1;
    private String certificate;
    private String userid;
    private String depositmoney;//可提现金额
    private String exchangedamigold;//可兑换大米币数量
    private String usertype;
    private String bank_card;//银行卡
    private String bank_card_position;//银行卡位置
    private LinearLayout linearlayout;
    private TextView text_xuanze;
    private TextView text_tixian;
    private int type = 0;//0是提现，1是兑换大米币
    /**
     * Index into lists of the selected card; it is also sent to the card picker so that it can
     * show the current choice.
     */
    private int position = 0;//选中的银行卡位置
    /**
     * Saved bank cards as string maps, using keys such as ed1, ed2, ed3, province, city and
     * district. The list stays empty until the card picker returns result 2, and withdrawal
     * submission is blocked while it is empty.
     */
    private List<Map<String, String>> lists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_withdrawals, null);
        setContentView(view);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        //得到type的值
        type = intent.getIntExtra("type", type);
        tv_title = (TextView) findViewById(R.id.tv_title1);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setOnClickListener(this);
        tv_title2.setTextColor(getResources().getColor(R.color.text_voucher));
        tv_title2.setText("规则说明");
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        ed_text = (EditText) findViewById(R.id.ed_text);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        linearlayout.setOnClickListener(this);
        text_xuanze = (TextView) findViewById(R.id.text_xuanze);
        text_wenan = (TextView) findViewById(R.id.text_wenan);
        text_tixian = (TextView) findViewById(R.id.text_tixian);
        SharedPreferences share = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = share.getString("certificate", "");
        userid = share.getString("userid", "");
        usertype = share.getString("usertype", "");
        initData();
        // Must run after initData, because initData makes the rules link visible in withdrawal
        // mode; user type "3" then hides it again.
        if ("3".equals(usertype)) {
            tv_title2.setVisibility(View.GONE);
        }

        getDefault();
    }

    //type的值确定数据情况
    private void initData() {
        if (0 == type) {
            tv_title.setText("提现");
            text_tixian.setText("提现金额");
            textwenan = "请输入提现金额";
            textwenan1 = "提现金额不能大于可提现金额";
            textwenan2 = "提现金额不能为0";
            // Withdrawal amounts go through DecimalInputFilter. The exchange branch accepts digits
            // only, so point counts are whole numbers.
            ed_text.setFilters(new InputFilter[]{new DecimalInputFilter()});
            tv_title2.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            linearlayout.setVisibility(View.VISIBLE);
            text_wenan.setText("当前可提现金额¥ 0.00");
        } else {
            textwenan = "请输入需兑换的积分";
            textwenan1 = "兑换大米币数量不能大于可兑换积分";
            ed_text.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            tv_title2.setVisibility(View.GONE);
            text_tixian.setText("兑换积分");
            ed_text.setHint("请输入需兑换的积分");
            textwenan2 = "兑换大米币数不能为0";
            tv_title.setText("兑换大米币");
            text_wenan.setText("当前可兑换大米币0.00（1余额积分=1大米币）");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                //关闭软件盘的方法
                KeyboardUtil.hideActivityKeyboard(context);
                finish();
                break;
            case R.id.submit_credentials:
                // The transaction request is only sent when validation passes; each failure path
                // has already shown its own message.
                if (initDate()) {
                    getDefault1();
                }
                break;
            case R.id.linearlayout:
                //选择银行卡
                Intent intent1 = new Intent(context, SelectBankCardActivity.class);
                intent1.putExtra("position", position);
                intent1.putExtra("type", "1");
                startActivityForResult(intent1, 0);
                break;
            case R.id.tv_title2:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent);
                break;
        }
    }

    //输入提现金额判定
    private boolean initDate() {
        boolean iscommit = false;
        if (0 == type) {
            // In withdrawal mode a card must be chosen first, because getDefault1 reads the card
            // fields from lists at the chosen position.
            if (0 >= lists.size()) {
                ToastUtils.showToast(context, "请选择银行卡");
                return iscommit;
            }
        }
        if (TextUtils.isEmpty(ed_text.getText().toString())) {
            ToastUtils.showToast(context, textwenan);
        } else {
            try {
                available1 = Float.parseFloat(ed_text.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showToast(context, textwenan);
                return iscommit;
            }
            // With available at 100, an entry of "150" gives the over-limit message, "0" or "0.0"
            // gives the zero message, and "50" passes. An unparsable entry gets the same prompt as
            // an empty one.
            if (available1 > available) {
                ToastUtils.showToast(context, textwenan1);
            } else {
                if (0 == available1) {
                    ToastUtils.showToast(context, textwenan2);
                } else {
                    iscommit = true;
                }
            }
        }
        return iscommit;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Result code 2 from the card picker means the selection was saved to preferences
                // under keys prefixed with the user id, so both the list and the index are read
                // back from there.
                if (2 == resultCode) {
                    //读取选中的银行卡
                    SharedPreferences share = context.getSharedPreferences("config", MODE_PRIVATE);
                    bank_card = share.getString(userid + "bank_card", "");//银行卡
                    bank_card_position = share.getString(userid + "bank_card_position", "");//银行卡位置
                    lists = JsonUtils.fromJsonList(bank_card);
                    // The saved index is used only when it is within the list. For example, an
                    // index of "2" with three cards selects card 2, but with two cards it falls
                    // back to 0.
                    if (!TextUtils.isEmpty(bank_card_position) && lists.size() > Integer.parseInt(bank_card_position)) {
                        position = Integer.parseInt(bank_card_position);
                    } else {
                        position = 0;
                    }
                    // Card details are shown only for a non-empty saved list, as account number
                    // (ed1) and holder name (ed3) on two lines.
                    if (!TextUtils.isEmpty(bank_card) && !"[]".equals(bank_card)) {
                        String ed1 = lists.get(position).get("ed1");
                        String ed3 = lists.get(position).get("ed3");
                        text_xuanze.setText(ed1 + "\n" + ed3);
                    } else {
                        text_xuanze.setText("");
                    }
                }
                break;
        }
    }

    //获取默认信息
    public void getDefault() {
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "deposit_exchange");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("froms", "Android");
        Okhttp okhttp = new Okhttp();
        // Request 0; its response sets the limit text and the available value for the current
        // mode.
        okhttp.OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    public void getDefault1() {
        // The credentials are read again from preferences just before sending, rather than relying
        // on the values loaded in initView.
        SharedPreferences share = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = share.getString("certificate", "");
        userid = share.getString("userid", "");
        usertype = share.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> map = new HashMap<>();
        // Withdrawal sends the amount with the chosen card's account number (ed1), bank name
        // (ed2), holder name (ed3) and region. Exchange sends only the point count as "ricegold".
        if (0 == type) {
            map.put("act", "user_deposit");
            map.put("amount", ed_text.getText().toString());
            map.put("comalicardname", lists.get(position).get("ed3"));
            map.put("accountnumber", lists.get(position).get("ed1"));
            map.put("accountbankname", lists.get(position).get("ed2"));
            map.put("province", lists.get(position).get("province"));
            map.put("city", lists.get(position).get("city"));
            map.put("district", lists.get(position).get("district"));
        } else {
            map.put("act", "echange_damigold");
            map.put("ricegold",ed_text.getText().toString());
        }
        map.put("userType", usertype);
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("froms", "Android");
        Okhttp okhttp = new Okhttp();
        // Request 1; onSuccess routes its response to processData1.
        okhttp.OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    private void processData1(Response<String> response) {
        String body = response.body();
        Withdrawals1DTO withdrawalsDTO = JsonUtils.fromJson2(body, Withdrawals1DTO.class);
        if (withdrawalsDTO != null) {
            int error = withdrawalsDTO.getError();
            // An error value of 1 means success. The screen then returns result 1, so
            // Vouchercenter1Activity reloads its figures, and closes. Any other value shows the
            // server message for longer and keeps the form open.
            if (1 == error) {
                ToastUtils.showToast(context, withdrawalsDTO.getMessage());
                //返回充值中心，提现，兑换大米币之后刷新界面
                setResult(1);
                finish();
            } else {
                Toast.makeText(context, withdrawalsDTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Okhttp.OkgoError(context, response);
        }
    }


    private void processData(Response<String> response) {
        String body = response.body();
        WithdrawalsDTO withdrawalsDTO = JsonUtils.fromJson2(body, WithdrawalsDTO.class);
        if (withdrawalsDTO != null) {
            int error = withdrawalsDTO.getError();
            if (1 == error) {
                // Both figures are read, but only the one for the current mode is shown and used
                // as the limit.
                depositmoney = withdrawalsDTO.getData().getDepositmoney();
                exchangedamigold = withdrawalsDTO.getData().getExchangedamigold();
                if (0 == type) {
                    text_wenan.setText("当前可提现金额¥" + depositmoney);
                    //提现金额最后判定的可用余额
                    try {
                        // If the figure cannot be parsed, available keeps its previous value, 0 on
                        // first load.
                        available = Float.parseFloat(depositmoney);
                    } catch (NumberFormatException e) {

                    }
                } else {
                    text_wenan.setText("当前可兑换大米币" + exchangedamigold + "（1余额积分=1大米币）");
                    //兑换数量最后判定的可用积分
                    try {
                        available = Float.parseFloat(exchangedamigold);
                    } catch (NumberFormatException e) {

                    }
                }
            } else {
                Toast.makeText(context, withdrawalsDTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Okhttp.OkgoError(context, response);
        }
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        // Responses are told apart by the request number given to OnHttps; any other number is
        // ignored.
        switch (position) {
            case 0:
                processData(response);
                break;
            case 1:
                processData1(response);
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        Okhttp.ParseError(context, response);
    }

}
