/*
 * Holds a quote-editing response: an error code and message, a list of DataBean specification
 * groups, a list of RelationBean links, and activity, region and order-limit text. Each DataBean
 * carries limits, flags and a list of GoodsAttrBean options, and each option also holds local
 * state such as selection, an optional flag, and the EditText views and typed text for its inputs.
 * A few accessors derive a result instead of returning a field: isNoActivityPrice checks
 * activitydesc, isMandatory tests is_must, isPaperSource and isPaperParam delegate to
 * NumberFormatUtil, and getGoodsAttrIds builds an id-to-name map from the options.
 */
package com.Brirovo.DaMiYinApp.bean;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.common.StringUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** 修改报价DTO */
public class Offer22DTO implements Serializable{

    private int error;
    private String message;
    /**
     * Null until setData is called; the list and its elements must be Serializable for the whole
     * object to serialize.
     */
    private List<DataBean> data;
    private List<RelationBean> relation;
    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String activity_percent;
    public String getActivity_percent() {
        return activity_percent;
    }

    public void setActivity_percent(String activity_percent) {
        this.activity_percent = activity_percent;
    }


    /**
     * Read through getOrderLimitArticleUrl; it has no setter, so only whatever fills the object
     * directly can set it.
     */
    private String order_limit_article_url;

    /**
     * activitytitle and activitydesc have getters only; neither has a setter in this class.
     */
    public String getActivitytitle() {
        return activitytitle;
    }

    private String activitytitle;
    private String activitydesc;

    public String getActivitydesc() {
        return activitydesc;
    }

    private boolean isNoActivityPrice;

    /**
     * Derived rather than stored: true whenever activitydesc has text, so null or "" gives false
     * and any non-empty text, even a single space, gives true.
     */
    public boolean isNoActivityPrice() {
        return !TextUtils.isEmpty(activitydesc);
    }

    /**
     * Returns order_limit_set after StringUtil.unescapeNewlines instead of the raw field, so every
     * call reprocesses the stored text.
     */
    public String getOrderLimitSet() {
        return StringUtil.unescapeNewlines(order_limit_set);
    }

    private String order_limit_set;


    /**
     * The region fields are read-only here, each with a getter and no setter.
     */
    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getOrderLimitArticleUrl() {
        return order_limit_article_url;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }



    /**
     * Serializable link record with three named groups, each made of an id, a name and two string
     * lists; the id lists and value lists are held separately, and nothing here checks that they
     * have equal lengths.
     */
    public static class RelationBean implements Serializable {

        private String relaid;
        private String elemasterid;
        private String elemastername;
        private String andid;
        private String andname;
        private String eleviceid;
        private String elevicename;
        /**
         * Setters store the given list itself, so later changes to that list show through the
         * getters.
         */
        private List<String> elemastervalueid;
        private List<String> elemastervalue;
        private List<String> andvalueid;
        private List<String> andvalue;
        private List<String> elevicevalueid;
        private List<String> elevicevalue;

        public String getRelaid() {
            return relaid;
        }

        public void setRelaid(String relaid) {
            this.relaid = relaid;
        }

        public String getElemasterid() {
            return elemasterid;
        }

        public void setElemasterid(String elemasterid) {
            this.elemasterid = elemasterid;
        }

        public String getElemastername() {
            return elemastername;
        }

        public void setElemastername(String elemastername) {
            this.elemastername = elemastername;
        }

        public String getAndid() {
            return andid;
        }

        public void setAndid(String andid) {
            this.andid = andid;
        }

        public String getAndname() {
            return andname;
        }

        public void setAndname(String andname) {
            this.andname = andname;
        }

        public String getEleviceid() {
            return eleviceid;
        }

        public void setEleviceid(String eleviceid) {
            this.eleviceid = eleviceid;
        }

        public String getElevicename() {
            return elevicename;
        }

        public void setElevicename(String elevicename) {
            this.elevicename = elevicename;
        }

        public List<String> getElemastervalueid() {
            return elemastervalueid;
        }

        public void setElemastervalueid(List<String> elemastervalueid) {
            this.elemastervalueid = elemastervalueid;
        }

        public List<String> getElemastervalue() {
            return elemastervalue;
        }

        public void setElemastervalue(List<String> elemastervalue) {
            this.elemastervalue = elemastervalue;
        }

        public List<String> getAndvalueid() {
            return andvalueid;
        }

        public void setAndvalueid(List<String> andvalueid) {
            this.andvalueid = andvalueid;
        }

        public List<String> getAndvalue() {
            return andvalue;
        }

        public void setAndvalue(List<String> andvalue) {
            this.andvalue = andvalue;
        }

        public List<String> getElevicevalueid() {
            return elevicevalueid;
        }

