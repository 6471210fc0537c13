/*
 * Holds app-wide constants: server script names that are appended to SERVR_URL to form request
 * URLs, codes for order, payment, shipping and user states, and the base server address. SERVR_URL
 * is computed once, when the class is first loaded, from UPDATE_URL. UPDATE_URL in turn comes from
 * ServerUrls.getSavedBaseUrl with a built-in default. verifyStoragePermissions checks storage
 * access and either sends the user to the app settings or asks for the permissions.
 */
package com.Brirovo.DaMiYinApp.http;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

public class ConstValue {
    //项目
    public static final String ALIPAY = "alipay.php";
    public static final String LOGIN_PROJECT = "login.php";
    public static final String GOODS_PROJECT = "goods.php";
    public static final String ORDER_PROJECT = "order.php";
    public static final String SALESMAN_PROJECT = "salesman.php";
    public static final String SUPPLIER="supplier.php";
    public static final String REGISTER="register.php";
    public static final String DEMAND="demand.php";
    public static final String ADDRESS="address.php";
    public static final String PRICE="supplier_price.php";
    public static final String INDEX_PROJECT = "index.php";
    public static final String FLOW="flow.php";
    public static final String DOWNLOAD="download.php";
    public static final String PROMOTER="promoter.php";
    public static final String MOBILE_PROJECT = "user.php";
    public static final String REGISTER_PROJECT = "register.php";

    //订单状态
    public static final int Tobeconfirmed=0;//待确认
    public static final int  assignprinting=1;//已确认
    public static final int  canceled=2;//已取消
    public static final int    confirmed=3;//印刷中
    public static final int    Alreadyordered=4;//已发货
    /**
     * Shares the value 1 with assignprinting.
     */
    public static final int Confirmed=1;
    //付款状态
    public static final String Status0="0";//未支付
    public static final String Status1="1";//已支付
    public static final String Status2="2";//初送货
    public static final String Status3="3";//已完成

    //用户类型
    public static final String Agent="0";//代理
    public static final String Isagent="1";//经销商
    public static final String Supplier="3";//生产厂家
    //正常状态值
    public static final int isshow=1;//用户是否可用状态值
    public static final int isupdate=1;//订单是否可评价状态值
    public static final int iswithdraw=1;//是否可提现
    //支付方式
    public static final String Alipay="1";//支付宝
    public static final String Balance="4";//余额支付
    //员工类型
    public static final String salesman="100";//员工
    public static final String SalesmanAgent="6";//员工代理
    //是否上线
    public static final int    isonline=1;//上线
    public static final String    Isonline="1";//是

    public static final String InShipment="5";//发货中

    //发货状态
    public static final String NotShipped="0";//未发货
    public static final String Shipped="1";//已发货
    public static final String Completed="2";//已完成
    public static final String Distribution="3";//配货中
    public static final String Shipped1="4";//已发货
    //身份类型
    public static final String BrokerPartner="4";//经纪人
    public static final String QualityBroker="5";//品质经纪人

    //项目图片
    public static final String IMAGE1="https://";
    public static final String IMAGE2="printapp.example";
    public static final String IMAGE3="http";


    //正式环境
    public static  String UPDATE_URL = ServerUrls.getSavedBaseUrl("https://www.printapp.example/");
   /**
    * Both URLs are non-final statics evaluated at class load. Assigning UPDATE_URL later does not
    * change SERVR_URL, which would have to be reassigned as well.
    */
   public static  String SERVR_URL = UPDATE_URL + "/mobile_api/v6/";//正式地址




    /**
     * 充值加密的秘钥IV
     */
    public static final String KEY= "YOUR_AES_KEY_16B";
    public static final String IV= "YOUR_AES_IV_16BY";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage are requested together under REQUEST_EXTERNAL_STORAGE, which the
     * activity's onRequestPermissionsResult receives as its request code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If write access is already granted, nothing happens.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the user gets a toast and is sent
            // to this app's settings page instead of a new permission dialog. Otherwise the
            // permission dialog is requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "上传凭证必须授权，请您授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }



}
