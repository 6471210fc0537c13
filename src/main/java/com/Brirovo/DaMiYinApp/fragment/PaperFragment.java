/*
 * Builds an editable list of paper choices, one row per choice, backed by the paper list of JSON
 * strings that stays index-aligned with the rows in layout_paper. Tapping the add area opens
 * SelectionOfPaperActivity; onActivityResult copies its extras into fields and calls addViewItem,
 * which appends a row or, when a Key index comes back, rewrites that row. bindRowListeners gives
 * each row an edit listener that reopens the selector with the row's index and a delete listener
 * that drops the row and its entry. getPaper returns the collected list as text.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.activity.SelectionOfPaperActivity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.PaperList1DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;

/**
 * 用纸
 */
public class PaperFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView text_paper,text_paper1;
    private List<ZhizhangBean> printing;
    /**
     * One JSON string per row, in the same order as the children of layout_paper; row listeners
     * look entries up by position.
     */
    private List<String> paper=new ArrayList<>();
    private PaperListDTO paperListDTO=new PaperListDTO();
    private  Map<String ,String> listmap=new HashMap<>();
    private List<Map<String,String>> listmap1=new ArrayList<>();
    private PaperList1DTO.AllOns1Bean paperListDTO1=new PaperList1DTO.AllOns1Bean();
    private   int pag=0;
    /**
     * Values from the latest selector result, read by addViewItem; Key is the index of the row
     * being edited, or empty for a new row.
     */
    private  String spec,papers,wenan,total_price,ladder_price,activity_price,Key; //规格,文案，单价
    private LinearLayout layout_text_paper,layout_paper;
    private LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_paper, container, false);
            // initView runs only on the first inflate, so rows already added survive when the
            // cached root is returned again.
            initView();
        }
        return view;
    }
    private void initView() {
        text_paper=view.findViewById(R.id.text_paper);
        layout_text_paper=view.findViewById(R.id.layout_text_paper);
        layout_text_paper.setOnClickListener(this);
        layout_paper=view.findViewById(R.id.layout_paper);
        layout_paper.removeAllViews();
        inflater = context.getLayoutInflater();

    }

    /*
     *
     *添加View item
     *
     */
    private void addViewItem(View view, String key) {
        // An empty or null key means a new choice: a row is appended and papers is added to the
        // end of paper, keeping both at the same index.
        if (TextUtils.isEmpty(key)) {
            View validateItem = View.inflate(context, R.layout.item_paper_list, null);
            TextView text=validateItem.findViewById(R.id.goods_spec);
            TextView tv_goodsname=validateItem.findViewById(R.id.tv_goodsname);
            TextView tv_orderspec=validateItem.findViewById(R.id.tv_orderspec);
            TextView tv_orderCount=validateItem.findViewById(R.id.tv_orderCount);
            TextView tv_orderCount1=validateItem.findViewById(R.id.tv_orderCount1);
            TextView goods_attr=validateItem.findViewById(R.id.goods_attr);
            text.setText(spec);
            paper.add(papers);
            buildWenan(papers);
            tv_goodsname.setText(wenan);
            tv_orderspec.setText("单价: "+ladder_price);
            tv_orderCount1.setVisibility(View.GONE);
            // A parsed activity_price above 0.0 becomes the subtotal with total_price shown beside
            // it struck through; otherwise total_price is the subtotal. E.g. activity_price "8"
            // and total_price "10" show "小计: ¥8" and a crossed-out "¥10".
            if(ConvertUtil.convertToDouble(activity_price,0.0)>0.0){
                tv_orderCount.setText("小计: ¥"+activity_price);
                tv_orderCount1.setVisibility(View.VISIBLE);
                tv_orderCount1.setText("¥"+total_price);
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Paint.setFlags replaces all flags, so this call overrides the one before it,
                // leaving strike-through plus anti-aliasing.
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }else{
                tv_orderCount.setText("小计: ¥"+total_price);

            }
            // These listeners on this fragment are replaced by bindRowListeners at the end of the
            // method.
            goods_attr.setOnClickListener(this);
            validateItem.setOnClickListener(this);
            layout_paper.addView(validateItem);

        } else {
            // Otherwise the key is a row index: parseInt throws if it is not a number, and the row
            // and the paper entry at that index are rewritten in place.
            final View childAt = layout_paper.getChildAt(Integer.parseInt(Key));
            TextView text=childAt.findViewById(R.id.goods_spec);
            TextView tv_goodsname=childAt.findViewById(R.id.tv_goodsname);
            TextView tv_orderspec=childAt.findViewById(R.id.tv_orderspec);
            TextView tv_orderCount=childAt.findViewById(R.id.tv_orderCount);
            TextView goods_attr=childAt.findViewById(R.id.goods_attr);
            TextView tv_orderCount1=childAt.findViewById(R.id.tv_orderCount1);
            text.setText(spec);
            paper.set(Integer.parseInt(key),papers);
            buildWenan(papers);
            tv_goodsname.setText(wenan);
            tv_orderspec.setText("单价: "+ladder_price);
            // Hidden first so an edited row without an activity price does not keep an old
            // struck-through value.
            tv_orderCount1.setVisibility(View.GONE);
            if(ConvertUtil.convertToDouble(activity_price,0.0)>0.0){
                tv_orderCount.setText("小计: ¥"+activity_price);
                tv_orderCount1.setVisibility(View.VISIBLE);
                tv_orderCount1.setText("¥"+total_price);
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }else{
                tv_orderCount.setText("小计: ¥"+total_price);

            }
            goods_attr.setOnClickListener(this);
            childAt.setOnClickListener(this);
            Key="";

        }
        // Rebinding every row after each add or update keeps the captured positions in step with
        // paper.
        bindRowListeners();

    }
    /*
     *
     *
     * 按当前位置为每个View item 绑定点击和删除事件
     */
    private void bindRowListeners() {
        // Each listener captures its row's position at bind time, so positions go stale once a row
        // is removed; that is why the delete listener calls this method again.
        for (int i = 0; i < layout_paper.getChildCount(); i++) {
            final int finalI = i;
            final View childAt = layout_paper.getChildAt(i);
            TextView goods_attr=childAt.findViewById(R.id.goods_attr);



            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectionOfPaperActivity.class);
                    intent.putExtra("printing",(Serializable)printing);
                    intent.putExtra("paper",(Serializable)paper);
                    // The row's JSON and index go to the selector, so a result carrying that index
                    // back as Key updates this row instead of appending one.
                    intent.putExtra("paperList",paper.get(finalI));
                    intent.putExtra("Key",String.valueOf(finalI));
                    startActivityForResult(intent,1);
                }
            });
            goods_attr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_paper.removeView(childAt);
                    // Both branches drop this row's entry, leaving paper the same length as the
                    // remaining rows.
                    if(paper.size()==1){
                        paper.clear();
                    }else{
                        paper.remove(finalI);
                    }
                    // 删除后重新绑定，使剩余条目的位置与 paper 保持一致
                    bindRowListeners();


                }
            });



        }

    }

    /**
     * Parses one paper JSON into PaperListDTO and joins option and value of each all_ons entry
     * from index 1 on, each ending in ";", into wenan; entry 0 is skipped. Entries 1 and 2 with
     * options "a", "b" and values "1", "2" give "a1;b2;", and a single entry gives "".
     */
    private void buildWenan(String listmap ){
        PaperListDTO paperListDTO1= JsonUtils.fromJson2(listmap, PaperListDTO.class);
        wenan="";
        for(int i=1;i<paperListDTO1.getAll_ons().size();i++){
            wenan=wenan+paperListDTO1.getAll_ons().get(i).getOption()+paperListDTO1.getAll_ons().get(i).getValue()+";";
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_text_paper:
                Intent intent=new Intent(context,SelectionOfPaperActivity.class);
                intent.putExtra("printing",(Serializable)printing);
                intent.putExtra("paper",(Serializable)paper);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DesignationActivity or this cast throws; printing is passed on to
        // every selector launch.
        printing= ((DesignationActivity)activity).getPrinting();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&data!=null){
            Logger.logError("Test","指定印刷="+data.getStringExtra("myresuly"));
            spec=data.getStringExtra("myresuly1");
            papers=data.getStringExtra("myresuly");
            total_price=data.getStringExtra("total_price");
            ladder_price=data.getStringExtra("ladder_price");
            activity_price=data.getStringExtra("activity_price");
            Key=data.getStringExtra("Key");
            addViewItem(view,Key);

        }
    }
    /*用纸
    * */
    public String getPaper(){
        // String.valueOf uses the list's toString, so two entries come out as "[a, b]" and an
        // empty list as "[]".
        String paperText = String.valueOf(paper);
        Logger.logError("Test","指定印刷=goodsid"+paperText);
        return paperText;

    }
}