        public void setElevicevalueid(List<String> elevicevalueid) {
            this.elevicevalueid = elevicevalueid;
        }

        public List<String> getElevicevalue() {
            return elevicevalue;
        }

        public void setElevicevalue(List<String> elevicevalue) {
            this.elevicevalue = elevicevalue;
        }
    }

    /**
     * One specification group: its id and sort order, three sets of maximum, minimum, multiple and
     * long strings, flag strings such as is_must and is_paper_source, a local mutex flag, and its
     * option list goods_attr.
     */
    public static class DataBean implements Serializable {
        private String element_id;
        /**
         * Primitive int, so it reads 0 until setElement_sort assigns it.
         */
        private int element_sort;
        private String goods_spec;
        private String is_paper_source;
        /** 是否互斥 */
        private boolean mMutex;

        /**
         * Free text that is stored and returned as is, with no parsing.
         */
        private String sourceData;

        public String getSourceData() {
            return sourceData;
        }

        public void setSourceData(String sourceData) {
            this.sourceData = sourceData;
        }

        public boolean isMutex() {
            return mMutex;
        }

        public void setMutex(boolean mMutex) {
            this.mMutex = mMutex;
        }

        /**
         * The third limit set is declared with the others further down; all limits stay strings
         * and are never parsed or range-checked here.
         */
        public String getMaximum3() {
            return maximum3;
        }

        public void setMaximum3(String maximum3) {
            this.maximum3 = maximum3;
        }

        public String getMinimum3() {
            return minimum3;
        }

        public void setMinimum3(String minimum3) {
            this.minimum3 = minimum3;
        }

        public String getMultiple3() {
            return multiple3;
        }

        public void setMultiple3(String multiple3) {
            this.multiple3 = multiple3;
        }

        public String getLong3() {
            return long3;
        }

        public void setLong3(String long3) {
            this.long3 = long3;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public int getElement_sort() {
            return element_sort;
        }

        public void setElement_sort(int element_sort) {
            this.element_sort = element_sort;
        }

        public String getElement_id() {
            return element_id;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
        }
        /**
         * Limits come in numbered sets 1 to 3, each a maximum, minimum, multiple and long value
         * kept as text; nothing here checks that a minimum does not exceed its maximum.
         */
        private String maximum1;
        private String maximum2;
        private String minimum1;
        private String minimum2;
        private String multiple1;
        private String multiple2;
        private String multiple3;
        private String maximum3;
        private String minimum3;
        private String long1;
        private String long2;
        private String long3;
        private String specname;
        /**
         * Flag strings are kept raw; only is_must and is_paper_source have boolean helpers.
         */
        private String is_other;
        private String is_must;
        private String is_number;
        private String is_money;
        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        public String getIs_number() {
            return is_number;
        }

        public void setIs_number(String is_number) {
            this.is_number = is_number;
        }

        public String getIs_money() {
            return is_money;
        }

        public void setIs_money(String is_money) {
            this.is_money = is_money;
        }

        public String getSpecname() {
            return specname;
        }

        public void setSpecname(String specname) {
            this.specname = specname;
        }

        public String getIs_other() {
            return is_other;
        }

        public void setIs_other(String is_other) {
            this.is_other = is_other;
        }

        public String getIs_must() {
            return is_must;
        }

        public void setIs_must(String is_must) {
            this.is_must = is_must;
        }

        /** 是否必选。1：必须 0：否 */
        public boolean isMandatory() {
            // The constant comes first in equals, so null gives false rather than throwing; only
            // exactly "1" is true, and "0", " 1" or "true" all give false.
            return "1".equals(is_must);
        }

        public String getMaximum1() {
            return maximum1;
        }

        public void setMaximum1(String maximum1) {
            this.maximum1 = maximum1;
        }

        public String getMaximum2() {
            return maximum2;
        }

        public void setMaximum2(String maximum2) {
            this.maximum2 = maximum2;
        }

        public String getMinimum1() {
            return minimum1;
        }

        public void setMinimum1(String minimum1) {
            this.minimum1 = minimum1;
        }

        public String getMinimum2() {
            return minimum2;
        }

        public void setMinimum2(String minimum2) {
            this.minimum2 = minimum2;
        }

        public String getMultiple1() {
            return multiple1;
        }

        public void setMultiple1(String multiple1) {
            this.multiple1 = multiple1;
        }

        public String getMultiple2() {
            return multiple2;
        }

        public void setMultiple2(String multiple2) {
            this.multiple2 = multiple2;
        }

        public String getLong1() {
            return long1;
        }

        public void setLong1(String long1) {
            this.long1 = long1;
        }

        public String getLong2() {
            return long2;
        }

        public void setLong2(String long2) {
            this.long2 = long2;
        }

        public String getIs_paper_source() {
            return is_paper_source;
        }

        /** 是否是供纸类型 */
        public boolean isPaperSource() {

            // Passes the test to NumberFormatUtil.isAtLeastOne instead of comparing with "1" as
            // isMandatory does, so which values count as true is decided there, not here.
            return NumberFormatUtil.isAtLeastOne(is_paper_source);
        }

        public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
            this.goods_attr = goods_attr;
        }



