/*
 * Shows the paper selections the user has configured as item views inside paperContainer, and
 * keeps paperList in step with them as one JSON string per item. Tapping the header launches
 * SelectionOfPaperActivity with request code 1 to add a paper. Tapping an item launches it with
 * that item's JSON and index to edit it. onActivityResult copies the returned spec, JSON and
 * prices into fields; addOrUpdatePaperItem then appends a new view or rewrites the indexed one,
 * and rebinds every item's listeners. DesignationActivity reads the result through getPaperList.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectionOfPaperActivity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.PaperList1DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定纸张属性内容
 *
 */

public class PaperFragment extends BaseFragment implements View.OnClickListener {
        private View view;
        private TextView paperText;
public PaperFragment() {
    }
    private LinearLayout paperTextLayout;
/**
 * One JSON string per item view, in the same order as paperContainer's children, so a child's
 * index is also its index here.
 */
private List<String>paperList = new ArrayList<>();
    private LinearLayout paperContainer;
    private LayoutInflater inflater;
    private PaperListDTO paperDto = new PaperListDTO();
    private Map<String,String> paperOptions = new HashMap<> ();
private  List<Map<String, String>>optionMaps= new ArrayList<> ();
private PaperList1DTO.AllOns1Bean allOnsBean =new PaperList1DTO.AllOns1Bean() ;

private int itemIndex=0;

