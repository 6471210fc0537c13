/*
 * Builds a quote form for one product as a grid of rows, sends the server's picks back as order
 * data, and relies on the host activity for the product id. Two fixed rows come first: a category
 * and a name within that category. The product's attribute rows follow, and choices for any row
 * are picked from a right-side drawer list or from OfferCustom1Activity. Requests go out through
 * Okhttp with this fragment as the callback, and onSuccess fills the shared lists by request code.
 * Three structures stay in step: list1 and selectedIndexes hold one entry per grid row, while
 * catnameList1 holds attribute rows only, so row i (i ≥ 2) maps to catnameList1[i - 2].
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.activity.OfferCustom1Activity;
import com.Brirovo.DaMiYinApp.activity.OrderPaymentActivity;
import com.Brirovo.DaMiYinApp.adapter.CustomizeAdaper;
import com.Brirovo.DaMiYinApp.adapter.CustomizelistAdaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintingFragment extends BaseFragment implements OkhttpBack {
    private String userid;
    private String usertype;
    private String certificate;
    private String url;
    private String goodsid;
    private String catid;
    private View view;
    private TextView tv_title;
    private TextView imgbtn_back;
    private GridView gridview;
    private String goodsauto;
    /**
     * Attribute rows from the goods-attribute response, in grid order starting at grid row 2; null
     * entries are skipped here and in list1 alike, so the offset of 2 holds.
     */
    private List<OfferflDTO.DataBean> catnameList1 = new ArrayList<>();
    private List<HomeFragmentDTO.DataBean> catnameList2 = new ArrayList<>();
    /**
     * One map per grid row with goods_spec (label), elevaluename (picked text) and, until a pick
     * replaces the map, is_must; this exact list object is handed to CustomizeAdaper, so it is
     * only ever cleared and refilled in place.
     */
    private List<Map<String,String>> list1 = new ArrayList<>();
    private CustomizeAdaper customizeAdaper;
    private List<String> list = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ListView listView;
    private CustomizelistAdaper offerListAdaper;
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<>();
    /**
     * Picked option index per grid row, parallel to list1; 10000 marks a row with no pick yet.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();
    private String status;
    private TextView localtextviewNumber;
    /**
     * Category names shown in the drawer for row 0, kept index-aligned with catnameList.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Names shown for row 1, index-aligned with catnameList2 and refilled each time a category is
     * picked.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * Position1 is the grid row and Position2 the option index of the pending choice, read back by
     * onActivityResult after OfferCustom1Activity returns.
     */
    private int Position1;
    private int Position2;
    private List<String> list4 = new ArrayList<>();
    private String result;
    private Button offer_credentials;
    private String goods_spec;
    private LinearLayout ll_no_order;
    private RelativeLayout relative;
    private TextView goods_attr;
    /**
     * Starts as an empty object so onActivityResult can read the discount factor before any
     * response arrives.
     */
    private OfferflDTO offerflDTO = new OfferflDTO();
    /**
     * Price formatter set up in initView: always two decimals and no grouping, so 1234.5 prints as
     * "1234.50".
     */
    private NumberFormat nf;
    /**
     * The inflated view is cached in a field and only inflated once, but initView runs on every
     * call, so both requests are sent again each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_printing, container, false);
        }
        initView();
        return view;
    }

    /**
     * The category request is sent before the attribute request, so list2 is usually filled by the
     * time row 0 can be tapped; the two replies arrive independently through onSuccess.
     */
    private void initView() {
        ll_no_order = view.findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        gridview = view.findViewById(R.id.gridview);
        listView = view.findViewById(R.id.v4_listview);
        drawerLayout = view.findViewById(R.id.v4_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        relative = view.findViewById(R.id.relative);
        goods_attr = view.findViewById(R.id.goods_attr);
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);//设置最多两位小数
        nf.setMinimumFractionDigits(2);//设置最少两位小数
        nf.setGroupingUsed(false);//设置不使用分组
        assignData2();
        assignData();
    }

    /**
     * Loads the saved login values into fields that the later requests reuse, then asks for the
     * top-level categories (catid 0) under request code 3, whose reply fills list2 and
     * catnameList.
     */
    private void assignData2() {
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        status = pref.getString("status", "");
        userid = pref.getString("userid", "");
        usertype = pref.getString("usertype", "");
        // url is a shared field that each request method overwrites just before sending.
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "category_operation");
        map.put("catid", 0);
        map.put("certificate", certificate);//用户校验凭证
        map.put("userType", usertype);//用户类型
        map.put("userid", userid);//用户id
        // goodsid was set in onAttach, which runs before onCreateView, so it is already known
        // here.
        map.put("goodsid", goodsid);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, context, map, 3);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Requests the product's attribute rows under request code 1; the reply goes to processData2,
     * which builds the grid.
     */
    private void assignData() {
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "goods_attribute");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("goodsauto", goodsauto);
        map.put("isdemand", 1);
        // For user type "100" the user id is also sent as salesmanid; otherwise the userid key is
        // written again with the same value.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, context, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Rebuilds the grid from the attribute reply: an error field of 1 is the branch that fills the
     * rows, while any other value or missing data shows the empty view ll_no_order. If parsing
     * yields null, the raw response is handed to Okhttp.ParseError.
     */
    private void processData2(Response<String> response) {
        offerflDTO = JsonUtils.fromJson2(response.body(), OfferflDTO.class);
        if (offerflDTO != null) {
            if (offerflDTO.getError() == 1) {
                if (offerflDTO.getData() != null) {
                    // All four lists are cleared together so that the row offsets and indexes stay
                    // aligned when the attributes are loaded again.
                    list.clear();
                    catnameList1.clear();
                    list1.clear();
                    selectedIndexes.clear();
                    //将商品分类、商品名称作为前两个item
                    list.add("商品分类");
                    list.add("商品名称");
                    // The two fixed rows are always marked required and start with no pick
                    // (10000).
                    for (int i = 0; i < 2; i++) {
                        Map<String,String> map = new HashMap<>();
                        map.put("goods_spec",list.get(i));
                        map.put("elevaluename","");
                        map.put("is_must","1");
                        list1.add(map);
                        selectedIndexes.add(10000);
                    }

                    // Each non-null attribute adds one row to list1, one index to selectedIndexes
                    // and one entry to catnameList1, which keeps row i paired with catnameList1[i
                    // - 2].
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getData().get(i) != null) {
                            Map<String,String> map = new HashMap<>();
                            map.put("goods_spec",offerflDTO.getData().get(i).getGoods_spec());
                            map.put("elevaluename","");
                            map.put("is_must",offerflDTO.getData().get(i).getIs_must());
                            catnameList1.add(offerflDTO.getData().get(i));
                            list1.add(map);
                            selectedIndexes.add(10000);
                        }
                    }
                    relative.setVisibility(View.GONE);
                    //折扣系数大于0时显示
                    if (ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0) > 0) {
                        relative.setVisibility(View.VISIBLE);
                    } else {
                        relative.setVisibility(View.GONE);
                    }
                    // The adapter is created once on list1; later replies refill that same list
                    // and only notify it.
                    if (customizeAdaper == null) {
                        customizeAdaper = new CustomizeAdaper(context, list1);
                        gridview.setAdapter(customizeAdaper);
                    } else {
                        customizeAdaper.notifyDataSetChanged();
                    }

                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            List<String> customizelist = new ArrayList<>();
                            // The tapped row's own text view is kept in localtextviewNumber so a
                            // later drawer pick or activity result can write into it.
                            View localView = getViewByPosition(position, gridview);
                            localtextviewNumber = localView.findViewById(R.id.goods_attr);
                            final String attr = localtextviewNumber.getText().toString();
                            // An attribute row whose only option is user-defined skips the drawer
                            // and goes straight to OfferCustom1Activity; Position2 is 0 because
                            // that single option is index 0.
                            if (position > 1 && catnameList1.get(position - 2).getGoods_attr().size() == 1 && catnameList1.get(position - 2).getGoods_attr().get(0).getUser_defined() == 1) {
                                Position1 = position;
                                Position2 = 0;
                                goods_spec = catnameList1.get(position - 2).getGoods_spec();
                                String wenan = localtextviewNumber.getText().toString();
                                Intent intent = new Intent(context, OfferCustom1Activity.class);
                                intent.putExtra("goods_spec", goods_spec);
                                intent.putExtra("spec", catnameList1.get(position - 2));
                                intent.putExtra("wenan", wenan);
                                intent.putExtra("position1","0");
                                startActivityForResult(intent, 0);
                            } else {
                                // The drawer source depends on the row: row 0 uses the category
                                // names, row 1 uses the names fetched for the picked category, and
                                // any other row lists its attribute's option names in order, so an
                                // option's index equals its index in getGoods_attr().
                                if (position == 0) {
                                    customizelist = list2;
                                } else if (position == 1) {
                                    customizelist = list3;
                                } else {
                                    for (int i = 0; i < catnameList1.get(position - 2).getGoods_attr().size(); i++) {
                                        customizelist.add(catnameList1.get(position - 2).getGoods_attr().get(i).getElevaluename());
                                    }
                                }
                                // Row 1 stays empty until a category pick has brought in names, so
                                // the user is asked to pick a category first instead of being
                                // shown an empty drawer.
                                if (customizelist.size() == 0 && position == 1) {
                                    ToastUtils.showToast(context, "请先选择商品分类");
                                } else {
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    // A new drawer adapter is built on each tap, with the row's
                                    // current text and the shared selectedIndexes.
                                    offerListAdaper = new CustomizelistAdaper(context, customizelist, attr, position, selectedIndexes);
                                    Logger.logError("Test", "指定印刷--报价选择=" + attr);
                                    listView.setAdapter(offerListAdaper);
                                    // The chosen list is copied into a final local so the inner
                                    // listener can read the option text by the tapped index.
                                    final List<String> finalCustomizelist = customizelist;
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, final View view, final int position1, long id) {
                                            Position1 = position;
                                            Position2 = position1;
                                            //获取分类对应的商品名称
                                            if (position == 0) {
                                                assignData1(catnameList.get(position1).getCatid());
                                                TextView localtextviewNumber1 = getViewByPosition(1, gridview).findViewById(R.id.goods_attr);
                                                localtextviewNumber1.setText("");
                                                localtextviewNumber1.setHint("请选择(必填)");
                                                selectedIndexes.set(1, 10000);
                                            }
                                            // An option flagged user-defined closes the drawer and
                                            // opens OfferCustom1Activity, passing the option index
                                            // as a string so the result can be tied to it.
                                            if (position > 1 && catnameList1.get(position - 2).getGoods_attr().get(position1).getUser_defined() == 1) {
                                                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                                }
                                                String wenan = localtextviewNumber.getText().toString();
                                                Intent intent = new Intent(context, OfferCustom1Activity.class);
                                                intent.putExtra("goods_spec", goods_spec);
                                                intent.putExtra("spec", catnameList1.get(position - 2));
                                                intent.putExtra("wenan", wenan);
                                                intent.putExtra("position1","" + position1);
                                                startActivityForResult(intent, 0);
                                            } else {
                                                // The drawer is open at this point, so this toggle
                                                // closes it.
                                                showDrawerLayout();
                                                localtextviewNumber.setText(finalCustomizelist.get(position1));
                                                Map<String,String> map = new HashMap<>();
                                                map.put("goods_spec",list1.get(position).get("goods_spec"));
                                                map.put("elevaluename",finalCustomizelist.get(position1));
                                                // The row's map is replaced by one holding only the
                                                // label and the picked text, and the option index
                                                // goes into selectedIndexes for later id lookups.
                                                list1.set(position, map);
                                                selectedIndexes.set(position, position1);
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    });

                } else {
                    ll_no_order.setVisibility(View.VISIBLE);
                }


            } else {
                ll_no_order.setVisibility(View.VISIBLE);
            }
        } else {
            Okhttp.ParseError(context, response);
        }
    }

    /**
     * Asks for the names under the picked category (request code 2); onSuccess case 2 replaces
     * list3 and catnameList2 with the reply.
     */
    private void assignData1(String catid) {
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "category_operation");
        map.put("certificate", certificate);//用户校验凭证
        map.put("catid", catid);
        map.put("userid", userid);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);//用户id
        }
        map.put("userType", usertype);//用户类型
        map.put("goodsid", goodsid);
        map.put("froms", "Android");
        new Okhttp().OnHttps1(url, context, context, map, 2);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Builds the order parameters, or returns an empty map when Onffer finds a required row empty.
     * Rows with text are walked in grid order, and rows left empty are skipped. spec joins
     * "label:value" pairs with "_", and spec_value_is_str joins the ids of the picked items the
     * same way: for example category catid 5, name catid 12 and option elevalueid 30 give
     * "5_12_30".
     */
    public Map<String, Object> onSpec() {
        Map<String, Object> map = new HashMap<>();
        String spec = "";
        if (Onffer() == true) {
            String spec_value_is_str = "";
            String goods_num = "";
            String total_price = "";
            map = new HashMap<>();
            for (int i = 0; i < list1.size(); i++) {
                TextView localtextviewNumber1 = getViewByPosition(i, gridview).findViewById(R.id.goods_attr);
                if (!TextUtils.isEmpty(localtextviewNumber1.getText().toString())) {
                    if (i == 0) {
                        spec = list1.get(i).get("goods_spec") + ":" + localtextviewNumber1.getText().toString();
                        // selectedIndexes holds indexes into list2 and list3, which are built in step
                        // with catnameList and catnameList2. That keeps the picked index valid for
                        // looking up the catid.
                        spec_value_is_str = catnameList.get(selectedIndexes.get(0)).getCatid();
                    } else if (i == 1) {
                        // The name's catid is read through the index stored for row 1, which
                        // points into catnameList2.
                        spec_value_is_str += "_" + catnameList2.get(selectedIndexes.get(1)).getCatid();
                        spec += "_" + list1.get(i).get("goods_spec") + ":" + localtextviewNumber1.getText().toString();
                    } else {
                        // Quantity rows (is_number "1") and amount rows (is_money "1") go only
                        // into goods_num and total_price, not into spec; every other attribute
                        // also adds an entry keyed by its specname with "goods_spec;value".
                        if (!"1".equals(catnameList1.get(i - 2).getIs_number()) && !"1".equals(catnameList1.get(i - 2).getIs_money())) {
                            spec_value_is_str += "_" + catnameList1.get(i - 2).getGoods_attr().get(selectedIndexes.get(i)).getElevalueid();
                            spec += "_" + list1.get(i).get("goods_spec") + ":" + localtextviewNumber1.getText().toString();
                            map.put(catnameList1.get(i - 2).getSpecname(), catnameList1.get(i - 2).getGoods_spec() + ";" + localtextviewNumber1.getText().toString());
                        } else {
                            if ("1".equals(catnameList1.get(i - 2).getIs_number())) {
                                goods_num = localtextviewNumber1.getText().toString();
                            }
                            if ("1".equals(catnameList1.get(i - 2).getIs_money())) {
                                total_price = localtextviewNumber1.getText().toString();
                            }
                        }
                    }
                }
            }
            map.put("goods_id", goodsid);
            map.put("total_price", total_price);
            map.put("spec", spec);
            map.put("goods_num", goods_num);
            map.put("total_price", total_price);
            map.put("spec_value_is_str", spec_value_is_str);
            Logger.logError("Test", "报价订单参数=" + spec);
        } else {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Checks the rows in grid order: the first two are always required, and attribute rows only
     * when their is_must is "1". The first empty required row shows a toast naming its label and
     * stops the check.
     */
    private boolean Onffer() {
        boolean flag = true;
        for (int i = 0; i < list1.size(); i++) {
            TextView localtextviewNumber1 = getViewByPosition(i, gridview).findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(localtextviewNumber1.getText().toString()) && (i <= 1 || "1".equals(catnameList1.get(i - 2).getIs_must()))) {
                ToastUtils.showToast(context, "请选择" + list1.get(i).get("goods_spec"));
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Handles the return from OfferCustom1Activity. A result code of 1 means values were entered;
     * they are read from MyApplication's custom list rather than from the intent and written into
     * the row recorded in Position1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    Logger.logError("Test", "报价返回");
                    String edit1 = "";
                    list4 = MyApplication.getApplication().getCustom();
                    // The entered values are joined with "*", so ["3", "4"] becomes "3*4" and an
                    // empty list gives "".
                    for (int i = 0; i < list4.size(); i++) {
                        if (i == 0) {
                            edit1 = list4.get(i);
                        } else {
                            edit1 += "*" + list4.get(i);
                        }
                    }

                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // For an amount row when a discount applies, the discounted price is the first
                    // entered value times the factor: "200" and "0.85" give "¥170.00".
                    if (ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0) > 0 && "1".equals(catnameList1.get(Position1 - 2).getIs_money())) {
                        goods_attr.setText("¥" + nf.format(ConvertUtil.convertToDouble(list4.get(0), 0) * ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0)));
                    }
                    localtextviewNumber.setText(edit1);
                    // Records the option index chosen before the activity opened so onSpec can
                    // look up its elevalueid.
                    selectedIndexes.set(Position1, Position2);
                }
                break;
            case 1:
                Logger.logError("Test", "报价返回32154");
                break;
        }
    }

    /**
     * Finds the view for a grid row. A visible row returns its on-screen child, where for example
     * first visible 4 and 6 children give 4..9, so row 6 is child 2. Any other row gets a new view
     * from the adapter built with no recycled view, and text written to that view does not reach
     * the screen.
     */
    public View getViewByPosition(int pos, GridView gridview) {
        final int firstListItemPosition = gridview.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridview.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return gridview.getAdapter().getView(pos, null, gridview);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return gridview.getChildAt(childIndex);
        }
    }

    /**
     * Toggles the right-hand drawer: it opens it if closed and closes it if open.
     */
    private void showDrawerLayout() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Each reply is matched to its request by the code passed to OnHttps or OnHttps1.
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Request codes: 1 is goods attributes, 2 is names for a
        // chosen category, 3 is top-level categories.
        switch (requestCode) {
            case 0:
                Logger.logError("Test", "报价订单参数_立即下单=" + response.body());
                // Code 0 is first read as a plain map: only when its data field is itself an
                // object is it parsed as Offer4DTO and, with error 1, passed to
                // OrderPaymentActivity; otherwise its message is shown.
                Map map = JsonUtils.fromJsonMap(response.body());
                if (map.get("data") instanceof Map) {
                    Offer4DTO offer4DTO = JsonUtils.fromJson2(response.body(), Offer4DTO.class);
                    if (offer4DTO != null) {
                        if (offer4DTO.getError() == 1) {
                            Intent intent = new Intent(context, OrderPaymentActivity.class);
                            intent.putExtra("response", offer4DTO.getData());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(context, offer4DTO.getMessage());
                        }

                    }
                } else {
                    ToastUtils.showToast(context, (String) map.get("message"));
                }
                break;
            case 1:
                processData2(response);
                break;
            case 2:
                HomeFragmentDTO homeFragmentDTO = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);
                if (homeFragmentDTO != null && homeFragmentDTO.getData() != null) {
                    catnameList2.clear();
                    list3.clear();
                    // Names with empty text or containing the excluded marker are dropped from
                    // both lists together, so list3[k] and catnameList2[k] stay the same entry.
                    for (int k = 0; homeFragmentDTO.getData().size() > k; k++) {
                        if (!TextUtils.isEmpty(homeFragmentDTO.getData().get(k).getCatname()) && homeFragmentDTO.getData().get(k).getCatname().indexOf("按需定制") == -1) {
                            list3.add(homeFragmentDTO.getData().get(k).getCatname());
                            catnameList2.add(homeFragmentDTO.getData().get(k));
                        }
                    }
                }
                break;
            case 3:
                HomeFragmentDTO homeFragmentDTO1 = JsonUtils.fromJson2(response.body(), HomeFragmentDTO.class);
                if (homeFragmentDTO1 != null && homeFragmentDTO1.getData() != null) {
                    catnameList.clear();
                    list2.clear();
                    // Same filter as for names, with one more excluded marker, keeping list2 and
                    // catnameList aligned for the index lookup in onSpec.
                    for (int j = 0; homeFragmentDTO1.getData().size() > j; j++) {
                        if (!TextUtils.isEmpty(homeFragmentDTO1.getData().get(j).getCatname()) && !TextUtils.isEmpty(homeFragmentDTO1.getData().get(j).getCatname()) && homeFragmentDTO1.getData().get(j).getCatname().indexOf("按需定制") == -1 && homeFragmentDTO1.getData().get(j).getCatname().indexOf("纸张") == -1) {
                            list2.add(homeFragmentDTO1.getData().get(j).getCatname());
                            catnameList.add(homeFragmentDTO1.getData().get(j));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Every failure is passed to Okhttp.ParseError; only a failed attribute request also shows the
     * empty view, since without it there are no rows to show.
     */
    @Override
    public void onError(int requestCode, Response<String> response) {
        switch (requestCode) {
            case 1:
                Okhttp.ParseError(context, response);
                ll_no_order.setVisibility(View.VISIBLE);
                break;
            case 2:
                Okhttp.ParseError(context, response);
                break;
            case 3:
                Okhttp.ParseError(context, response);
                break;
        }
    }

    /**
     * The host must be a DesignationActivity or the casts throw; the product id and goodsauto are
     * read here because the requests in initView need them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        goodsid = ((DesignationActivity) activity).getGoodsid();
        goodsauto = ((DesignationActivity) activity).getGoodsauto();
    }
}
