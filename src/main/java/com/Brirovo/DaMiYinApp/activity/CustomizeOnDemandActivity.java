/*
 * Builds an order form for one custom goods item and sends it to the server as a check_order
 * request. initView sends two requests: tag 1 loads first-level categories and tag 2 loads the
 * goods attributes. onSuccess routes each reply by tag, and getResponse rebuilds the grid of
 * cells: category, name, then one cell per attribute. Tapping a cell fills the right-hand drawer,
 * either with a name list (cells 0 and 1) or with option rows and input boxes (cells 2 and up).
 * Choosing an entry writes the cell text and selectedIndexes. currentGroup and currentEtJ are
 * shared state that route typed text and validation to the right attribute and option.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.CustomizeAdaper;
import com.Brirovo.DaMiYinApp.adapter.CustomizelistAdaper;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：按需定制商品的参数选择与下单页面
 */
@BindEventBus
public class CustomizeOnDemandActivity extends BaseActivity implements View.OnClickListener, KeyboardLayout.KeyboardListener, ResponseCallback {
    /**
     * Both inflaters come from this activity: mLayoutInflater builds option rows and inflater
     * builds input-box rows in showAttributeDetail.
     */
    protected LayoutInflater mLayoutInflater;
    protected LayoutInflater inflater;
    /**
     * Holds the non-null attribute entries of the last tag 2 reply, in response order. Order
     * submission and the completeness check read is_number, is_money and is_must from it by grid
     * position minus 2.
     */
    private List<Offer22DTO.DataBean> goodsDataList=new ArrayList<Offer22DTO.DataBean>();
    /**
     * Kept in step with cat2: both are filled together in the tag 3 reply, so a drawer row index
     * in cat2 picks the matching catid here at checkout.
     */
    private List<HomeFragmentDTO.DataBean> secondCategoryList=new ArrayList<HomeFragmentDTO.DataBean>();//商品分类二级列表
    private CustomizeAdaper customizeAdapter;
    private CustomizelistAdaper listAdapter;
    /**
     * responseJson is the raw body of the attribute reply. getSpecJson parses it again to read
     * keys such as minimumN, maximumN, multipleN and longN.
     */
    private String goodsid,goodsauto,goodsName,responseJson;
    private GridView categoryGrid;
    private TextView tv_title,priceView;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    private String goods_spec;
    private LinearLayout noorder,secondLine;
    /**
     * Value TextView of cell 0 or 1 whose name list is open in the drawer; a row tap writes the
     * chosen name into it.
     */
    private TextView lastSelectedView,backto;
    /**
     * Grid position of the cell whose content the drawer last showed. Attribute code subtracts 2
     * from it to index offer2DTO.getData().
     */
    private int currentGroup;
    private ListView listView;
    private String url;
    private Button report_button;
    private DrawerLayout drawerLayout;
    /**
     * Touch-down coordinates on the content view, compared on touch-up to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    /**
     * Labels of the two fixed cells, rebuilt on every attribute reply.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Kept in step with cat1 by the tag 1 reply, so a row index in cat1 is also an index here.
     */
    private List<HomeFragmentDTO.DataBean> firstCategoryList =new ArrayList<HomeFragmentDTO.DataBean>();;
    /**
     * One entry per grid position: the chosen drawer row or option index, or 10000 when nothing is
     * chosen.
     */
    private List<Integer> selectedIndexes =new ArrayList<Integer>();
    /**
     * Display names for the drawer list of cell 0 (cat1) and cell 1 (cat2). The drawer adapter
     * gets these list objects themselves, not copies.
     */
    private List<String> cat1 =new ArrayList<String>(),cat2=new ArrayList<String>();;
    private int childPosition;
    /**
     * Shown only while the soft keyboard is up; onClick compares the clicked view against it to
     * validate the box being edited.
     */
    @BindClick
    @BindView(R.id.param_save_button)
    private Button saveBtn;
    private RelativeLayout percent,relative_qurenzheng;//percent显示折扣价的布局
    private List<String> paramCopyArr = new ArrayList<String>();
    /**
     * Starts as an empty instance and is replaced by the parsed tag 2 reply. Its getData() list is
     * indexed by grid position minus 2.
     */
    private Offer22DTO offer2DTO=new Offer22DTO();
    private NumberFormat nft;
    /**
     * Grid position currently highlighted; -1 means no cell has been highlighted yet.
     */
    private int lastPosition = -1;
    private EditText currentEt;//当前soft输入法挤上去的et自定义规格编辑框
    private int currentEtJ;//当前soft输入法挤上去的et自定义规格editTextList编辑框,所属attribute/sku/parameter j 角标
    /**
     * Only the watcher created last is held here; each input box keeps its own watcher through
     * addTextChangedListener.
     */
    private InputTextWatcher textWatcher;
    @BindView(R.id.list_view_content_iew)
    private View contentView;
    @BindView(R.id.skid_layout)
    private LinearLayout skid_layout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer2;
    }

    @Override
    protected void initData() {

    }

    //表单数据
    private List<Map<String, String>> ParametersList = new ArrayList<Map<String, String>>();
    /**
     * Reads the goodsid, goodname and goodsauto extras, wires views and listeners, and sets up the
     * number format. It then starts the category and attribute requests. The two replies can
     * arrive in either order. Until tag 1 arrives, cat1 is empty and cell 0 opens an empty drawer.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        goodsid=intent.getStringExtra("goodsid");
        goodsName = intent.getStringExtra("goodname");
        goodsauto = intent.getStringExtra("goodsauto");
        tv_title=(TextView)findViewById(R.id.tv_title);
        noorder=(LinearLayout)findViewById(R.id.ll_no_order1);
        noorder.setVisibility(View.GONE);
        tv_title.setText(goodsName);
        backto=(TextView)findViewById(R.id.imgbtn_back);
        backto.setOnClickListener(this);
        categoryGrid=(GridView)findViewById(R.id.gridview);
        listView=(ListView)findViewById(R.id.v4_listview);
        drawerLayout=findViewById(R.id.v4_drawerlayout);
        // The lock stops the user from swiping the drawer open. The code still opens and closes it
        // through openDrawer and closeDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);  // 去除阴影
        // Every branch returns false, so touches still reach the list. The drawer closes only when
        // the up position exactly equals the down position, so any drag or scroll leaves it open.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX=event.getX();
                        downY=event.getY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        if(downX==event.getX() && downY==event.getY()){
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                drawerLayout. closeDrawer(Gravity.RIGHT);// 关闭抽屉
                            }
                        }
                        return false;
                }
                return false;
            }
        });
        report_button = (Button)findViewById(R.id.offer_credentials);
        report_button.setText("立即下单");
        report_button.setOnClickListener(this);
        secondLine = (LinearLayout) findViewById(R.id.line2);//分隔线
        percent = (RelativeLayout) findViewById(R.id.relative);//商品折扣价外层布局
        priceView = (TextView) findViewById(R.id.goods_attr);//商品折扣显示价格
        //商品折扣显示格式转换
        nft = NumberFormat.getInstance();
        nft.setMaximumFractionDigits(2);
        nft.setMinimumFractionDigits(2);
        nft.setGroupingUsed(false);
        relative_qurenzheng = (RelativeLayout) findViewById(R.id.rela_qurenzheng);
        relative_qurenzheng.setOnClickListener(this);
        mLayoutInflater = LayoutInflater.from(this);
        inflater = LayoutInflater.from(this);
        keyboardLayout.setKeyboardListener(this);
        // The banner opening ACActivity is shown only when AppConfig.isAppInForeground is true and
        // isAcStatusPass is false; otherwise it stays hidden. onStateChanged recomputes it later.
        if (AppConfig.isAppInForeground) {
            if (!UserSharedPref.getInstance().isAcStatusPass()){
                relative_qurenzheng.setVisibility(View.VISIBLE);
            }else {
                relative_qurenzheng.setVisibility(View.GONE);
            }
        }else {
            relative_qurenzheng.setVisibility(View.GONE);
        }
        getcategories();
        getlist();
    }

    //获取商品分类
    private void getcategories(){
        // catid 0 asks index.php category_operation for top-level categories. The reply comes back
        // as tag 1 and fills cat1 and firstCategoryList.
        url= ApiConfig.fullBaseUrl + "index.php";//地址拼接
        Map<String, Object> parameters = HttpHelper.getCommonParams();
        parameters.put("act", "category_operation");
        parameters.put("catid", 0);
        parameters.put("goodsid", goodsid);
        RequestSender sender = new RequestSender();
        sender.setCallback(this).post(url, this, this, parameters, 1);
    }
    //获取商品属性
    private void getlist(){
        // Asks goods.php goods_attribute for this item's attributes. The reply comes back as tag 2
        // and is handled by getResponse.
        url= ApiConfig.fullBaseUrl + "goods.php";//地址拼接
        Map<String, Object> parameters = HttpHelper.getCommonParams();
        parameters.put("act", "goods_attribute");
        parameters.put("goodsid", goodsid);
        parameters.put("goodsauto", goodsauto);
        RequestSender sender = new RequestSender();
        sender.setCallback(this).post(url, this, this, parameters, 2);
    }
    //获取商品属性返回对象
    private void getResponse(Response<String> response){
        // Parses the attribute reply into offer2DTO. Only error == 1 with non-null data builds the
        // form; other error values and null data show the empty view. A body that does not parse
        // at all goes to RequestSender.handleFailure.
        responseJson = response.body();
        offer2DTO = JsonUtils.fromJson2(responseJson, Offer22DTO.class);
        if (offer2DTO!=null){
            if (offer2DTO.getError()==1) {
                if (offer2DTO.getData()!=null) {
                    // All four lists are rebuilt together. ParametersList and selectedIndexes are indexed by
                    // grid position: 0 is the category, 1 the goods name, and a position p of 2 or
                    // more belongs to attribute p - 2. Every cell starts at 10000 in selectedIndexes, the
                    // value that order submission treats as nothing chosen.
                    list.clear();
                    goodsDataList.clear();
                    ParametersList.clear();
                    selectedIndexes.clear();
                    list.add("商品分类");
                    list.add("商品名称");
                    // The two fixed cells are always marked is_must "1". isParameterCompleteness
                    // also requires them regardless of that flag.
                    for (int i=0;i<2;i++){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("goods_spec", list.get(i));
                        map.put("elevaluename", "");
                        map.put("is_must", "1");
                        ParametersList.add(map);
                        selectedIndexes.add(10000);
                    }
                    for (int i=0;i<offer2DTO.getData().size();i++){
                        if (offer2DTO.getData().get(i)!=null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("goods_spec", offer2DTO.getData().get(i).getGoods_spec());
                            map.put("elevaluename", "");
                            map.put("is_must", offer2DTO.getData().get(i).getIs_must());
                            goodsDataList.add(offer2DTO.getData().get(i));
                            ParametersList.add(map);
                            selectedIndexes.add(10000);
                        }
                    }
                    // The discount row is shown only when activity_percent parses to a value above
                    // 0; a missing or unreadable value counts as 0.0 and hides it.
                    if (NumberFormatUtil.parseDoubleOr(offer2DTO.getActivity_percent(), 0.0)>0){
                        //代表有优惠
                        percent.setVisibility(View.VISIBLE);
                    }else {
                        percent.setVisibility(View.GONE);
                    }
                    // The adapter is created once over ParametersList. Later replies clear and
                    // refill that same list, so notifyDataSetChanged is enough to redraw.
                    if (customizeAdapter == null) {
                        customizeAdapter = new CustomizeAdaper(this,ParametersList);
                        categoryGrid.setAdapter(customizeAdapter);
                    }else{
                        customizeAdapter.notifyDataSetChanged();
                    }
                    // The item listener is set again on each reply, so it always reads the current
                    // offer2DTO.
                    categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                            if (position > 1) {
                                //动态数据代码
                                listView.setVisibility(View.GONE);
                                skid_layout.setVisibility(View.VISIBLE);
                                showAttributeDetail(offer2DTO.getData(), position);
                            } else {
                                //商品分类与商品名称
                                skid_layout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                List<String> cat=new ArrayList<String>();
                                // The row's value view is saved in lastSelectedView before the
                                // drawer opens, because the row-tap listener below writes into it.
                                View categoryitem=getGridItemView(position,categoryGrid);
                                lastSelectedView=(TextView) categoryitem.findViewById(R.id.goods_attr);//赋值
                                String title = lastSelectedView.getText().toString();//分类值
                                highlightGridItem(position,categoryGrid);
                                // cat refers to cat1 or cat2 itself, so a later tag 1 or tag 3
                                // reply changes what this drawer's adapter shows.
                                if (position == 0){
                                    cat=cat1;
                                }else if (position==1){
                                    cat=cat2;
                                }
                                // Only the name cell is blocked when its list is empty. An empty
                                // cat1 still opens cell 0 with an empty drawer.
                                if (cat.size()==0&&position == 1){
                                    showToast("请先选择商品分类");
                                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                        // 当前抽屉是打开的，则关闭
                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                    }
                                    return;
                                }else{
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    //抽屉
                                    listAdapter = new CustomizelistAdaper(CustomizeOnDemandActivity.this, cat,title,position,selectedIndexes);
                                    listView.setAdapter(listAdapter);
                                    List<String> finalCat = cat;
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                            // currentGroup is updated only when a row is picked,
                                            // not when the drawer opens. showAttributeDetail's
                                            // tap-to-close check relies on this value.
                                            currentGroup=position;
                                            childPosition=position1;
                                            if (position == 0){
                                                // firstCategoryList is filled in step with cat1, so
                                                // the row index picks that category's catid. Picking
                                                // a first-level category asks for its sub-categories
                                                // (tag 3). It also empties the name cell and puts
                                                // selectedIndexes[1] back to 10000, so the completeness check
                                                // asks for a name again.
                                                getCategoryConditions(firstCategoryList.get(childPosition).getCatid());
                                                View categoryitem=getGridItemView(1,categoryGrid);
                                                TextView attr_1=categoryitem.findViewById(R.id.goods_attr);
                                                attr_1.setText("");
                                                attr_1.setHint("请选择(必填)");
                                                selectedIndexes.set(1,10000);
                                            }
                                            // The drawer is open at this point, so the toggle
                                            // closes it.
                                            toggleDrawer();
                                            lastSelectedView.setText(finalCat.get(position1));
                                            Map<String,String> map=new HashMap<String,String>();
                                            map.put("goods_spec",ParametersList.get(position).get("goods_spec"));
                                            map.put("elevaluename",finalCat.get(position1));
                                            // The map is replaced rather than edited: it keeps
                                            // goods_spec and stores the chosen text. selectedIndexes keeps
                                            // the row index, which checkout uses to find the
                                            // catid.
                                            ParametersList.set(position,map);
                                            selectedIndexes.set(position,position1);
                                        }
                                    });
                                }
                            }
                        }
                    });

                }else {
                    noorder.setVisibility(View.VISIBLE);
                    secondLine.setVisibility(View.GONE);
                }
            }else {
                noorder.setVisibility(View.VISIBLE);
                secondLine.setVisibility(View.GONE);

            }
        }else {
            RequestSender.handleFailure(this,response);
        }
    }

    /**
     * 显示属性的具体选择内容
     *
     * @param arr 数据
     * @param i   被点击的属性在网格中的位置(大于1)
     */
    private void showAttributeDetail(List<Offer22DTO.DataBean> arr, int i) {
        // Rebuilds the drawer for attribute i - 2 with one row per option in getGoods_attr().
        // User-defined options also get one input box per count from getInput(). Tapping the same
        // attribute again while the drawer is open only closes it. Rows are cleared and rebuilt on
        // every open, so input boxes are recreated and their text is restored from each option's
        // inputContent.
        KeyboardUtil.hideKeyboard(categoryGrid);
        //判断是否已经点击,若再次点击则关闭抽屉
        if (i == currentGroup && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        //若抽屉中已有内容,先清空再打开
        if (skid_layout.getChildCount()>0) {
            skid_layout.removeAllViews();
            drawerLayout.openDrawer(Gravity.RIGHT);
        }else{
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
        currentGroup = i;
        // Grid position 2 maps to data index 0; for example, a tap on cell 4 reads
        // offer2DTO.getData().get(2).
        int arrPosition=i-2;
        goods_spec=arr.get(arrPosition).getGoods_spec();
        highlightGridItem(currentGroup,categoryGrid);
        // Null when the attribute's raw JSON cannot be read as an object. In that case no input
        // boxes are built for any option of this attribute.
        JSONObject obj = getSpecJson(arrPosition);
        final List<Offer22DTO.DataBean.GoodsAttrBean> elevalueName = arr.get(arrPosition).getGoods_attr();
        for (int j = 0; j < elevalueName.size(); j++) {
            View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            view.setTag(j);
            TextView parameter = (TextView) view.findViewById(R.id.parameter);
            final ImageView check = (ImageView) view.findViewById(R.id.item_abolish);
            LinearLayout custom_parameter_layout=(LinearLayout)view.findViewById(R.id.custom_parameter_layout);
            final View constraintlayout_parameter=view.findViewById(R.id.constraintlayout_parameter);
            skid_layout.addView(view);
            final Offer22DTO.DataBean.GoodsAttrBean bean = elevalueName.get(j);
            // An option with an empty elevaluename shows the attribute's goods_spec as its label.
            if (TextUtils.isEmpty(bean.getElevaluename())) {
                parameter.setText(arr.get(arrPosition).getGoods_spec());
            } else {
                parameter.setText(bean.getElevaluename());
            }
            // Checked options show the green tick and the button colour. An unchecked user-defined
            // option hides the icon entirely; other unchecked options show the arrow.
            check.setImageResource(bean.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
            check.setVisibility(bean.isMyChecked() || bean.getUser_defined() != 1 ? View.VISIBLE : View.GONE);
            parameter.setTextColor(bean.isMyChecked() ? AppConfig.context.getResources().getColor(R.color.button) : AppConfig.context.getResources().getColor(R.color.text_voucher));
            custom_parameter_layout.removeAllViews();
            // Input boxes appear only for options with user_defined == 1 and getInput() above 0,
            // and only when the spec JSON parsed.
            if (bean.getUser_defined() == 1 && bean.getInput() > 0) {
                SparseArray<EditText> editTextList = new SparseArray<>();
                if (obj != null) {//规格json解析成功,才使用自定义布局
                    //显示输入
                    for (int k = 0; k < bean.getInput(); k++) {//几个文本框(解析规格minimum1的步骤)
                        final View editTextLayout =inflater.inflate(R.layout.item_validate_enter, null);
                        editTextLayout.setTag(k);
                        //自定义et焦点切换
                        custom_parameter_layout.addView(editTextLayout);
                        // When is_other is "1", the multi-line box et_validate1 is used and
                        // et_validate is hidden; otherwise et_validate is used.
                        final EditText et_verification = editTextLayout.findViewById("1".equals(arr.get(arrPosition).getIs_other()) ? R.id.et_validate1 : R.id.et_validate);
                        et_verification.setVisibility(View.VISIBLE);
                        if ("1".equals(arr.get(arrPosition).getIs_other())) {
                            editTextLayout.findViewById(R.id.et_validate).setVisibility(View.GONE);
                        }
                        // Drops any filters the layout gave the box; only the money branch below
                        // adds one back.
                        et_verification.setFilters(new InputFilter[]{});
                        editTextList.put(k, et_verification);
                        TextView tv_verification = (TextView) editTextLayout.findViewById(R.id.text);
                        // The flags are checked in order is_number, is_money, is_other. Only the
                        // first "1" found sets the input type; for example, a number attribute
                        // that is also money gets a plain number keyboard.
                        if ("1".equals(arr.get(arrPosition).getIs_number())){
                           et_verification.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }else if("1".equals(arr.get(arrPosition).getIs_money())){
                            et_verification.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
                            et_verification.setFilters(new InputFilter[]{new DecimalInputFilter()});
                        }else  if ("1".equals(arr.get(arrPosition).getIs_other())){
                            et_verification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            et_verification.setSingleLine(false);
                        }else {
                            et_verification.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        //获取焦点
                        final int finalJ = j;
                        // ACTION_UP records this box and its option index j. saveInputContent uses
                        // currentEtJ to decide where typed text goes, and the save button uses it
                        // to choose what to validate. Returning false lets the box still take
                        // focus.
                        et_verification.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    currentEt = et_verification;
                                    currentEtJ = finalJ;
                                }
                                return false;
                            }
                        });
                        textWatcher = new InputTextWatcher(et_verification);
                        // The watcher is attached only after the setText further down, so
                        // restoring the text does not save it under another option.
                        // The textWatcher field only ever points at the watcher created last, so
                        // this must run right after that watcher is made.
                        updateWatcherPosition(k);
                        tv_verification.setVisibility(View.VISIBLE);
                        String s = "";
                        // Text typed before is restored from inputContent key k; with nothing
                        // saved the box starts empty and the cursor sits at the end.
                        if (bean.getInputContent() != null && !TextUtils.isEmpty(bean.getInputContent().get(k))) {
                            s = bean.getInputContent().get(k);
                        }
                        et_verification.setText(s);
                        et_verification.setSelection(s.length());
                        et_verification.addTextChangedListener(textWatcher);
                        //解析json设置tvtext/minimum/maximum
                        String minimum = obj.optString("minimum" + (k + 1));
                        String maximum = obj.optString("maximum" + (k + 1));
                        tv_verification.setText(obj.optString("long" + (k + 1)));
                        String hint = "";
                        if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum)) {
                            // currentGroup was set to i above, so currentGroup - 2 is the same
                            // index as arrPosition.
                            hint = String.format(AppConfig.context.getString(R.string.quote_please_enter1), arr.get(currentGroup-2).getGoods_spec());
                        } else if (!TextUtils.isEmpty(minimum) && !TextUtils.isEmpty(maximum)) {
                            hint = String.format(AppConfig.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                        } else if (!TextUtils.isEmpty(minimum)) {
                            hint = "请输入>=" + minimum + "的值";
                        } else {
                            hint = "请输入<=" + maximum + "的值";
                        }
                        et_verification.setHint(hint);
                    }
                    // The bean keeps its boxes so validateInputs can clear the one that fails.
                    bean.setEditText(editTextList);
                }
            }
            final int finalJ = j;
            // A user-defined option is applied only after its inputs pass validateInputs; any
            // other option is applied at once.
            constraintlayout_parameter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断顺序: 选择项的合法性(正确) -> 设置选择项的数据，刷新UI
                    childPosition = finalJ;
                    if (bean.getUser_defined() == 1) {
                        if (validateInputs(bean.getInputContent(), childPosition)) {
                            applyAttributeSelection(currentGroup, finalJ);
                        }
                    } else {
                        applyAttributeSelection(currentGroup, finalJ);
                    }
                }
            });

        }
    }

    //转码json对象
    private JSONObject getSpecJson(int h) {
        // Re-parses responseJson on each call and returns element h of its data array as a
        // JSONObject, or null. An index out of range gives an empty string from optString. Gson
        // turns that into the JSON text of an empty string, which is not an object, so JSONObject
        // throws and null is returned.
        JSONArray data = null;
        try {
            data = new JSONObject(responseJson).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = data.optString(h);
        if (TextUtils.isEmpty(s)) {
            s = new Gson().toJson(s);
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * 根据位置来获取可视区域内的View
     */
    public View getGridItemView(int pos,GridView categoryGrid) {
        // Rows on screen come from the grid's children. For example, with first visible position 3
        // and 6 children, positions 3 to 8 are visible and position 5 is getChildAt(2). Other
        // positions get a view built by the adapter that is not one of the grid's children.
        int first=categoryGrid.getFirstVisiblePosition();//获取第一个位置的Position坐标
        int last=categoryGrid.getFirstVisiblePosition()+ categoryGrid.getChildCount()-1;//获取最后一个位置的Postiton坐标
        if(pos<first||pos>last){
            //如果输入位置不在第一个位置和最后一个位置之间,直接从适配器中获取view
            return categoryGrid.getAdapter().getView(pos, null, categoryGrid);
        }
        //如果输入位置在第一个位置和最后一个位置之间，从可视的界面中获取view
        return  categoryGrid.getChildAt(pos-first);
    }
    /**
     * GridView item点击高亮设置(要高亮的position，上一个高亮位置记录在lastPosition)
     */
    private void highlightGridItem(int position,GridView categoryGrid) {
        // Repeating the current position does nothing. Otherwise the new cell gets the button
        // colour and its marker view, the previous cell is reset, and lastPosition moves on.
        if (position == lastPosition) {
            return;
        }
        View view = getGridItemView(position,categoryGrid);
        TextView goodsSpec = (TextView)view.findViewById(R.id.goods_spec);
        View goods_spec_view = view.findViewById(R.id.goods_spec_view);
        goodsSpec.setTextColor(getResources().getColor(R.color.button));
        goods_spec_view.setVisibility(View.VISIBLE);
        TextView lastGoodsSpec;
        View lastView;
        if(lastPosition >= 0)
        { //代表非刚初始化值(已经传递过)
            lastView = getGridItemView(lastPosition,categoryGrid);
            lastGoodsSpec = (TextView)lastView.findViewById(R.id.goods_spec);
            View last_goods_spec_view = lastView.findViewById(R.id.goods_spec_view);
            lastGoodsSpec.setTextColor(getResources().getColor(R.color.text_voucher));
            last_goods_spec_view.setVisibility(View.GONE);
        }
        lastPosition = position; //赋值下一个最后一个高亮行位置
    }

    /**
     * 获取二级分类属性
     */
    private void getCategoryConditions(String categoryid){
        // Asks for the sub-categories of the picked first-level catid. The tag 3 reply replaces
        // cat2 and secondCategoryList.
        url= ApiConfig.fullBaseUrl + "index.php";//地址拼接
        Map<String, Object> parameters = HttpHelper.getCommonParams();
        parameters.put("act", "category_operation");
        parameters.put("catid", categoryid);
        parameters.put("goodsid", goodsid);
        RequestSender sender = new RequestSender();
        sender.setCallback(this).post(url, this, this, parameters, 3);
    }

    /**
     * Only a true state re-checks isAcStatusPass and shows or hides the banner; false leaves it as
     * it is.
     */
    @Override
    public void onStateChanged(boolean objArg0) {
        super.onStateChanged(objArg0);
        if (objArg0) {
            if (!UserSharedPref.getInstance().isAcStatusPass()){
                relative_qurenzheng.setVisibility(View.VISIBLE);
            }else {
                relative_qurenzheng.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The save button validates the box last touched (option currentEtJ of attribute currentGroup
     * - 2) and applies that option if it passes. All other clicks go through the id switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveBtn) {
            int j = currentEtJ;
            int position =currentGroup-2;
            if (validateInputs(offer2DTO.getData().get(position).getGoods_attr().get(j).getInputContent(), j))  {
                //设置选择项合法性正确,则设置选择项
                applyAttributeSelection(currentGroup, j);
            }
            return;
        }
        switch (v.getId()){
            case R.id.offer_credentials:
                // A user for whom AppConfig.isAppInForeground is false is sent to LoginActivity
                // and no order is built.
                if (!AppConfig.isAppInForeground) {
                    LoginActivity.start(this,true);
                    return;
                }
                // The && means the completeness check and its toast run only after
                // checkIdentityAuth returns true.
                if (checkIdentityAuth(this)&&isParameterCompleteness()) {
                    String orderurl= ApiConfig.fullBaseUrl + "order.php";
                    // Walks every cell and reads its displayed text. spec collects label:value
                    // pairs, for example "商品分类:A;商品名称:B;颜色:红". spec_value_is_str joins ids with
                    // "_", for example catid 5, catid 12, elevalueid 30 give "5_12_30". Number and
                    // money cells fill goods_number and total_price instead.
                    String goods_number = "",total_price = "",spec = "",spec_value_is_str = "";
                    for (int i=0;i<ParametersList.size();i++){
                        View categoryitem=getGridItemView(i,categoryGrid);
                        TextView attr=(TextView) categoryitem.findViewById(R.id.goods_attr);
                        if (i == 0){
                            spec=ParametersList.get(i).get("goods_spec")+":"+attr.getText().toString();
                            // selectedIndexes[0] and selectedIndexes[1] are valid row indexes here.
                            // isParameterCompleteness has already required text in both cells, and
                            // that text is only set by a row tap, which also stores the row index.
                            spec_value_is_str=firstCategoryList.get(selectedIndexes.get(0)).getCatid();
                        }else if(i == 1){
                            spec_value_is_str = spec_value_is_str+"_"+secondCategoryList.get(selectedIndexes.get(1)).getCatid();
                            spec=spec+";"+ParametersList.get(i).get("goods_spec")+":"+attr.getText().toString();
                        }else{
                            // A cell flagged both number and money sends the same text as
                            // goods_num and total_price.
                            if ("1".equals(goodsDataList.get(i-2).getIs_number())||"1".equals(goodsDataList.get(i-2).getIs_money())){
                                if ("1".equals(goodsDataList.get(i-2).getIs_number())){
                                    goods_number = attr.getText().toString();
                                }
                                if ("1".equals(goodsDataList.get(i-2).getIs_money())){
                                    total_price = attr.getText().toString();
                                }
                            }else{
                                // Optional attributes left at 10000 are left out of both spec and
                                // spec_value_is_str.
                                if (selectedIndexes.get(i)!=10000){
                                    spec_value_is_str=spec_value_is_str+"_"+goodsDataList.get(i-2).getGoods_attr().get(selectedIndexes.get(i)).getElevalueid();
                                    spec=spec+";"+ParametersList.get(i).get("goods_spec")+":"+attr.getText().toString();
                                }
                            }
                        }
                    }
                    // The reply comes back as tag 0 and, on success, opens ConfirmOrderActivity.
                    Map<String, Object> parameters = HttpHelper.getCommonParams();
                    parameters.put("act", "check_order");
                    parameters.put("goods_id", goodsid);
                    parameters.put("goods_num", goods_number);
                    parameters.put("total_price", total_price);
                    parameters.put("spec", spec);
                    parameters.put("spec_value_is_str", spec_value_is_str);
                    RequestSender sender = new RequestSender();
                    sender.setCallback(this).post(orderurl, this, this, parameters, 0);
                }
                break;
            case R.id.rela_qurenzheng:
                // The banner tap opens ACActivity with mark "3", the same target as the dialog in
                // checkIdentityAuth.
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark","3");
                startActivity(intent);
                break;
        }
    }

    //检查用户的身份是否完成认证
    public static boolean checkIdentityAuth(@NonNull final Context context) {
        // Returns true at once when isDownOrder is set. Otherwise it shows a two-button alert and
        // returns false right away without waiting for the user. Button index 1 starts ACActivity
        // with mark "3"; index 0 starts nothing.
        final ConfigSharedPref appConfigPref = ConfigSharedPref.getInstance();
        if (appConfigPref.isDownOrder()) {
            return true;
        }
        AlertView mAlertView = new AlertView("提示", "您尚未进行身份认证,暂无法下单", null, new String[]{"暂不认证", "前往认证"}, null, context, AlertView.Style.Alert, new ItemEventListener() {
            @Override
            public void onItemEvent(Object o, int position) {
                if (position == 1) {
                    Intent intent = new Intent(context, ACActivity.class);
                    intent.putExtra("mark", "3");
                    context.startActivity(intent);
                }
            }
        });
        mAlertView.show();
        return false;
    }

    /**
     * Checks the text shown in each cell. Cells 0 and 1 always need text; attribute cells need it
     * only when is_must is "1". The first empty required cell shows a toast with its goods_spec
     * and stops the check. An empty ParametersList passes.
     */
    private boolean isParameterCompleteness() {
        for (int i=0;i<ParametersList.size();i++){
            View categoryitem=getGridItemView(i,categoryGrid);
            TextView mTvSelection=(TextView) categoryitem.findViewById(R.id.goods_attr);
            if (i>1){
                if (TextUtils.isEmpty(mTvSelection.getText().toString()) && "1".equals(goodsDataList.get(i-2).getIs_must())) {
                    ToastUtils.showShortToast(this, "请选择" +ParametersList.get(i).get("goods_spec"));
                    return false;
                }
            }else{
                if (TextUtils.isEmpty(mTvSelection.getText().toString())) {
                    ToastUtils.showShortToast(this, "请选择" +ParametersList.get(i).get("goods_spec"));
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * Only request code 0 with result code 1 copies the application's paramCopyArr into this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            Logger.logError("Test", "报价返回");
            paramCopyArr = MyApplication.getInstance().getParamCopyArr();
        }
    }
    /**
     * 开关DrawerLayout
     */

    private void toggleDrawer() {
        // Opens the right drawer when closed and closes it when open.
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Replies are routed by the tag given to RequestSender: 0 check_order, 1 top-level categories,
     * 2 attributes, 3 sub-categories. For tags 1 and 3, an unparseable body or null data leaves
     * the previous lists untouched.
     */
    @Override
    public void onSuccess(int customTag, Response<String> response) {
        switch (customTag) {
            case 0:
                // A normal result passes its data as a Serializable extra with address checking
                // turned off; otherwise the server message is shown.
                DiscussPriceOrderedServerResult serverResult = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(serverResult)) {
                    DiscussPriceOrderedDataBean serverResultData = serverResult.getData();
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("is_need_check_address", false);
                    intent.putExtra("response", (Serializable) serverResultData);
                    intent.putExtra("mComeFrom", "orderpayment");
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(this, serverResult.getMessage());
                }
                break;
            case 1:
                HomeFragmentDTO homeDto = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);//首页菜单列表解析实例
                if (homeDto != null && homeDto.getData()!=null){
                    firstCategoryList.clear();
                    cat1.clear();
                    for (int i=0;homeDto.getData().size()>i;i++){
                        // Blank names and names containing "按需定制" are skipped. The name and its
                        // bean are added together, so indexes in cat1 and firstCategoryList stay
                        // aligned.
                        if (!TextUtils.isEmpty(homeDto.getData().get(i).getCatname())&&homeDto.getData().get(i).getCatname().indexOf("按需定制")==-1) {
                            cat1.add(homeDto.getData().get(i).getCatname());
                            firstCategoryList.add(homeDto.getData().get(i));
                        }
                    }
                }
                break;
            case 2:
                getResponse(response);
                break;
            case 3:
                HomeFragmentDTO homeDto1 = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);//首页菜单列表解析实例
                if (homeDto1 != null && homeDto1.getData()!=null){
                    secondCategoryList.clear();
                    cat2.clear();
                    for (int i=0;homeDto1.getData().size()>i;i++){
                        // Same filter as tag 1, keeping cat2 and secondCategoryList aligned for
                        // the checkout lookup.
                        if (!TextUtils.isEmpty(homeDto1.getData().get(i).getCatname())&&homeDto1.getData().get(i).getCatname().indexOf("按需定制")==-1) {
                            cat2.add(homeDto1.getData().get(i).getCatname());
                            secondCategoryList.add(homeDto1.getData().get(i));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Every failure goes to handleFailure. Only a failed attribute request (tag 2) also shows the
     * empty view, since there is then no form to fill.
     */
    @Override
    public void onError(int customTag, Response<String> response) {
        RequestSender.handleFailure(this, response);
        switch (customTag) {
            case 2:
                noorder.setVisibility(View.VISIBLE);
                secondLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * While the keyboard is up the save button replaces the order button, and the reverse happens
     * when it hides. Focus then returns to the last touched box, if any.
     */
    @Override
    public void onKeyboardStateChanged(boolean shown, int keyboardHeight, int visibleHeight) {
        saveBtn.setVisibility(shown ? View.VISIBLE : View.GONE);
        report_button.setVisibility(shown ? View.GONE : View.VISIBLE);
        if (currentEt != null) {
            currentEt.requestFocus();
        }
    }

    /**
     * 设置选择项的数据，刷新UI
     *
     * @param i 属性类别在网格中的位置
     * @param j 属性类别选中选项的角标
     */
    public void  applyAttributeSelection(int i, int j) {
        // Builds the cell text from the option's elevaluename and its inputs joined by "*". For
        // example, an empty name with inputs {0:"20", 1:"30"} gives "20*30", and name "定制" gives
        // "定制*20*30". The drawer is closed and the option index is stored in selectedIndexes.
        int h = i - 2;
        childPosition = j;
        toggleDrawer();
        KeyboardUtil.hideKeyboard(drawerLayout);
        Offer22DTO.DataBean.GoodsAttrBean bean = offer2DTO.getData().get(h).getGoods_attr().get(j);
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // 当前抽屉是打开的，则关闭
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        String s = bean.getElevaluename();
        //二次赋值缓存的集合StringS
        SparseArray<String> strings = bean.getInputContent();
        if (bean.getUser_defined() == 1) {
            // Keys are read as 0 to size - 1, matching the box indexes that InputTextWatcher saves
            // under.
            for (int k = 0; k < strings.size(); k++) {
                if (TextUtils.isEmpty(s)) {
                    s = strings.get(k);
                } else {
                    s += "*" + strings.get(k);
                }
            }
        }
        // On a money attribute with a discount, the first input times activity_percent is shown
        // with two decimals. For example, 200 × 0.8 shows "¥160.00".
        if (NumberFormatUtil.parseDoubleOr(offer2DTO.getActivity_percent(), 0.0)>0&&"1".equals(offer2DTO.getData().get(currentGroup-2).getIs_money())) {
            String price=nft.format(NumberFormatUtil.parseDoubleOr(strings.get(0),0.0) * NumberFormatUtil.parseDoubleOr(offer2DTO.getActivity_percent(),0.0));
            priceView.setText("¥"+price);
        }
        View currentGridView=getGridItemView(i,categoryGrid);
        TextView attr=(TextView) currentGridView.findViewById(R.id.goods_attr);
        attr.setText(s);
        selectedIndexes.set(currentGroup,childPosition);
    }

    /**
     * 验证自定义选择项中的et是否合法，基本逻辑：拼接提示信息，取出相应的et自定义的值判断是否在最小值和最大值之间，不合法则弹出提示
     *
     * @param s An array corresponding to the selection i, j
     * @param j The number of the behavioral attribute j
     * @return boolean If true, set Attribute
     */
    public boolean validateInputs(SparseArray<String> s, int j) {
        // For each of the option's getInput() boxes, the value at key k is checked against
        // minimumN, maximumN and multipleN from the spec JSON, with N = k + 1. The first failure
        // shows a toast, clears that box and returns false. When the spec JSON does not parse, it
        // returns false, so such an option cannot be applied.
        int p=currentGroup-2;
        String strNotice,minimum, maximum, multiple,valStr;
        JSONObject obj = getSpecJson(p);
        if (obj == null) {
            return false;
        }
        double val;
        int attributeNum = offer2DTO.getData().get(p).getGoods_attr().get(j).getInput();//当前个数
        for (int k=0;k<attributeNum;k++){
            minimum = obj.optString("minimum" + (k + 1));
            maximum = obj.optString("maximum" + (k + 1));
            multiple = obj.optString("multiple" + (k + 1));
            strNotice="请输入";
            // The message is built up piece by piece: minimum "10", maximum "100" and multiple "5"
            // give "请输入5的倍数并>=10<=100的值". Only when all three are absent does goods_spec name the
            // field.
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && NumberFormatUtil.parseDoubleOr(multiple, 0.0) <= 0) {
                strNotice = strNotice+ offer2DTO.getData().get(p).getGoods_spec();
            }
            if (NumberFormatUtil.parseDoubleOr(multiple, 0.0) > 0) {
                strNotice=strNotice + multiple+"的倍数并";
            }
            if (!TextUtils.isEmpty(minimum)) {
                strNotice=strNotice+">="+minimum;
            }
            if (!TextUtils.isEmpty(maximum)) {
                strNotice=strNotice+"<="+maximum;
            }
            strNotice = strNotice + "的值";
            // No saved inputs at all fails on box 0, clearing the box held by the bean.
            if (s == null || s.size() == 0) {
                ToastUtils.showShortToast(AppConfig.context, strNotice);
                EditText editText = this.offer2DTO.getData().get(p).getGoods_attr().get(j).getEditText().get(k);
                resetEditText(editText);
                return false;
            }
            valStr = s.get(k);
            if (TextUtils.isEmpty(valStr)) {
                EditText editText = this.offer2DTO.getData().get(p).getGoods_attr().get(j).getEditText().get(k);
                resetEditText(editText);
                ToastUtils.showShortToast(AppConfig.context, strNotice);
                return false;
            } else {
                val = NumberFormatUtil.parseDoubleOr(valStr, 0.0);
            }
            if (!TextUtils.isEmpty(minimum) && !NumberFormatUtil.isGreaterOrEqual(valStr, minimum)) {
                EditText editText = this.offer2DTO.getData().get(p).getGoods_attr().get(j).getEditText().get(k);
                resetEditText(editText);
                ToastUtils.showShortToast(AppConfig.context, strNotice);
                return false;
            }
            // The maximum check calls the same helper as the minimum check, with its arguments
            // swapped.
            if (!TextUtils.isEmpty(maximum) && !NumberFormatUtil.isGreaterOrEqual(maximum, valStr) ) {
                EditText editText = this.offer2DTO.getData().get(p).getGoods_attr().get(j).getEditText().get(k);
                resetEditText(editText);
                ToastUtils.showShortToast(AppConfig.context, strNotice);
                return false;
            }
            //验证是否是倍数
            if (NumberFormatUtil.parseDoubleOr(multiple, 0.0) != 0 && BigDecimal.valueOf(val).remainder(BigDecimal.valueOf(NumberFormatUtil.parseDoubleOr(multiple, 0.0))).signum() != 0) {
                ToastUtils.showShortToast(AppConfig.context, strNotice);
                EditText editText = this.offer2DTO.getData().get(p).getGoods_attr().get(j).getEditText().get(k);
                resetEditText(editText);
                return false;
            }
        }
        //集合检测,若为正确则成功
        return true;
    }

    /**
     * Clearing the text fires the box's watcher, which saves "" into inputContent under that box's
     * key for option currentEtJ.
     */
    private void resetEditText(EditText editText) {
        editText.setText("");
        TextViewUtil.tapEditText(editText);
    }

    /**
     * Acts only on the watcher stored last in textWatcher; showAttributeDetail calls it right
     * after creating each one.
     */
    public void updateWatcherPosition(int i) {
        textWatcher.setPosition(i);
    }

    /**
     * 保存EditText输入内容
     *
     * @param i 角标
     * @param s 内容
     */
    public void saveInputContent(int i, String s) {
        // Stores s under key i in the inputContent of option currentEtJ of attribute currentGroup
        // - 2, creating the SparseArray when absent. The call does nothing unless both indexes
        // pass ListUtils.isValidIndex.
        List<Offer22DTO.DataBean> dataList = offer2DTO.getData();
        int elementPosition=currentGroup-2;
        if (ListUtils.isValidIndex(dataList,elementPosition) && ListUtils.isValidIndex(dataList.get(elementPosition).getGoods_attr(), currentEtJ)) {
                SparseArray<String> sparseArray = offer2DTO.getData().get(elementPosition).getGoods_attr().get(currentEtJ).getInputContent();
                if (sparseArray == null) {
                    sparseArray = new SparseArray<>();
                }
                sparseArray.put(i, s);
                offer2DTO.getData().get(elementPosition).getGoods_attr().get(currentEtJ).setInputContent(sparseArray);
            }
    }
    //自定义et编辑框文本监听
    class InputTextWatcher implements TextWatcher {

        //正在编辑的EditText
        private EditText boundEditText;
        //角标
        private int mPosition;

        /**
         * Each watcher is bound to one box and reads that box's full text, not only the changed
         * part.
         */
        public InputTextWatcher(EditText boundEditText) {
            this.boundEditText = boundEditText;
        }

        /**
         * Key under which this box's text is saved; set once, right after the watcher is created.
         */
        public void setPosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change saves the box's whole current text, so inputContent always holds the
            // latest full value for this key.
            saveInputContent(mPosition, boundEditText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