    /**
     * Values from the latest SelectionOfPaperActivity result, consumed by addOrUpdatePaperItem.
     */
    private String activity_price;
    private String ladder_price;
    private String paperResult;
    private String spec;
    private String wenan;
    private String total_price;
    /**
     * Null or empty means the latest result adds a new item; otherwise it is the decimal index of
     * the item being edited.
     */
    private String selectedIndex;
    /**
     * Printing list taken from DesignationActivity in onAttach and forwarded to
     * SelectionOfPaperActivity.
     */
    private List<ZhizhangBean> printing;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so showing the fragment again returns the same view and
        // initView runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_paper, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        paperText = view.findViewById(R.id.text_paper);
        paperTextLayout = view.findViewById(R.id.layout_text_paper);
        paperTextLayout.setOnClickListener(this);
        paperContainer = view.findViewById(R.id.layout_paper);
        paperContainer.removeAllViews();
        inflater = activity.getLayoutInflater();
    }

    /**
     * With an empty index, a new item view is inflated, filled and appended, and its JSON is
     * appended to paperList. Otherwise the existing child at that index is refilled and its
     * paperList entry replaced, so the list and the children stay the same length.
     */
    private void addOrUpdatePaperItem(View view,String selectedIndex) {
     if (TextUtils.isEmpty(selectedIndex)) {
       View paperView = View.inflate(activity, R.layout.item_paper_list, null);
TextView goods_spec=paperView.findViewById(R.id.goods_spec);
TextView tv_goodsname =paperView.findViewById(R.id.tv_goodsname);
TextView tv_orderspec= paperView.findViewById(R.id.tv_orderspec);
TextView tv_orderCount=paperView.findViewById(R.id.tv_orderCount);
TextView   tv_orderCount1 = paperView.findViewById(R.id.tv_orderCount1);
TextView goods_attr= paperView.findViewById(R.id.goods_attr);
goods_spec.setText(spec);
paperList.add(paperResult);
// Sets wenan from the JSON before it is shown in the name field.
buildDescription(paperResult);
tv_goodsname.setText(wenan);
tv_orderspec.setText("单价: "+ladder_price);
tv_orderCount1.setVisibility(View.GONE);
// A positive activity price becomes the subtotal, with the total struck through beside it; a
// missing or unparseable value counts as 0.0 and only the total shows. For example, activity 80
// and total 100 give 小计: ¥80 next to a struck ¥100.
if (NumberFormatUtil.parseDoubleOr(activity_price, 0.0) > 0.0) {
    tv_orderCount.setText(String.format("小计: ¥%s", activity_price));
    tv_orderCount1.setVisibility(View.VISIBLE);
    tv_orderCount1.setText(String.format("¥%s", total_price));
    tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
} else {
    tv_orderCount.setText(String.format("小计: ¥%s", total_price));
}
      goods_attr.setOnClickListener(this);
paperView.setOnClickListener(this);
paperContainer.addView(paperView);
       } else {
           // The Key must be the decimal index of an existing child, as passed out by the item
           // listener in bindItemListeners.
           View paperItemView = paperContainer.getChildAt(Integer.parseInt(this.selectedIndex));
           TextView paperNameTv = paperItemView.findViewById(R.id.goods_spec);
           TextView wenanTv = paperItemView.findViewById(R.id.tv_goodsname);
           TextView unitPriceTv = paperItemView.findViewById(R.id.tv_orderspec);
           TextView priceTotalTv = paperItemView.findViewById(R.id.tv_orderCount);
           TextView removeBtn = paperItemView.findViewById(R.id.goods_attr);
           TextView tv_orderCount1 = paperItemView.findViewById(R.id.tv_orderCount1);
           paperNameTv.setText(spec);
           paperList.set(Integer.parseInt(selectedIndex), paperResult);
           buildDescription(paperResult);
           wenanTv.setText(wenan);
           unitPriceTv.setText("单价: " + ladder_price);
           tv_orderCount1.setVisibility(View.GONE);
           if (NumberFormatUtil.parseDoubleOr(activity_price, 0.0) > 0.0) {
               priceTotalTv.setText(String.format("小计: ¥%s", activity_price));
               tv_orderCount1.setVisibility(View.VISIBLE);
               tv_orderCount1.setText(String.format("¥%s", total_price));
               tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
               tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
           } else {
               priceTotalTv.setText(String.format("小计: ¥%s", total_price));
           }
           removeBtn.setOnClickListener(this);
           paperItemView.setOnClickListener(this);
           // reset index after edit completed
           this.selectedIndex="";
       }
         // Runs after both branches, so every item, a new one included, gets listeners tied to its
         // current index.
         bindItemListeners();
    }
    private void bindItemListeners() {
        // Each item's click and remove listeners capture the loop index, so they must be rebound
        // whenever children shift. Removing item 1 of 3 moves the former item 2 to index 1, and
        // the rebind makes its listeners use 1.
        for (int i = 0; i < paperContainer.getChildCount(); i++) {
            final View paperItemView = paperContainer.getChildAt(i);
            final int index = i;
            TextView removeBtn = paperItemView.findViewById(R.id.goods_attr);
            paperItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SelectionOfPaperActivity.class);
                    intent.putExtra("printing", (Serializable) printing);
                    intent.putExtra("paper", (Serializable) paperList);
                    // The item's own JSON and its index go along, so the result can be written
                    // back over that same item.
                    intent.putExtra("paperList", paperList.get(index));
                    intent.putExtra("Key", String.valueOf(index));
                    startActivityForResult(intent, 1);
                }
            });
            removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paperContainer.removeView(paperItemView);
                    if (paperList.size() == 1) {
                        paperList.clear();
                    } else {
                        paperList.remove(index);
                    }
                    // indices of the remaining items have shifted
                    bindItemListeners();
                }
            });
        }
    }
    /**
     * 构建纸张描述
     *
     * @param paperResult 从SelectionOfPaperActivity返回的纸张配置结果（JSON）
     */
    private void buildDescription(String paperResult) {
        // paperResult must parse into a PaperListDTO with a non-null all_ons list. The loop starts
        // at index 1, so the first entry is left out, and each later entry adds option, value and
        // a semicolon: entries (A,1),(B,2),(C,3) give B2;C3;.
        PaperListDTO dt = JsonUtils.fromJson2(paperResult, PaperListDTO.class);
        this.wenan = "";
        for (int i = 1; i < dt.getAll_ons().size(); i++) {
            wenan += dt.getAll_ons().get(i).getOption() + dt.getAll_ons().get(i).getValue() + ";";
        }
    }
    /**
     * Only the header tap is routed here; item taps and removals end up on the listeners
     * bindItemListeners sets.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转页面
            case R.id.layout_text_paper:
                Intent intent = new Intent(activity, SelectionOfPaperActivity.class);
                intent.putExtra("printing", (Serializable) printing);
                intent.putExtra("paper", (Serializable) paperList);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to DesignationActivity, so this fragment only works inside that activity,
        // and takes the list reference once, at attach time.
        printing = ((DesignationActivity)activity).getPrintingList();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request,result,data);
        // Any result code is accepted as long as the request code is 1 and data is present.
        if (request == 1 && data != null) {
            Logger.logError("Test", "指定印刷="+data.getStringExtra("myresuly"));
               spec = data.getStringExtra("myresuly1");
               paperResult = data.getStringExtra("myresuly");
               total_price = data.getStringExtra("total_price");
               ladder_price = data.getStringExtra("ladder_price");
               activity_price = data.getStringExtra("activity_price");
               // When Key is absent, getStringExtra returns null, which TextUtils.isEmpty treats
               // as empty, so the result is appended as a new item.
               this.selectedIndex = data.getStringExtra("Key");
               addOrUpdatePaperItem(view,this.selectedIndex);
        }
    }

    public String getPaperList() {
        // String.valueOf uses the list's toString form: two entries a and b give [a, b], and no
        // entries give [].
        String paperSelection = String.valueOf(paperList);
        Logger.logError("Test", "指定印刷=goodsid"+paperSelection);
        return paperSelection;
    }
}
