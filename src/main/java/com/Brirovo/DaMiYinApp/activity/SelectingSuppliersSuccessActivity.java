/*
 * Result screen shown after a demand is placed, filled from the "xqnum" and "xqid" extras. It
 * shows the demand number and routes the user onward. The first button and the system back key
 * both call onBackPressed, which posts a SimpleEvent on the default EventBus and opens
 * MainActivity on "homeFragment". The title-bar back icon does the same without calling
 * super.onBackPressed. The second button opens SpecifiedPrintingDetailsActivity with the demand
 * id. getLayoutId, initView and initData override BaseActivity hooks.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class SelectingSuppliersSuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title;
    private TextView backButton;
    private TextView firstButton;
    private TextView secondButton;
    private TextView numberText;
    private String xqnum;
    private String xqid;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        xqnum = intent.getStringExtra("xqnum");
        xqid = intent.getStringExtra("xqid");
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("结果");
        backButton = (TextView)findViewById(R.id.imgbtn_back);
        numberText = (TextView)findViewById(R.id.text);
        firstButton = (TextView)findViewById(R.id.button1) ;
        secondButton = (TextView)findViewById(R.id.button2);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Shows the number as received; it is null if the extra was absent.
        numberText.setText(xqnum);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.button1:
                // Routes through onBackPressed so this button shares the event-and-home path with
                // the back key.
                onBackPressed();
                break;
            case R.id.button2:
                // Only the id is forwarded; the details screen is left to look up the rest.
                Intent intent = new Intent(this, SpecifiedPrintingDetailsActivity.class);
                intent.putExtra("xqid", xqid);
                startActivity(intent);
                break;
            case R.id.imgbtn_back:
                // The event is posted before the main screen starts.
                EventBus.getDefault().post(new SimpleEvent());
                MainActivity.start(this, "homeFragment");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new SimpleEvent());
        MainActivity.start(this, "homeFragment");
    }

}
