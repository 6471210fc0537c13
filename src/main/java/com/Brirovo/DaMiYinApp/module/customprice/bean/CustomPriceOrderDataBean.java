/*
 * Holds one custom-price order as mapped by Gson from the server's JSON keys, plus one local flag,
 * isFromListOpen. Many server fields are strings with "1" meaning yes, and the boolean getters
 * turn them into flags. Derived getters format the underscore-and-colon attribute strings for
 * display, fall back from customer price to supplier price, and compute a sale-tool price from the
 * attached marketing-tool data. The bean is Parcelable so it can travel between screens:
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomPriceOrderDataBean extends BaseBean
{
    @SerializedName("supplier_name")
    private String supplierName;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_price")
    private String customerPrice;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("goods_img")
    private String goodsImg;
    @SerializedName("goods_number")
    private String goodsNumber;
    /**
     * Attribute text is read as "name:value" segments joined by "_", the format that every
     * goods-attr formatter below splits on.
     */
    @SerializedName("goods_attr")
    private String goodsAttr;
    /**
     * Optional shorter attribute text. getGoodsAttrThumbFormat prefers it and falls back to
     * goodsAttr.
     */
    @SerializedName("goods_attr_thumb")
    private String goodsAttrThumb;
    @SerializedName("status_text")
    private String statusText;
    /**
     * The server sends "1" for yes. isContainPostage() treats any other value, including null, as
     * no. The same applies to isContainTax.
     */
    @SerializedName("is_express")
    private String isContainPostage;
    @SerializedName("is_tax")
    private String isContainTax;
    @SerializedName("remark")
    private String remark;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("status")
    private String status;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_mobile_phone")
    private String contactMobilePhone;
    @SerializedName("marketingtools")
    private CustomPriceSaleToolDataBean saleToolData; // 营销工具数据

    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("sku_str")
    private String skuStr;
    @SerializedName("weight")
    private String weight;
    @SerializedName("price")
    private String price;
    @SerializedName("is_plat_favourable")
    private String isPlatFavourable;
    @SerializedName("plant_price")
    private String plantPrice;

    @SerializedName("user_id")
    private String userId; // 用户id
    @SerializedName("quotation_ordersn")
    private String quotationOrderSn; // 报价单号
    @SerializedName("supplier_id")
    private String supplierId; // 供应商id
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_attr_id")
    private String goodsAttrId; // 商品属性id
    @SerializedName("goods_param")
    private String goodsParam; // 商品参数
    /**
     * Also used as the customer price when customer_price is empty; see getCustomerPrice.
     */
    @SerializedName("supplier_price")
    private String supplierPrice; // 供应商报价
    @SerializedName("customer_number")
    private String customerNumber;
    @SerializedName("profit_percent")
    private String profitPercent; // 利润百分比
    @SerializedName("order_profit")
    private String orderProfit; // 订单利润
    @SerializedName("demand")
    private String demand; // 用户需求
    @SerializedName("create_time")
    private String createTime; // 创建时间
    @SerializedName("q_id")
    private String qId; // 询价id

    @SerializedName("unit_price")
    private String unitPrice; // 单价
    @SerializedName("title")
    private String shareTitle;
    @SerializedName("content")
    private String shareContent;

    @SerializedName("is_marketing_tools")
    private String isOpenSaleTool; // 是否开启利润营销工具
    @SerializedName("plan_profit")
    private String planProfit; // 计划利润

    @SerializedName("quotationlog")
    private DiscussPriceRecordBean discussPriceData; // 询价日志数据
    @SerializedName("orderinfo")
    private OrderInfoBean orderInfo;

    // 逻辑字段
    private boolean isFromListOpen; // 是否从列表进入

    @SerializedName("qo_id")
    private String qoId; // 报价id

    @SerializedName("id")
    private String id;
    @SerializedName("sid")
    private String sid;
    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("iszhizhang")
    private String isPager;
    @SerializedName("zhiprice")
    private String pagerPrice;
    @SerializedName("preview_share_url")
    private String previewShareUrl; // 预览分享地址

    public String getPreviewShareUrl()
    {
        return previewShareUrl;
    }

    public String getPagerPrice()
    {
        return pagerPrice;
    }

    /**
     * Only the exact string "1" counts as true. Null, "0" or any other value gives false.
     */
    public boolean isPager()
    {
        return "1".equals(isPager);
    }

    public OrderInfoBean getOrderInfo()
    {
        return orderInfo;
    }

    public DiscussPriceRecordBean getDiscussPriceData()
    {
        return discussPriceData;
    }

    public String getContactName()
    {
        return contactName;
    }

    public String getContactMobilePhone()
    {
        return contactMobilePhone;
    }

    public boolean isUseSaleTool()
    {
        return "1".equals(isOpenSaleTool);
    }

    public String getPlanProfit()
    {
        return planProfit;
    }

    /**
     * Returns 0 when the order carries no marketing-tool data, whatever price is passed in.
     */
    public double getSaleToolPrice(double customerPrice)
    {
        if (null == saleToolData)
        {
            return 0;
        }

        // 类型1：按原价减去百分比计算，其他类型：按原价乘以百分比计算
        String platformType = saleToolData.getSaleToolType();
        // A missing or unparsable tool value becomes 0. In that case type "1" returns the full
        // price and any other type returns 0.
        double platformValue = NumberFormatUtil.parseDoubleOr(saleToolData.getSaleToolValue(), 0d);
        double priceValue;
        // Type "1" takes the percentage off: price 200 with value 10 gives 200 × 90 / 100 = 180.
        if ("1".equals(platformType))
        {
            priceValue = customerPrice * (100 - platformValue) / 100;
        }
        else
        {
            // Any other type, including null, keeps only the percentage: price 200 with value 10
            // gives 200 × 10 / 100 = 20.
            priceValue = customerPrice * platformValue / 100;
        }

        return NumberFormatUtil.roundAmount(priceValue);
    }

    public CustomPriceSaleToolDataBean getSaleToolData()
    {
        return saleToolData;
    }

    public boolean isFromListOpen()
    {
        return isFromListOpen;
    }

    public void setIsFromListOpen(boolean isFromListOpen)
    {
        this.isFromListOpen = isFromListOpen;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public String getShareTitle()
    {
        return shareTitle;
    }

    public String getShareContent()
    {
        return shareContent;
    }

    public String getId()
    {
        return id;
    }

    public String getSid()
    {
        return sid;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getCustomerNumber()
    {
        return customerNumber;
    }

    public String getProfitPercent()
    {
        return profitPercent;
    }

    public String getOrderProfit()
    {
        return orderProfit;
    }

    public String getDemand()
    {
        return demand;
    }

    public String getIsContainPostage()
    {
        return isContainPostage;
    }

    public String getIsContainTax()
    {
        return isContainTax;
    }

    public String getQoId()
    {
        return qoId;
    }

    /**
     * Empty or null customer_price falls back to supplier_price. The result can still be null if
     * both are missing.
     */
    public String getCustomerPrice()
    {
        return TextUtils.isEmpty(customerPrice) ? supplierPrice : customerPrice;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getUnitPrice()
    {
        return unitPrice;
    }

    public boolean isContainPostage()
    {
        return "1".equals(isContainPostage);
    }

    public boolean isContainTax()
    {
        return "1".equals(isContainTax);
    }

    /**
     * Returns the display yes or no word derived from the "1" flag.
     */
    public String isContainPostageString()
    {
        return isContainPostage() ? "是" : "否";
    }

    public String isContainTaxString()
    {
        return isContainTax() ? "是" : "否";
    }

    public void setGoodsAttr(String goodsAttr)
    {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsNumber(String goodsNumber)
    {
        this.goodsNumber = goodsNumber;
    }

    public void setIsContainPostage(String isContainPostage)
    {
        this.isContainPostage = isContainPostage;
    }

    public void setIsContainTax(String isContainTax)
    {
        this.isContainTax = isContainTax;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setCustomerPrice(String customerPrice)
    {
        this.customerPrice = customerPrice;
    }

    public void setSupplierName(String supplierName)
    {
        this.supplierName = supplierName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public String getGoodsImg()
    {
        return goodsImg;
    }

    public String getGoodsNumber()
    {
        return goodsNumber;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getSkuId()
    {
        return skuId;
    }

    public String getSkuStr()
    {
        return skuStr;
    }

    public String getWeight()
    {
        return weight;
    }

    public String getPrice()
    {
        return price;
    }

    public boolean isPlatFavourable()
    {
        return "1".equals(isPlatFavourable);
    }

    public String getPlantPrice()
    {
        return plantPrice;
    }

    /**
     * Shows the supplier price only when it parses to a positive number that differs from the
     * platform price. Supplier "12.5" with platform "10" gives true; "12.5" with "12.5" gives
     * false. A missing supplier price parses as 0 and gives false. The floats are compared
     * exactly.
     */
    public boolean isNeedShowSupplierPrice()
    {
        float supplyPrice = NumberFormatUtil.parseFloatOr(supplierPrice, 0);
        float plantPriceNum = NumberFormatUtil.parseFloatOr(plantPrice, 0);
        return supplyPrice > 0 && supplyPrice != plantPriceNum;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getQuotationOrderSn()
    {
        return quotationOrderSn;
    }

    public String getSupplierId()
    {
        return supplierId;
    }

    public String getSupplierName()
    {
        return supplierName;
    }

    public String getGoodsId()
    {
        return goodsId;
    }

    public String getGoodsAttr()
    {
        return goodsAttr;
    }

    /**
     * Turns every "_" into a full-width semicolon so the attributes fit on one list line, for
     * example "color:red_size:L" becomes "color:red；size:L". Empty or null gives "".
     */
    public String getListGoodsAttr()
    {
        if (TextUtils.isEmpty(goodsAttr))
        {
            return "";
        }

        return goodsAttr.replaceAll("_", "；");
    }

    /**
     * Never returns null: empty or null input gives an empty list.
     */
    public ArrayList<String> getGoodsAttrList()
    {
        ArrayList<String> attrList = new ArrayList<>();
        if (TextUtils.isEmpty(goodsAttr))
        {
            return attrList;
        }

        String[] tempArray1 = goodsAttr.split("_");
        for (String temp : tempArray1)
        {
            // Segments without a colon are dropped, and any text after a second colon is lost. For
            // example, "color:red_x_a:b:c" gives ["color：red", "a：b"].
            String[] tempArray2 = temp.split(":");
            if (tempArray2.length > 1)
            {
                attrList.add(tempArray2[0] + "：" + tempArray2[1]);
            }
        }

        return attrList;
    }

    /**
     * Puts each segment on its own line and uses a full-width colon: "color:red_size:L" gives
     * "color：red\nsize：L". Neither "_" nor ":" is special in a regex, so replaceAll replaces them
     * literally.
     */
    public String getGoodsAttrFormat()
    {
        if (TextUtils.isEmpty(goodsAttr))
        {
            return "";
        }

        String tempGoodsAttr = goodsAttr.replaceAll("_", "\n");
        return tempGoodsAttr.replaceAll(":", "：");
    }

    /**
     * Uses the thumbnail text when present, otherwise the same result as getGoodsAttrFormat.
     */
    public String getGoodsAttrThumbFormat()
    {
        if (TextUtils.isEmpty(goodsAttrThumb))
        {
            return getGoodsAttrFormat();
        }
        else
        {
            String tempGoodsAttrThumb = goodsAttrThumb.replaceAll("_", "\n");
            return tempGoodsAttrThumb.replaceAll(":", "：");
        }
    }

    public String getGoodsAttrThumb()
    {
        return goodsAttrThumb;
    }

    public void setGoodsAttrThumb(String goodsAttrThumb)
    {
        this.goodsAttrThumb = goodsAttrThumb;
    }

    /**
     * Formats the demand text like the attributes: "_" becomes a line break and ":" becomes a
     * full-width colon. Empty or null gives "".
     */
    public String getDemandFormat()
    {
        if (TextUtils.isEmpty(demand))
        {
            return "";
        }

        String tempDemand = demand.replaceAll("_", "\n");
        return tempDemand.replaceAll(":", "：");
    }

    public String getGoodsAttrId()
    {
        return goodsAttrId;
    }

    public String getGoodsParam()
    {
        return goodsParam;
    }

    public String getSupplierPrice()
    {
        return supplierPrice;
    }

    public String getStatus()
    {
        return status;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public String getqId()
    {
        return qId;
    }

    /**
     * The empty constructor lets Gson and other callers create an instance without a parcel.
     */
    public CustomPriceOrderDataBean()
    {
    }

    /**
     * Rebuilds a bean through the protected Parcel constructor, which must read the fields back in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CustomPriceOrderDataBean> CREATOR =
        new Parcelable.Creator<CustomPriceOrderDataBean>()
        {
            public CustomPriceOrderDataBean createFromParcel(Parcel source)
            {
                return new CustomPriceOrderDataBean(source);
            }

            public CustomPriceOrderDataBean[] newArray(int size)
            {
                return new CustomPriceOrderDataBean[size];
            }
        };

    /**
     * The field order here is the wire format. A new field has to be added at the same position
     * here and in the Parcel constructor, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.skuId);
        dest.writeString(this.skuStr);
        dest.writeString(this.weight);
        dest.writeString(this.price);
        dest.writeString(this.isPlatFavourable);
        dest.writeString(this.plantPrice);
        dest.writeString(this.userId);
        dest.writeString(this.quotationOrderSn);
        dest.writeString(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImg);
        dest.writeString(this.goodsNumber);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsAttrThumb);
        dest.writeString(this.goodsAttrId);
        dest.writeString(this.goodsParam);
        dest.writeString(this.supplierPrice);
        dest.writeString(this.customerPrice);
        dest.writeString(this.customerName);
        dest.writeString(this.customerNumber);
        dest.writeString(this.profitPercent);
        dest.writeString(this.orderProfit);
        dest.writeString(this.demand);
        dest.writeString(this.id);
        dest.writeString(this.sid);
        // Nested parcelables are written with the same flags. The constructor reads each one with
        // its own class loader.
        dest.writeParcelable(this.saleToolData, flags);
        dest.writeString(this.planProfit);
        dest.writeString(this.isOpenSaleTool);
        dest.writeString(this.status);
        dest.writeString(this.statusText);
        dest.writeString(this.createTime);
        dest.writeString(this.qId);
        dest.writeString(this.orderId);
        dest.writeString(this.unitPrice);
        dest.writeString(this.isContainPostage);
        dest.writeString(this.isContainTax);
        dest.writeString(this.remark);
        dest.writeString(this.qoId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.contactName);
        dest.writeString(this.contactMobilePhone);
        // The boolean is stored as one byte, 1 or 0, because it is written without a boolean
        // helper. The constructor reads any non-zero byte as true.
        dest.writeByte(this.isFromListOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.isPager);
        dest.writeString(this.pagerPrice);
        dest.writeString(this.previewShareUrl);
        dest.writeParcelable(this.discussPriceData, flags);
        dest.writeParcelable(this.orderInfo, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected CustomPriceOrderDataBean(Parcel in)
    {
        this.skuId = in.readString();
        this.skuStr = in.readString();
        this.weight = in.readString();
        this.price = in.readString();
        this.isPlatFavourable = in.readString();
        this.plantPrice = in.readString();
        this.userId = in.readString();
        this.quotationOrderSn = in.readString();
        this.supplierId = in.readString();
        this.supplierName = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.goodsImg = in.readString();
        this.goodsNumber = in.readString();
        this.goodsAttr = in.readString();
        this.goodsAttrThumb = in.readString();
        this.goodsAttrId = in.readString();
        this.goodsParam = in.readString();
        this.supplierPrice = in.readString();
        this.customerPrice = in.readString();
        this.customerName = in.readString();
        this.customerNumber = in.readString();
        this.profitPercent = in.readString();
        this.orderProfit = in.readString();
        this.demand = in.readString();
        this.id = in.readString();
        this.sid = in.readString();
        this.saleToolData = in.readParcelable(CustomPriceSaleToolDataBean.class.getClassLoader());
        this.planProfit = in.readString();
        this.isOpenSaleTool = in.readString();
        this.status = in.readString();
        this.statusText = in.readString();
        this.createTime = in.readString();
        this.qId = in.readString();
        this.orderId = in.readString();
        this.unitPrice = in.readString();
        this.isContainPostage = in.readString();
        this.isContainTax = in.readString();
        this.remark = in.readString();
        this.qoId = in.readString();
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.contactName = in.readString();
        this.contactMobilePhone = in.readString();
        this.isFromListOpen = in.readByte() != 0;
        this.isPager = in.readString();
        this.pagerPrice = in.readString();
        this.previewShareUrl = in.readString();
        this.discussPriceData = in.readParcelable(DiscussPriceRecordBean.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject template)
    {

    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
}