        /**
         * Builds a new map on every call from goods_attr, keyed by elevalueid with elevaluename as
         * the value. When ListUtils.isEmpty reports the list empty, the map stays empty, so the
         * result is never null. A repeated id keeps the name of its last option: options (a, "A4")
         * then (a, "A3") give {a=A3}. A null id becomes the map's single null key.
         */
        public HashMap<String, String> getGoodsAttrIds() {
            HashMap<String, String> map = new HashMap<>();
            if(!ListUtils.isEmpty(goods_attr)) {
                for (GoodsAttrBean bean : goods_attr) {
                    map.put(bean.getElevalueid(), bean.getElevaluename());
                }
                return map;
            }
            return map;
        }

        /**
         * Null until setGoods_attr is called; getGoods_attr returns the stored list itself.
         */
        private List<GoodsAttrBean> goods_attr;

        /**
         * One selectable option: its id and three name strings, the int fields user_defined and
         * input, the is_paper_param flag, and local state for selection, optionality and input
         * fields.
         */
        public static class GoodsAttrBean implements Serializable {

            /** 是否选中 */
            private boolean myChecked;


            public String getIs_paper_param() {
                return is_paper_param;
            }

            /**
             * Same delegation as isPaperSource, applied to this option's is_paper_param.
             */
            public boolean isPaperParam() {
                return NumberFormatUtil.isAtLeastOne(is_paper_param);
            }

            private String is_paper_param;

            /**
             * Returns the stored SparseArray itself, so views added to it later show through.
             */
            public SparseArray<EditText> getEditText() {
                return mEditText;
            }

            /**
             * Stored without copying; SparseArray is not Serializable, so this must be null
             * whenever the enclosing object is serialized, or writing throws
             * NotSerializableException.
             */
            public void setEditText(SparseArray<EditText> mEditText) {
                this.mEditText = mEditText;
            }

            /** 初始化保留输入框  本地使用 */
            private SparseArray<EditText> mEditText;

            /** 初始化记录输入框内容  本地使用 */
            private SparseArray<String> mInputContent;

            /**
             * Same rule as getEditText: the typed-text SparseArray is shared by reference, and it
             * must also be null at serialization time because SparseArray is not Serializable.
             */
            public SparseArray<String> getInputContent() {
                return mInputContent;
            }

            public void setInputContent(SparseArray<String> mInputContent) {
                this.mInputContent = mInputContent;
            }

            /** 初始化保留输入框内容本地 使用 */
            private String elevaluename1;

            /**
             * elevaluename1 and elevaluename2 are separate from elevaluename; getGoodsAttrIds
             * reads only elevaluename.
             */
            public String getElevaluename1() {
                return elevaluename1;
            }

            public void setElevaluename1(String elevaluename1) {
                this.elevaluename1 = elevaluename1;
            }

            /** 是否可选 */
            private boolean isItOptional;

            /**
             * False by default, like myChecked, until the matching setter, named setItOptional, is
             * called.
             */
            public boolean isItOptional() {
                return isItOptional;
            }

            public void setItOptional(boolean mIsItOptional) {
                this.isItOptional = mIsItOptional;
            }

            private String elevalueid;
            private String elevaluename;
            private String elevaluename2;
            /**
             * Primitive ints, so both read 0 until set.
             */
            private int user_defined;
            private int input;
         public void  setElevaluename2( String elevaluename2){
           this.elevaluename2 = elevaluename2;
         }
         public String getElevaluename2(){
          return elevaluename2;
         }

            public String getElevalueid() {
                return elevalueid;
            }

            public void setElevalueid(String elevalueid) {
                this.elevalueid = elevalueid;
            }

            public String getElevaluename() {
                return elevaluename;
            }

            public void setElevaluename(String elevaluename) {
                this.elevaluename = elevaluename;
            }

            public int getUser_defined() {
                return user_defined;
            }

            public void setUser_defined(int user_defined) {
                this.user_defined = user_defined;
            }

            public int getInput() {
                return input;
            }

            public void setInput(int input) {
                this.input = input;
            }

            /** 是否选中 */
            public void setMyChecked(boolean myChecked) {
                // Only stores this option's flag; it does not touch other options in the same
                // group.
                this.myChecked = myChecked;
            }


            /** 是否选中 */
            public boolean isMyChecked() {
                return myChecked;
            }
        }
    }
}
