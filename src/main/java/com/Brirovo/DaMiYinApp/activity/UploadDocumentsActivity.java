/*
 * Lets the user pick, preview and remove two sets of order photos, a delivery-note (certificate)
 * set and a delivery/sample (shipment) set, and posts them to the order endpoint. initView reads
 * the order from the launching intent, either as a serialized bean or as a JSON string. It seeds
 * both image lists with resolved server URLs and derives uploadType from the two status strings.
 * The grid adapters call back through RangeListener to open the Album picker or preview, and
 * onActivityResult writes the results back into the lists. On submit, UploadThread turns the
 * entries into Files in the shared map off the main thread, then posts message 0 so that
 * submitUpload sends the request from the main thread, and ResponseCallback handles the reply.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.CertificateImageAdapter;
import com.Brirovo.DaMiYinApp.adapter.ShipmentImageAdapter;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.RangeListener;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class UploadDocumentsActivity extends AppCompatActivity implements View.OnClickListener, RangeListener, ResponseCallback {

    /**
     * Alias of this, set in onCreate and used as the Context for toasts, adapters and preferences.
     */
    private UploadDocumentsActivity activity;
    private TextView backButton;
    private TextView tv_title;
    private Button submitButton;
    private GridView certificateGridView;
    private GridView shipmentGridView;
    private CertificateImageAdapter certificateAdapter;
    private ShipmentImageAdapter shipmentAdapter;
    private ArrayList<String> certificateImages = new ArrayList<String>();
    private ArrayList<String> shipmentImages = new ArrayList<String>();
    private String orderid;
    private String fromType;
    private Intent intent;
    private String userid;
    private String certificate;
    private String usertype;
    private int uploadType;//0为提交凭证 、1为提交修改单证凭证、2为提交修改送货/样品凭证
    private ArrayList<String> imgList1  = new ArrayList<String>();
    private ArrayList<String> shipmentList = new ArrayList<String>();
    private String ordercertificatestatus;//送货单凭证状态
    private String ordershipmentstatus;//送货/样品凭证状态
    private String url;

    /**
     * Shared request form. initView may add "action", UploadThread adds the image File entries and
     * submitUpload adds the text fields. Keys persist across submissions, so UploadThread clears
     * the old image keys first.
     */
    private final Map<String, Object> map = new HashMap<>();
    private byte[] buffer = new byte[1024 * 4];
    /**
     * Cleared in onDestroy so the handler ignores messages that arrive after the activity is gone.
     */
    boolean isActive = true;

    /**
     * Scratch field reused by UploadThread for each image; null means the server image could not
     * be downloaded.
     */
    private File imageFile;//图片文件
    private String buttonLabel;
    private String resultJson;
    private OrderDetailedDTO.DataBean orderData;

    /**
     * 1 selects the certificate list and any other value selects the shipment list. It is set by
     * the adapter callbacks before Album opens, so onActivityResult knows which list to update.
     */
    private int pickerType = 1;

    /**
     * Receives messages from UploadThread: 0 means all images are in map, so submitUpload runs on
     * the main thread; 1 means a download failed, so the button is re-enabled.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActive) {
                return;
            }
            switch (msg.what) {
                case 0:
                    submitUpload();
                    break;
                case 1:
                    submitButton.setEnabled(true);
                    ToastUtils.showShortToast(activity, "图片下载失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_documents);
        Fresco.initialize(this);//初始化fresco
        activity = this;
        initView();
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        submitButton = (Button) findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(this);
        intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        fromType = intent.getStringExtra("saty");//用于区分订单详情还是订单列表
        buttonLabel = intent.getStringExtra("redentials");
        submitButton.setText(buttonLabel);
        tv_title.setText(buttonLabel);

        // "2" means the "result" extra is a serialized bean; any other value (including null)
        // means it is a JSON string. fromType is checked again in handleUploadResponse.
        if("2".equals(fromType)) {
            loadOrderFromBean();//加载从订单列表传递的Bean数据
        }else {
            loadOrderFromJson();//加载从订单详情传递的json数据

        }

        // For this button label the form also carries action=add, and that key stays in map for
        // every submission.
        if("确认收货".equals(buttonLabel)) {
            map.put("action", "add");
        }

        // Credentials come from the "config" preferences and default to an empty string when
        // absent; usertype decides in submitUpload whether userid is sent as salesmanid or userid.
        SharedPreferences config =activity.getSharedPreferences("config",MODE_PRIVATE);
        userid = config.getString("userid","");
        certificate = config.getString("certificate","");
        usertype = config.getString("usertype","");


        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The third check overrides the first two, so order matters. Certificate status "0" with
        // shipment "1" gives 1; certificate "1" with shipment "0" gives 2; both not "1" (also both
        // null when no order was loaded) gives 0. When both are "1", uploadType keeps its default
        // 0.
        if(!"1".equals(ordercertificatestatus)) {
            uploadType=1;
        }
        if(!"1".equals(ordershipmentstatus)) {
            uploadType=2;
        }
        if(!"1".equals(ordercertificatestatus)&&!"1".equals(ordershipmentstatus)) {
            uploadType=0;
        }

        certificateGridView = (GridView) findViewById(R.id.gvImage);
        shipmentGridView = (GridView) findViewById(R.id.gvImage1);

        // Both grids allow 5 images, the same limit onIndexChanged uses for selectCount. Each
        // change to these lists below is followed by notifyDataSetChanged on the matching adapter.
        certificateAdapter = new CertificateImageAdapter(activity,certificateImages,5,ordercertificatestatus);
        shipmentAdapter = new ShipmentImageAdapter(activity,shipmentImages,5,ordershipmentstatus);

        certificateAdapter.setListener(this);
        shipmentAdapter.setListener(this);

        certificateGridView.setAdapter(certificateAdapter);
        shipmentGridView.setAdapter(shipmentAdapter);

    }


    /**
     * Parses the "result" JSON into OrderDetailServerResult and passes its data on. A null or
     * empty string is skipped, which leaves both lists empty and both statuses null.
     */
    private void loadOrderFromJson(){
        //获取OrderDetailsActivity返回的orderData
        resultJson = intent.getStringExtra("result");
        if(resultJson != null && !resultJson.isEmpty())
        {
            OrderDetailServerResult postServerResult = JsonUtils.fromJson2(resultJson,OrderDetailServerResult.class);
            loadOrderInfo(postServerResult.getData());
        }
    }

    /** Reads the pictures and their statuses of an OrderInfoBean, from the details' JSON or the order list. */
    private void loadOrderInfo(OrderInfoBean orderInfo){
        // Each stored path goes through RequestSender.resolveUrl, and UploadThread later tells
        // these server images from local picks by their "http" prefix. The statuses are read even
        // when the picture lists are null or empty.
        List<String> ordercertificate = orderInfo.getOrderCertificate();

        if(ordercertificate != null && orderInfo.getOrderCertificate().size()>0){
            imgList1 = (ArrayList<String>)orderInfo.getOrderCertificate();
            for(int i = 0;i<imgList1.size();i++) {
                certificateImages.add(RequestSender.resolveUrl(imgList1.get(i)));
            }
        }
        //获取送货/样品图片
        if(orderInfo.getOrderShipment() != null && orderInfo.getOrderShipment().size()>0) {
            shipmentList =(ArrayList<String>) orderInfo.getOrderShipment();
            for(int i = 0;i<shipmentList.size();i++) {
                shipmentImages.add(RequestSender.resolveUrl(shipmentList.get(i)));
            }
        }
        ordercertificatestatus = orderInfo.getOrderCertificateStatus();
        ordershipmentstatus = orderInfo.getOrderShipmentStatus();
    }

    /**
     * The same extra may hold either bean type. OrderInfoBean is handled by loadOrderInfo;
     * anything else is cast to OrderDetailedDTO.DataBean and read the same way through its own
     * getter names.
     */
    private void loadOrderFromBean(){
        if(intent.getSerializableExtra("result") instanceof OrderInfoBean) {
            loadOrderInfo((OrderInfoBean) intent.getSerializableExtra("result"));//新订单列表传递的OrderInfoBean
            return;
        }
        orderData = (OrderDetailedDTO.DataBean)intent.getSerializableExtra("result");
        if(orderData != null && orderData.toString() != "")
        {
            List<String> ordercertificate = orderData.getOrdercertificate();
            if(ordercertificate != null && orderData.getOrdercertificate().size()>0){
                imgList1 =(ArrayList)orderData.getOrdercertificate();
                for(int i = 0;i<imgList1.size();i++) {
                    certificateImages.add(RequestSender.resolveUrl(imgList1.get(i)));
                }
            }
            //获取送货/样品图片
            if(orderData.getOrdershipment() != null && orderData.getOrdershipment().size()>0) {
                shipmentList =(ArrayList)orderData.getOrdershipment();
                for(int i = 0;i<shipmentList.size();i++) {
                    shipmentImages.add(RequestSender.resolveUrl(shipmentList.get(i)));
                }
            }
            ordercertificatestatus = orderData.getOrdercertificatestatus();
            ordershipmentstatus = orderData.getOrdershipmentstatus();
        }
    }

    /**
     * 提交订单凭证
     */
    private void submitUpload() {
        // Runs on the main thread only after UploadThread has put the image Files into map.
        // usertype "100" sends the id under "salesmanid", any other value sends it under "userid".
        url = ApiConfig.BASE_URL + "order.php";
        map.put("act", "upload_order_certificate");
        map.put("orderid", orderid);
        map.put("certificate", certificate);
        if("100".equals(usertype)) {
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("uploadtype", uploadType);
        map.put("froms", "Android");

        // Task code 0; the reply arrives in onSuccess or onError. onDestroy cancels OkGo requests
        // tagged with this activity.
        new RequestSender()
                .setCallback(this)
                .post(url, this, this, map, 0);
    }

    /**
     * Runs off the main thread because downloadImageToFile blocks on Glide's future until the file
     * is ready.
     */
    class UploadThread extends Thread {
        @Override
        public void run() {
            //用循环创建表单
            for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                if (key.startsWith("ordercertificate_") || key.startsWith("ordershipment_")) {
                    it.remove();
                }
            }
            // Only sections whose status is not "1" are uploaded; a section with status "1" adds
            // no files.
            if(!"1".equals(ordercertificatestatus)) {
                for (int i = 0; i < certificateImages.size(); i++) {
                    if (!TextUtils.isEmpty(certificateImages.get(i))) {

                        // Server images have to be uploaded again as files, so their URLs (read
                        // from the order) are downloaded to a local file first. Any other entry is taken
                        // as a local path.
                        if (certificateImages.get(i).startsWith("http")) {
                            imageFile = downloadImageToFile(certificateImages.get(i));
                        } else {
                            imageFile = new File(certificateImages.get(i));
                        }
                        // On a failed download the thread stops and sends message 1. Entries
                        // already put stay in map until the key-removal loop of the next run.
                        if (imageFile == null) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }

                        // The key suffix is the list position, so skipped empty entries leave
                        // gaps: entries 0 and 2 give ordercertificate_0 and ordercertificate_2.
                        map.put("ordercertificate_" + i, imageFile);
                        Logger.logError("Test", "图片地址" + i + "    " + imageFile);
                    }
                }
            }
            if(!"1".equals(ordershipmentstatus)) {
                for (int i = 0; i < shipmentImages.size(); i++) {
                    if (!TextUtils.isEmpty(shipmentImages.get(i))) {

                        if (shipmentImages.get(i).startsWith("http")) {
                            imageFile = downloadImageToFile(shipmentImages.get(i));
                        } else {
                            imageFile = new File(shipmentImages.get(i));
                        }
                        if (imageFile == null) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }

                        Logger.logError("Test", "图片地址" + i + "    " + imageFile);
                        map.put("ordershipment_" + i, imageFile);
                    }
                }
            }

            // Hands the filled map back to the main thread, where the handler calls submitUpload.
            Message msg =  new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 处理修改凭证返回结果
     */
    private void handleUploadResponse(Response<String> response){
        Logger.logError("Test","修改凭证"+response.body());
        CommonalityDTO commonality =JsonUtils.fromJson2(response.body(),CommonalityDTO.class);

        if (commonality != null) {
            if (commonality.getError()==1) {
                ToastUtils.showShortToast(activity, commonality.getMessage());
                setResult(200);
                if("1".equals(fromType)) {
                    finish();
                }else {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("orderid",orderid);
                    startActivity(intent);
                    finish();
                }
            } else {
                ToastUtils.showShortToast(activity, commonality.getMessage());
            }
        } else {
            RequestSender.handleResponse(activity, response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //图片选择后的返回
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if(pickerType == 1) {
                for(int i = 0; i< Album.parseResult(data).size(); i++){
                    certificateImages.add(Album.parseResult(data).get(i));
                }
                certificateAdapter.notifyDataSetChanged();
            }else {
                for(int i = 0; i< Album.parseResult(data).size(); i++){
                    shipmentImages.add(Album.parseResult(data).get(i));
                }
                shipmentAdapter.notifyDataSetChanged();
            }

        }

        //预览选择后的返回
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ArrayList<String> checked = Album.parseResult(data);
            if(pickerType == 1) {
                certificateImages.clear();
                certificateImages.addAll(checked);
                certificateAdapter.notifyDataSetChanged();
            }else {
                shipmentImages.clear();
                shipmentImages.addAll(checked);
                shipmentAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onRangeChanged(int postion, int type) {
        pickerType = type;
        ArrayList<String> imgList = new ArrayList<String>();
        if(pickerType == 1) {
            imgList.addAll(certificateImages);
        }else{
            imgList.addAll(shipmentImages);
        }

        Album.gallery(this)
                .requestCode(101)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .checkedList(imgList)
                .currentPosition(postion)
                .checkFunction(true)
                .start();
    }

    @Override
    public void onRangeReset(int postion, int type) {
        pickerType = type;
        if(pickerType == 1) {
            certificateImages.remove(postion);
            certificateAdapter.notifyDataSetChanged();
        }else {
            shipmentImages.remove(postion);
            shipmentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onIndexChanged(int type) {
        pickerType = type;
        if(pickerType == 1) {
            Album.album(this) // Image selection multiple selection.
                    .requestCode(100)
                    .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .selectCount(5-certificateImages.size())
                    .columnCount(3)
                    .camera(true)
                    .start();
        }else {
            Album.album(this) // Image selection multiple selection.
                    .requestCode(100)
                    .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .selectCount(5-shipmentImages.size())
                    .columnCount(3)
                    .camera(true)
                    .start();
        }

    }

    /**
     * 下载服务器图片，并返回本地文件
     */
    private File downloadImageToFile(String url){
        FutureTarget<File> future = Glide.with(MyApplication.getAppContext())
                .load(url).downloadOnly(500, 500);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();

        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // Type 0 requires both lists to be non-empty, type 1 only certificates and type 2 only
        // shipments. The button stays disabled until onSuccess, onError or handler message 1,
        // which blocks a second upload thread.
        if(v.getId()==R.id.submit_credentials){
            if(uploadType==0){
                if(certificateImages.size()!=0) {
                    if(shipmentImages.size() != 0) {
                        //提交图片给服务器
                        submitButton.setEnabled(false);
                        new UploadThread().start();
                    }else {
                        ToastUtils.showShortToast(activity, "请选择样品图图片");
                    }
                }else {
                    ToastUtils.showShortToast(activity, "请选择送货单图片");
                }
            }

            if(uploadType==1){
                if(certificateImages.size()!=0) {
                    //提交图片给服务器
                    submitButton.setEnabled(false);
                    new UploadThread().start();
                }else {
                    ToastUtils.showShortToast(activity, "请选择送货单图片");
                }
            }

            if(uploadType==2){
                if(shipmentImages.size() != 0) {
                    //提交图片给服务器
                    submitButton.setEnabled(false);
                    new UploadThread().start();
                }else {
                    ToastUtils.showShortToast(activity, "请选择样品图图片");
                }
            }

        }
    }

    @Override
    public void onSuccess(int taskcode, Response<String> response) {
        String orderJson =response.body();
        submitButton.setEnabled(true);
        handleUploadResponse(response);
    }

    @Override
    public void onError(int taskcode, Response<String> response) {
        submitButton.setEnabled(true);
        RequestSender.handleFailure(activity, response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before cancelling requests so that a message UploadThread is still about to send
        // is ignored.
        isActive = false;
        OkGo.getInstance().cancelTag(this);
    }

}
