/*
 * Shows the app's notification permission state and a stored pay-voice preference as two switches,
 * and sends the user to the system notification settings to change the permission. Each onResume
 * re-reads both values and resyncs the switches, using ignoreSwitchChange so that a programmatic
 * flip of the push switch does not itself reopen the settings screen. The pay-voice row is shown
 * only while notifications are enabled; otherwise a notice view and a settings button take its
 * place.
 */
package com.Brirovo.DaMiYinApp.module.message.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.push.NotificationHelper;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseActivity {

  @BindView(R.id.setting_push_notice_view)
  private View pushNoticeView;

  @BindClick
  @BindView(R.id.message_setting_button)
  private View settingButton;


  @BindView(R.id.setting_push_voice_layout)
  private View pushVoiceLayout;

  @BindView(R.id.setting_push_switch)
  private Switch pushSwitch;

  @BindView(R.id.setting_push_voice_switch)
  private Switch pushVoiceSwitch;

  // false while the push switch is being synced programmatically, so that change is swallowed once
  private boolean ignoreSwitchChange = true;

  public static void start(Context context) {
    Intent intent = new Intent(context, MessageSettingActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message_setting;
  }

  @Override
  protected void initView() {
    setTitleRes(R.string.message_setting);

    // Tapping the push switch changes nothing directly; it opens the notification settings, and
    // the switch's real state is read again in onResume when the user returns.
    pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ignoreSwitchChange) {
          ignoreSwitchChange = true;
          return;
        }
        PackageUtil.openNotificationSetting(MessageSettingActivity.this);
      }
    });

    pushVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingSharedPref.getInstance().setPayVoiceOpen(isChecked);
      }
    });
  }

  @Override
  protected void initData() {

  }

  private void refreshSwitchState() {
    boolean isPushEnable = NotificationHelper.isNotificationEnabled(this);
    boolean isPayVoiceEnable = SettingSharedPref.getInstance().isPayVoiceOpen();
    // The flag is false only when setChecked below will really flip the switch and fire the
    // listener, which then resets the flag to true and returns early. Example: notifications
    // enabled, switch unchecked, so the flag is false and setChecked(true) fires the listener once
    // without opening the settings.
    ignoreSwitchChange = isPushEnable == pushSwitch.isChecked();
    pushSwitch.setChecked(isPushEnable);
    pushVoiceSwitch.setChecked(isPayVoiceEnable);
    // The pay-voice option is only reachable while notifications are on; with them off the notice
    // view and its settings button show instead.
    if (isPushEnable) {
      pushVoiceLayout.setVisibility(View.VISIBLE);
      pushNoticeView.setVisibility(View.GONE);
    } else {
      pushVoiceLayout.setVisibility(View.GONE);
      pushNoticeView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshSwitchState();
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (view == settingButton) {
      PackageUtil.openNotificationSetting(this);
    }
  }
}
