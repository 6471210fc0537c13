/*
 * Shared base for the app's screens. onCreate registers with EventBus when the class carries
 * BindEventBus or KBindEventBus, sets the layout from getLayoutId, colours the status bar, fills
 * annotated view fields by reflection and reads the launch source from the extras. It then calls
 * initView and initData, and only after that wires the back button and toolbar. Results that reach
 * onActivityResult are routed by request code to overridable hooks for card scans, photos,
 * contacts, login and result actions. Permission outcomes return through one stored StateListener,
 * and every click passes through one debounced onClick. onDestroy undoes the registration, closes
 * the loading dialog, cancels OkGo requests tagged with this activity and clears the Rx
 * disposables.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.ContactInfoBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.StateEvent;
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindClick;
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindEventBus;
import com.Brirovo.DaMiYinApp.module.base.kotlin.KBindView;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.guide.GuideDownloadActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherCallback;
import com.Brirovo.DaMiYinApp.util.LocationHelper;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardParser;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.Brirovo.DaMiYinApp.util.pro.ContactUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ReflectUtils;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.LoadingDialog;
import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app.SwipeBackActivity;
import com.lzy.okgo.OkGo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.album.Album;

import io.card.payment.CreditCard;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类
 */
@BindEventBus
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener, VoucherCallback {

  /**
   * Title-bar views are looked up by the show and hide methods below. onClick matches them by
   * identity, so each stays null until its show or hide method has run.
   */
  private TextView titleButton;
  private TextView title2View;
  private TextView finishButton;
  /**
   * Obtained for this activity in onCreate and set to null in onDestroy. The loading methods check
   * for null, so calls made after destruction do nothing.
   */
  protected LoadingDialog progressDialog;
  /**
   * Holds the Rx subscriptions added through addDisposable. They are cleared in onDestroy so none
   * outlive the screen.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Holds the last fragment given to showFragment or showFragmentInContainer. onActivityResult
   * forwards every result to it.
   */
  protected Fragment currentFragment;
  protected RxPermissions rxPermissions;

  //启动Activity时，传递的启动来源Key
  protected String fromKey = "Other"; //默认值

  /**
   * Uses the source "Other", the same value readFromBundle falls back to when the key is absent.
   */
  public static void start(@NonNull Activity activity, @NonNull Class<?> clazz) {
    startWithFrom(activity, clazz, "Other");
  }

  /**
   * Launches with request code 0, so the result comes back to the caller's onActivityResult. A
   * target that ends with finishWithResult reaches the caller's handleResult through result code
   * 100.
   */
  public static void startWithFrom(@NonNull Activity activity, @NonNull Class<?> clazz, String from) {
    activity.startActivityForResult(createIntent(activity, clazz, from), 0);
  }

  /**
   * The source travels under the extra com_from_key, which readFromBundle in the started activity
   * reads back into fromKey.
   */
  protected static Intent createIntent(@NonNull Context context, @NonNull Class<?> clazz, String from) {
    Intent i = new Intent(context, clazz);
    i.putExtra("com_from_key", from);
    return i;
  }

  /**
   * fromKey holds the passed value only after readFromBundle has run during onCreate; before that
   * it is "Other".
   */
  protected boolean isFromKey(@NonNull String from) {
    return from.equals(fromKey);
  }

  /**
   * @return the layout id of the content view.
   */
  protected abstract int getLayoutId();

  /**
   * 初始化视图
   */
  protected abstract void initView();

  /**
   * 初始化数据
   */
  protected abstract void initData();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rxPermissions = new RxPermissions(this);

    // The isRegistered check stops a double registration, and only classes with either annotation
    // register. onDestroy applies the same two checks before unregistering.
    if (!EventBus.getDefault().isRegistered(this)) {
      if (getClass().isAnnotationPresent(BindEventBus.class) || getClass().isAnnotationPresent(KBindEventBus.class)) {
        EventBus.getDefault().register(this);
      }
    }

    // Screen size is cached in AppConfig by the first activity created. Later activities reuse it
    // while both values stay positive.
    if (AppConfig.screenWidth <= 0 || AppConfig.screenHeight <= 0) {
      DisplayMetrics dm = this.getResources().getDisplayMetrics();
      AppConfig.screenWidth = dm.widthPixels;
      AppConfig.screenHeight = dm.heightPixels;
    }

    progressDialog = LoadingDialog.getInstance(this);
    // A layout id of zero or less skips setContentView. Every findViewById below then finds
    // nothing, and the helpers that check for null do nothing.
    int resId = getLayoutId();
    if (resId > 0) {
      setContentView(resId);
    }

    // Only the main screen and the two guide screens count as coloured screens. MainActivity after
    // the first launch gets R.color.button with false as the last argument. Any other screen, or
    // any screen on first launch, gets white with true, so the flag is true exactly when white is
    // used.
    boolean isShowStatusBar = false;
    if ((this instanceof MainActivity) || (this instanceof GuideActivity) || (this instanceof GuideDownloadActivity)) {
      isShowStatusBar = true;
    }
    int statusBarColor = R.color.white;
    if (isShowStatusBar && !AppConfig.isFirstLaunch) {
      statusBarColor = R.color.button;
    }

    StatusBarUtil.setStatusBarColor(this, statusBarColor, isShowStatusBar == false || AppConfig.isFirstLaunch);

    // Injection must follow setContentView so the ids can be resolved. It must come before
    // initView so subclasses find their fields filled.
    bindViewAnnotations();
    Bundle extras = getIntent().getExtras();
    // Extras are read before initView and initData so subclasses can use fromKey there. getExtras
    // may return null, which readFromBundle accepts.
    readFromBundle(extras);
    // Sets the default empty-state text, but only if the layout has the all_state view.
    showNoDataMessage(R.string.customer_list_empty_data_message);

    initView();
    initData();

    // Binding happens after initView, so the views present once initView has run are the ones that
    // get click listeners.
    bindBackButton();
    initToolbar();

    PushAgent.getInstance(this).onAppStart();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the global foreground flag under is_login_flag. onRestoreInstanceState overwrites the
    // flag only when that key was saved.
    outState.putBoolean("is_login_flag", AppConfig.isAppInForeground);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("is_login_flag")) {
        AppConfig.isAppInForeground = savedInstanceState.getBoolean("is_login_flag");
      }
    }
  }

  /**
   * Find view for me with injected BindView.
   */
  private void bindViewAnnotations() {
    // Checks each field returned for the concrete class. A field is set only when its id is
    // positive and the view exists; otherwise it keeps its value. A BindClick or KBindClick on the
    // same field routes the view's clicks to onClick. A field with BindView is never checked for
    // KBindView.
    for (Field field : ReflectUtils.getAllFields(getClass())) {
      if (field.isAnnotationPresent(BindView.class)) {
        BindView anno = field.getAnnotation(BindView.class);
        int viewId = anno.value();
        if (viewId > 0) {
          field.setAccessible(true);
          try {
            View view = findViewById(viewId);
            if (view != null) {
              if (field.isAnnotationPresent(BindClick.class)) {
                view.setOnClickListener(this);
              }
              field.set(this, view);
            }
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      } else if (field.isAnnotationPresent(KBindView.class)) {
        KBindView anno = field.getAnnotation(KBindView.class);
        int viewId = anno.value();
        if (viewId > 0) {
          field.setAccessible(true);
          try {
            View view = findViewById(viewId);
            if (view != null) {
              if (field.isAnnotationPresent(KBindClick.class)) {
                view.setOnClickListener(this);
              }
              field.set(this, view);
            }
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  private void initToolbar() {
    // Runs only for layouts that include the common toolbar. The support title is cleared and the
    // up arrow disabled because the layout's own title and back views are used instead.
    Toolbar toolbar = findView(R.id.my_common_toolbar);
    if (toolbar == null) {
      return;
    }
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    toolbar.setOnMenuItemClickListener(this);

    // onClick treats this toolbar back view the same as imgbtn_back.
    findViewById(R.id.my_common_toolbar_back).setOnClickListener(this);
  }

  /**
   * Tries three title-bar ids in order and returns the first one found, or null.
   * setTitleBarBackground uses the result.
   */
  private View getTitleBar() {
    View titleView = findView(R.id.my_common_toolbar);
    if (titleView == null) {
      titleView =findView(R.id.common_title);
    }

    if (titleView == null) {
      titleView = findView(R.id.common_title1);
    }
    return titleView;
  }

  protected void hideBackButton() {
    View backImage = findView(R.id.my_common_toolbar_back);
    if (backImage == null) {
      backImage = findView(R.id.imgbtn_back);
    }
    if (backImage != null) {
      backImage.setVisibility(View.GONE);
    }
  }

  /**
   * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
   * is assigned, not inside this method.
   */
  protected <T extends View> T findView(int id) {
    View view = findViewById(id);
    if (view == null) {
      return null;
    }
    return (T) view;
  }

  /**
   * Adds the fragment over the whole content area without removing earlier ones.
   * commitAllowingStateLoss lets this run after onSaveInstanceState, but the transaction may then
   * be lost on restore.
   */
  public void showFragment(Fragment fragment) {
    this.currentFragment = fragment;
    getSupportFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, fragment)
        .commitAllowingStateLoss();
  }

  public void showFragmentInContainer(Fragment fragment, int containId) {
    this.currentFragment = fragment;
    getSupportFragmentManager()
        .beginTransaction()
        .add(containId, fragment)
        .commitAllowingStateLoss();
  }

  @CallSuper
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The current fragment receives every result first, whatever the request code, before this
    // activity's own routing.
    super.onActivityResult(requestCode, resultCode, data);
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
    // For a card scan, the captured image is decoded to an ARGB_8888 bitmap when present, and
    // spaces are stripped from the formatted number, so "1234 5678" becomes "12345678". The bank
    // name is parsed from those digits before onBankCardScanned runs. The branch then returns,
    // skipping the result-code checks below.
    if (requestCode == 888) {
      if (data != null && data.hasExtra("io.card.payment.scanResult")) {
        CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
        BankCardInfoDataBean dataBean = new BankCardInfoDataBean();
        if (data.hasExtra("io.card.payment.capturedCardImage")) {
          byte[] bytes = data.getByteArrayExtra("io.card.payment.capturedCardImage");
          ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.ARGB_8888;
          Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
          dataBean.setBankCardBitmap(bitmap);
        }
        String formated = scanResult.getFormattedCardNumber();
        dataBean.setFormatedNumber(formated);
        String cardNumber = "";
        if (!TextUtils.isEmpty(formated)) {
          cardNumber = formated.replaceAll(" ", "");
        }
        dataBean.setCardNumber(cardNumber);
        BankCardParser parser = new BankCardParser(dataBean.getCardNumber());
        String bankName = parser.getBankName();
        dataBean.setBankName(bankName);
        onBankCardScanned(dataBean);
      }
      return;

    } else if (requestCode == 1001) {
      // Handles the album picker that onListLoaded starts with code 1001. Only RESULT_OK with a
      // non-empty list reaches onPhotosSelected.
      if (resultCode == RESULT_OK) {
        ArrayList<String> photos = Album.parseResult(data);
        if (!ListUtils.isEmpty(photos)) {
          onPhotosSelected(photos);
        }
      }
      return;

    } else if (requestCode == 1003) {

      // Handles the picker that pickContact starts with code 1003. No data reports null to
      // onContactPicked. A picked contact does not return from this branch, so the result-code
      // checks below still run.
      if (data == null) {
        onContactPicked(null);
        return;

      } else {
        ContactInfoBean contactInfo = ContactUtils.getContact(this, data.getData());
        onContactPicked(contactInfo);
      }
    }

    // Result code 100 is the value finishWithResult sets. A child that finished that way is
    // handled by handleResult whatever the request code.
    if (resultCode == 100) {
      handleResult(requestCode, data);
      return;
    }

    // startActivityForLogin uses 10010, and finishWithLoginResult returns 10010. A login that ends
    // that way also closes this screen.
    if (requestCode == 10010 && resultCode == 10010) {
      finish();
    }
  }

  @CallSuper
  protected void handleResult(int requestCode, Intent data) {
    if (data != null) {
      // Action 0 closes this screen too, so finishWithAction(0) in a child chains the close
      // upward. Action 1 hands the intent to onResultAction. A missing extra (-1) or any other
      // value does nothing.
      int action = data.getIntExtra("result_action_key", -1);
      switch (action) {
        case 0:
          finish();
          break;

        case 1:
          onResultAction(data);
      }
    }
  }

  protected void onResultAction(Intent data) {

  }

  /**
   * Code 100 is what the caller's onActivityResult checks before calling handleResult.
   */
  protected void finishWithResult(Intent intent) {
    setResult(100, intent);
    finish();
  }

  protected void finishWithAction(@ResultAction.Values int action) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("result_action_key", action);
    finishWithResult(resultIntent);
  }

  protected void onContactPicked(ContactInfoBean contactInfo) {

  }

  protected void onBankCardScanned(@NonNull BankCardInfoDataBean info) {

  }

  public interface ResultAction {
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {
    }
  }

  /**
   * Pairs with finishWithLoginResult: both use 10010, which onActivityResult turns into a finish
   * of this screen.
   */
  public void startActivityForLogin(Intent intent) {
    startActivityForResult(intent, 10010);
  }

  protected void finishWithLoginResult() {
    setResult(10010);
    finish();
  }

  @Override
  protected void onDestroy() {
    // The dialog is closed for this activity and the reference dropped, so later showLoading or
    // hideLoading calls do nothing.
    super.onDestroy();
    //如果界面使用过Loading页，销毁界面时，要关闭Loading页
    LoadingDialog.dismissFor(this);
    progressDialog = null;

    if (EventBus.getDefault().isRegistered(this)) {
      if (getClass().isAnnotationPresent(BindEventBus.class) || getClass().isAnnotationPresent(KBindEventBus.class)) {
        EventBus.getDefault().unregister(this);
      }
    }

    //取消网络请求
    OkGo.getInstance().cancelTag(this);

    // Disposes every added subscription; the container itself stays usable.
    disposables.clear();
  }

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Subclasses that override this should call super to keep fromKey. A missing key yields "Other".
   */
  protected void readFromBundle(Bundle extras) {
    if (extras != null) {
      //获取启动来源的Key值
      fromKey = extras.getString("com_from_key", "Other");
    }
  }

  /**
   * 显示正在加载中
   */
  public void showLoading() {
    // Posted to the UI thread so callers on other threads can use it. It is skipped if the dialog
    // is already showing or the activity is finishing.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (progressDialog != null && !progressDialog.isShowing()) {
          if (!isFinishing()) {
            progressDialog.show();
          }
        }
      }
    });
  }

  /**
   * Only changes the dialog's text; it does not show the dialog.
   */
  public void showLoadingMessage(final String msg){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (progressDialog != null) {
          progressDialog.setLoadingMessage(msg);
        }
      }
    });
  }

  /**
   * 关闭正在加载中
   */
  protected void hideLoading() {
    // Posted to the UI thread; a dialog that is not showing is left alone.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    });
  }

  public void checkPermission(@NonNull String permission, @NonNull StateListener callback) {
    checkPermissionWithSettings(permission, callback, -1, false);
  }

  /**
   * Only one listener is kept. Each check or request replaces it, so overlapping requests all
   * report to the latest one.
   */
  private StateListener permissionCallback;

  /**
   * A granted permission calls onOpen at once. Otherwise a rationale id above zero shows a long
   * toast. A preference flag notes that the permission was asked before. If navigateToSettings is
   * set, the flag is present and the system no longer offers a rationale, onClose is called and
   * the app's settings page opens. Otherwise the flag is set and the system dialog is requested
   * with code 1111.
   */
  public void checkPermissionWithSettings(@NonNull String permission, @NonNull StateListener callback, @NonNull int permissionRationale, boolean navigateToSettings) {
    permissionCallback = callback;
    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
      callback.onOpen();
    } else {
      //show rationale
      if (permissionRationale > 0) {
        showLongToastRes(permissionRationale);
      }

      if (navigateToSettings && getPreferences(MODE_PRIVATE).getBoolean(permission, false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
        permissionCallback.onClose();
        //open settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppConfig.PACKAGE_NAME, null));
        startActivity(intent);
      } else {
        getPreferences(MODE_PRIVATE).edit().putBoolean(permission, true).apply();
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1111);
      }
    }
  }

  /**
   * Requests straight away, with no grant check and no settings fallback. The outcome arrives in
   * onRequestPermissionsResult under code 1111.
   */
  public void requestPermission(@NonNull String permission, @NonNull StateListener callback) {
    this.permissionCallback = callback;
    ActivityCompat.requestPermissions(this, new String[]{permission}, 1111);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked, since every request made here asks for one
    // permission. If no listener is stored, code 1111 falls through to the location check.
    if (requestCode == 1111) {
      if (permissionCallback != null) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          permissionCallback.onOpen();
        } else {
          permissionCallback.onClose();
        }
        return;
      }
    }

    // A granted location permission starts LocationHelper for this activity.
    if (requestCode == LocationHelper.LOCATION_PERMISSION_REQUEST) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        LocationHelper.getInstance().startLocation(this);
      } else {
        showToast("");
      }
    }
  }

  protected void setTitleRes(int resId) {
    setTitleText(getString(resId));
  }

  protected void setTitleText(@NonNull String title) {
    TextView tvTitle = getTitleView();
    if (tvTitle != null) {
      tvTitle.setText(title);
    }
  }

  /**
   * 重写此方法可以返回自定义的Title控件
   */
  protected TextView getTitleView() {
    // Tries the toolbar title, then tv_title, then tv_title1, and returns null if none exists.
    // Both setTitleText and setTitleTextColor depend on this order.
    TextView tvTitle = findView(R.id.my_common_toolbar__title);
    if (tvTitle == null) {
      tvTitle = findView(R.id.tv_title);
    }

    if (tvTitle == null) {
      tvTitle = findView(R.id.tv_title1);
    }
    return tvTitle;
  }

  /**
   * 设置标题栏（创建时在 initView 之后也会调用）
   */
  protected void initTitleBar() {
    // Calls initToolbar again, so onCreate's toolbar setup is repeated.
    initToolbar();
  }

  /**
   * 显示返回按钮并绑定点击
   */
  protected void setupBackNavigation() {
    // Only imgbtn_back is made visible here; the toolbar back view is not touched.
    View backButton = findViewById(R.id.imgbtn_back);
    if (backButton != null) {
      backButton.setVisibility(View.VISIBLE);
    }
    bindBackButton();
  }

  /**
   * 标题栏显示或隐藏
   */
  protected void showToolbar(boolean show) {
    View toolbar = findViewById(R.id.my_common_toolbar);
    if (toolbar != null) {
      toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 对话框结果
   */
  protected void onDialogResult(int requestCode, boolean ok) {
  }

  private void bindBackButton() {
    View backButton = findViewById(R.id.imgbtn_back);
    if (backButton != null) {
      backButton.setOnClickListener(this);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-up of Back is checked. When handleBackPressed returns false the event is
    // consumed, and super never handles it.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (!handleBackPressed()) {
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * 处理返回按钮
   * @return 如果返回为false则不会继续执行finish()代码
   */
  public boolean handleBackPressed() {
    // Hides the keyboard and allows going back. A subclass returns false to keep the screen open.
    KeyboardUtil.hideActivityKeyboard(this);

    return true;
  }

  public void showToast(String msg) {
    // Null or empty messages are dropped, including empty resource strings passed through
    // showToastRes.
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    ToastUtils.showShortToast(this, msg);
  }

  public void showToast(int resId) {
    showToastRes(resId);
  }

  public void showToastRes(int resId) {
    showToast(getString(resId));
  }

  public void showLongToast(String msg) {
    ToastUtils.showLongToast(this, msg);
  }

  public void showLongToastRes(int resId) {
    showLongToast(getString(resId));
  }

  /**
   * 隐藏键盘
   */
  public BaseActivity getActivity() {
    return this;
  }

  public Context getActivityContext() {
    return this;
  }

  /**
   * 页面还在（没有关闭、没有销毁）
   */
  public boolean isViewAttached() {
    return !isFinishing() && !isDestroyed();
  }

  protected void hideKeyboard() {
    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // With no focused view there is no window token, so nothing is hidden.
    if (getCurrentFocus()!=null)
      im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
  }

  /**
   * Time of the last accepted click, shared by every view routed through onClick.
   */
  private long lastClickTime = 0L;
  @CallSuper
  @Override
  public void onClick(View v) {
    // A click that fails the interval check is dropped. The title2, title and finish views are
    // matched by identity first. The back ids finish only when handleBackPressed returns true. Any
    // other view goes to onViewClick.
    if (!checkClickInterval()) {
      return;
    }
    if (v == title2View) {
      onTitle2Click();

    } else if (v == titleButton) {
      onTitleButtonClick();

    } else if (v == finishButton) {
      onFinishButtonClick();

    } else {
      int vid = v.getId();
      if (vid == R.id.imgbtn_back || vid == R.id.my_common_toolbar_back) {
        if (handleBackPressed()) {
          finish();
        }
      } else {
        onViewClick(v);
      }
    }
  }

  protected void onFinishButtonClick() {

  }

  protected void showFinishButton() {
    // Each finish-button helper looks the view up again and stores it, so onClick can recognise
    // it. hideFinishButton also removes the listener.
    finishButton = findView(R.id.my_common_toolbar_finish_button);
    if (finishButton != null) {
      finishButton.setVisibility(View.VISIBLE);
      finishButton.setOnClickListener(this);
    }
  }

  protected void hideFinishButton() {
    finishButton = findView(R.id.my_common_toolbar_finish_button);
    if (finishButton != null) {
      finishButton.setVisibility(View.GONE);
      finishButton.setOnClickListener(null);
    }
  }

  protected void setFinishTextColor(int color) {
    finishButton = findView(R.id.my_common_toolbar_finish_button);
    if (finishButton != null) {
      finishButton.setTextColor(color);
    }
  }

  protected void setFinishText(String text) {
    finishButton = findView(R.id.my_common_toolbar_finish_button);
    if (finishButton != null) {
      finishButton.setText(text);
    }
  }

  protected void showTitleButton(int resId) {
    // Stores the view so onClick can match it, and routes its clicks here.
    titleButton = findViewById(R.id.tv_title_button);
    if (titleButton != null) {
      titleButton.setOnClickListener(this);
      titleButton.setText(resId);
      titleButton.setVisibility(View.VISIBLE);
    }
  }

  protected void hideTitleButton() {
    titleButton = findViewById(R.id.tv_title_button);
    if (titleButton != null) {
      titleButton.setVisibility(View.GONE);
    }
  }

  /**
   * 隐藏第2个Title
   */
  protected void hideTitle2() {
    title2View = findViewById(R.id.tv_title2);
    if (title2View != null) {
      title2View.setVisibility(View.GONE);
    }
  }

  /**
   * 点击第一个Title按钮
   */
  protected void onTitleButtonClick() {

  }

  /**
   * 显示第2个Title
   */
  protected void showTitle2(int resId) {
    title2View = findViewById(R.id.tv_title2);
    if (title2View != null) {
      title2View.setOnClickListener(this);
      title2View.setText(resId);
      title2View.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 点击第2个Title TextView
   */
  protected void onTitle2Click() {

  }

  /**
   * 避免短时间内，连续多次点击触发
   */
  private boolean checkClickInterval() {
    // Suppose the last accepted click was at 10,000 ms. A click at 10,400 ms is rejected. One at
    // 10,501 ms is accepted and becomes the new reference; exactly 10,500 ms is rejected. Starting
    // from 0 lets the first click through.
    if ((System.currentTimeMillis() - lastClickTime) > 500) {
      lastClickTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  protected void onViewClick(@NonNull View v) {

  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returning true marks every toolbar menu click as handled without any action.
    return true;
  }

  /**
   * Unlike start, this uses startActivity, so no result returns and fromKey is not passed unless
   * it is in extras.
   */
  public void startWithExtras(Class<?> cls, Bundle extras) {
    Intent intent = new Intent();
    intent.setClass(this, cls);
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivity(intent);
  }

  /**
   * The result arrives in onActivityResult under the given request code. Codes 888, 1001, 1003 and
   * 10010 are routed by branches there.
   */
  public void startWithBundle(Class<?> cls, Bundle extras, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, cls);
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivityForResult(intent, requestCode);
  }

  protected void showNoDataMessage(int resId) {
    setNoDataText(-1, resId);
  }

  /**
   * A viewId of zero or less means the default all_state view. The text goes into its text_text
   * child.
   */
  protected void setNoDataText(int viewId, int resId) {
    View noDataView = findStateView(viewId);
    if (noDataView == null) {
      return;
    }

    TextView tvText = noDataView.findViewById(R.id.text_text);
    if (tvText != null) {
      tvText.setText(resId);
    }
  }

  protected void showNoDataImage(int imageRes) {
    setNoDataImage(-1, imageRes);
  }

  protected void setNoDataImage(int viewId, int imageRes) {
    View noDataView = findStateView(viewId);
    if (noDataView == null) {
      return;
    }

    ImageView imageView = noDataView.findViewById(R.id.common_no_data_image);
    if (imageView != null) {
      imageView.setBackgroundResource(imageRes);
    }
  }

  protected void setNoDataVisible(boolean show) {
    setStateView(-1, show, false);
  }

  protected void setNoDataVisibleClickable(boolean show, boolean clickable) {
    setStateView(-1, show, clickable);
  }

  protected void setStateVisible(int viewId, boolean show) {
    setStateView(viewId, show, false);
  }

  /**
   * Clickability is set on the outer state view, while visibility is set on its inner ll_no_order
   * child.
   */
  protected void setStateView(int viewId, boolean show, boolean clickable) {
    View stateView = findStateView(viewId);
    if (stateView == null) {
      return;
    }

    stateView.setClickable(clickable);

    View noDataView = stateView.findViewById(R.id.ll_no_order);
    if (noDataView != null) {
      noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  private View findStateView(int viewId) {
    // Any non-positive id, including the -1 passed by the default helpers, falls back to
    // all_state.
    if (viewId <= 0) {
      viewId = R.id.all_state;
    }
    return findViewById(viewId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Session tracking with MobclickAgent is paired with onPause.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onListLoaded(int maxCount, ArrayList<String> selectedPhotos, Object tag) {
    // Opens the album picker with code 1001, two columns, the camera enabled and the given photos
    // preselected. Picked paths come back through onActivityResult to onPhotosSelected.
    int toolbarColor = ContextCompat.getColor(this, R.color.colorPrimary);
    int statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);

    Album.album(BaseActivity.this)
        .requestCode(1001)
        .toolBarColor(toolbarColor)
        .statusBarColor(statusBarColor)
        .selectCount(maxCount)
        .columnCount(2)
        .camera(true)
        .checkedList(selectedPhotos)
        .start();
  }

  protected void onPhotosSelected(ArrayList<String> photos) {

  }

  @CallSuper
  @Override
  public void onListChanged(int position, ArrayList<String> photos, Object tag) {
    int toolbarColor = ContextCompat.getColor(this, R.color.colorPrimary);
    int statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);

    // Opens the gallery preview at the given position with code 1002 and check marks disabled.
    // Code 1002 has no branch of its own in onActivityResult.
    Album.gallery(BaseActivity.this)
        .requestCode(1002)
        .toolBarColor(toolbarColor)
        .statusBarColor(statusBarColor)
        .checkedList(photos)
        .currentPosition(position)
        .checkFunction(false)
        .start();
  }

  /**
   * 预览图片（与 onListChanged 相同）
   */
  public void showImagePreview(int position, ArrayList<String> photos, Object tag) {
    onListChanged(position, photos, tag);
  }

  @Override
  public void onItemChanged(String from, String to, Object tag) {

  }

  @Override
  public void onStatusChanged(int maxCount, Object tag) {

  }

  /**
   * EventBus delivers each StateEvent on the main thread, and only to activities registered in
   * onCreate. Subclasses react by overriding onStateChanged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StateEvent event) {
    onStateChanged(event.isEnabled());
  }

  public void onStateChanged(boolean enabled) {

  }

  public void setTitleBarBackground(@ColorRes int colorResId) {
    View titleView = getTitleBar();
    if (titleView == null) {
      return;
    }
    // setBackgroundResource takes the colour resource directly as the background drawable.
    titleView.setBackgroundResource(colorResId);
  }

  public void setTitleTextColor(@ColorRes int colorResId) {
    TextView tvTitle = getTitleView();
    if (tvTitle != null) {
      // Resolves the colour resource to a colour value before applying it.
      tvTitle.setTextColor(ContextCompat.getColor(this, colorResId));
    }
  }

  public void openGallery() {
    // A single-photo pick with nothing preselected, through the same 1001 flow.
    onListLoaded(1, new ArrayList<String>(), null);
  }

  protected void pickContact() {
    // The result returns under code 1003, and onActivityResult resolves the contact with
    // ContactUtils.
    Uri uri = Uri.parse("content://contacts/people");
    Intent intent = new Intent(Intent.ACTION_PICK, uri);
    startActivityForResult(intent, 1003);
  }

  protected void showBottomLine() {
    View bottomLine = findView(R.id.common_toolbar_bottom_line);
    if (bottomLine != null) {
      bottomLine.setVisibility(View.VISIBLE);
    }
  }
}
