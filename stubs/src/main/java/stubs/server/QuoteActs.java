package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: quotes and prices - a goods' parameters and the price of a choice of them (module/offerprice,
 * the old Offer3Activity), the order check that turns a quote into a cart line for the confirm screen.
 */
public class QuoteActs implements Server.Acts {

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("goods", "goods_attribute", r -> goodsAttribute(r, store));
        server.on("goods", "ladder_price", r -> Reply.ok("", quote(r, store, goods(r, store))));
        server.on("order", "check_order", r -> checkOrder(r, store));
        server.on("supplier_price", "check_order", r -> checkOrder(r, store));
        server.on("supplier_price", "supplier_ladder_price", r -> supplierPrices(r, store));
        server.page("/supplier.html", r -> supplierPage(r, store));
        server.on("quotation_order", "recommend_supplier", r -> recommendSupplier(r, store));
    }

    /**
     * module/offerprice/bean/OfferProductParametersServerResult: the goods' parameters (a parameter's structure
     * picture, "explain_img") and the user's region; the designation's Offer22DTO reads the goods' order limit notice.
     */
    private static Reply goodsAttribute(Request r, Store store) {
        JsonObject goods = goods(r, store);
        JsonArray data = new JsonArray();
        for (JsonObject spec : specs(store, Store.text(goods, "goodsid"))) {
            JsonObject item = spec.deepCopy();
            item.remove("goodsids");
            item.addProperty("explain_img", r.url(Store.text(spec, "explain_img")));
            data.add(item);
        }
        JsonObject user = r.user();
        return Reply.ok("", data).with("relation", new JsonArray()).with("rtqurl", r.base())
                .with("activity_percent", "0").with("activitytitle", "").with("activitydesc", "")
                .with("province", Store.text(user, "province")).with("city", Store.text(user, "city"))
                .with("district", Store.text(user, "district"))
                .with("order_limit_set", Store.text(goods, "order_limit_set"))
                .with("order_limit_article_url", r.url(Store.text(goods, "order_limit_article_url")));
    }

    /**
     * module/offerprice/bean/OfferPlatformQuoteResultsPageDataBean: the unit price is the sum of the chosen values'
     * prices, the total that times the quantity (a value's "number", or the number typed for a user-defined one).
     */
    static JsonObject quote(Request r, Store store, JsonObject goods) {
        double unit = 0;
        long quantity = 1;
        for (String[] choice : choices(r, store, Store.text(goods, "goodsid"))) {
            JsonObject value = value(store, Store.text(goods, "goodsid"), choice[0]);
            unit += Double.parseDouble(Store.text(value, "price").isEmpty() ? "0" : Store.text(value, "price"));
            if (!Store.text(value, "number").isEmpty()) {
                quantity = Long.parseLong(Store.text(value, "number"));
            } else if ("1".equals(Store.text(value, "user_defined"))) {
                String typed = choice[1].substring(choice[1].lastIndexOf('*') + 1).trim();
                if (!typed.matches("\\d+")) {
                    throw Reply.refuse("请输入数量");
                }
                quantity = Long.parseLong(typed);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("ladder_price", money(unit));
        data.addProperty("total_price", money(unit * quantity));
        data.addProperty("total_wei", "0");
        data.addProperty("activity_price", "");
        data.addProperty("activity_ladder_price", "");
        return data;
    }

    /**
     * The chosen values as {value id, shown text}: from "elevalueidstr" ("11_21") with "goods_attr"
     * ("纸张:铜版纸_数量:自定义*2000"), from "all_ons" (a JSON list whose first entry is the goods), or from
     * "spec_value_is_str" with "spec" ("3_5_51" with "商品分类:画册;商品名称:骑马钉画册;页数:16P": the goods' own
     * values among category and goods ids).
     */
    private static List<String[]> choices(Request r, Store store, String goodsId) {
        List<String[]> out = new ArrayList<>();
        String allOns = r.get("all_ons", "");
        if (!allOns.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(allOns).getAsJsonArray()) {
                JsonObject on = e.getAsJsonObject();
                if (on.has("value_id") && !"0".equals(Store.text(on, "defaultSelect"))) {
                    out.add(new String[]{Store.text(on, "value_id"),
                            on.has("customValue") ? Store.text(on, "customValue") : Store.text(on, "value")});
                }
            }
        } else if (r.get("elevalueidstr", "").isEmpty() && !r.get("spec_value_is_str", "").isEmpty()) {
            String[] ids = r.get("spec_value_is_str").split("_");
            String[] texts = r.get("spec", "").split(";");
            for (int i = 0; i < ids.length; i++) {
                try {
                    value(store, goodsId, ids[i]);
                    out.add(new String[]{ids[i], i < texts.length ? texts[i] : ""});
                } catch (Reply.Refusal notAValue) {
                    // a category or goods id
                }
            }
        } else {
            String[] ids = r.need("elevalueidstr", "请选择商品参数").split("_");
            String[] texts = r.get("goods_attr", "").split("_");
            for (int i = 0; i < ids.length; i++) {
                out.add(new String[]{ids[i], i < texts.length ? texts[i] : ""});
            }
        }
        if (out.isEmpty()) {
            throw Reply.refuse("请选择商品参数");
        }
        return out;
    }

    /**
     * bean/pro/SuppliersPriceDataBean: the suppliers (matching "search") with their price for the chosen values, the
     * quote total times the supplier's "price_rate"; "page" / "pagesize" pages them.
     */
    private static Reply supplierPrices(Request r, Store store) {
        JsonObject goods = goods(r, store);
        double total = Double.parseDouble(Store.text(quote(r, store, goods), "total_price"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject supplier : store.records("suppliers")) {
            if (Store.text(supplier, "supplier_name").contains(r.get("search", ""))) {
                found.add(supplier);
            }
        }
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int page = Integer.parseInt(r.get("page", "1"));
        JsonArray prices = new JsonArray();
        for (JsonObject supplier : found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()))) {
            JsonObject price = supplierPrice(store, supplier, total);
            price.addProperty("equipmenturl", r.url("/supplier.html?supplier_id=" + Store.text(supplier, "supplier_id")
                    + "&goodsid=" + Store.text(goods, "goodsid")));
            prices.add(price);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("totalpage", Math.max(1, (found.size() + size - 1) / size));
        JsonObject data = new JsonObject();
        data.add("pageinfo", pageInfo);
        data.addProperty("zongzhong", "0");
        data.addProperty("is_zhizhang", "0");
        data.addProperty("is_baozhuanghe", "0");
        data.add("supplier_prices", prices);
        return Reply.ok("", data);
    }

    /** bean/pro/SupplierPriceBean: a supplier, its place, its price and the regions it delivers to ("a_ids"). */
    static JsonObject supplierPrice(Store store, JsonObject supplier, double total) {
        String rate = Store.text(supplier, "price_rate");
        JsonObject region = store.find("regions", "region_id", Store.text(supplier, "region_id"));
        JsonObject district = store.find("regions", "region_id", Store.text(supplier, "district"));
        JsonObject area = new JsonObject();
        area.addProperty("city", Store.text(region, "region_id"));
        area.addProperty("city_name", Store.text(region, "region_name"));
        area.addProperty("district", Store.text(district, "region_id"));
        area.addProperty("district_name", Store.text(district, "region_name"));
        JsonObject item = new JsonObject();
        item.addProperty("supplier_id", Store.text(supplier, "supplier_id"));
        item.addProperty("gs_id", Store.text(supplier, "supplier_id"));
        item.addProperty("supplier_uid", Store.text(supplier, "userid"));
        item.addProperty("supplier_name", Store.text(supplier, "supplier_name"));
        item.addProperty("type", "1");
        item.addProperty("is_top", "0");
        item.addProperty("index_service", "5");
        item.addProperty("index_device", "5");
        item.addProperty("index_expect", "5");
        item.addProperty("price", money(total * (rate.isEmpty() ? 1 : Double.parseDouble(rate))));
        item.add("area", area);
        item.add("a_ids", supplier.has("a_ids") ? supplier.get("a_ids").deepCopy() : new JsonArray());
        item.addProperty("is_plat_favourable", "0");
        item.addProperty("is_down_order", Store.text(supplier, "is_down_order").isEmpty() ? "1" : Store.text(supplier, "is_down_order"));
        return item;
    }

    /** The supplier's page (equipmenturl): its name, its place and its unit prices for the goods' values, at its rate. */
    private static String supplierPage(Request r, Store store) {
        JsonObject supplier = store.find("suppliers", "supplier_id", r.get("supplier_id", ""));
        if (supplier == null) {
            throw Reply.refuse("供应商不存在");
        }
        JsonObject goods = goods(r, store);
        JsonObject area = supplierPrice(store, supplier, 0).getAsJsonObject("area");
        String rate = Store.text(supplier, "price_rate");
        String per = "";
        StringBuilder rows = new StringBuilder();
        for (JsonObject spec : specs(store, Store.text(goods, "goodsid"))) {
            per = Store.text(spec, "long1").isEmpty() ? per : Store.text(spec, "long1");
            for (JsonElement e : spec.getAsJsonArray("goods_attr")) {
                if (!Store.text(e.getAsJsonObject(), "price").isEmpty()) {
                    BigDecimal unit = new BigDecimal(Store.text(e.getAsJsonObject(), "price"))
                            .multiply(new BigDecimal(rate.isEmpty() ? "1" : rate)).stripTrailingZeros();
                    rows.append("<tr><td>").append(Store.text(spec, "goods_spec")).append("</td><td>")
                            .append(Store.text(e.getAsJsonObject(), "elevaluename")).append("</td><td>¥")
                            .append((unit.scale() < 2 ? unit.setScale(2) : unit).toPlainString()).append("</td></tr>\n");
                }
            }
        }
        String name = Store.text(supplier, "supplier_name");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n<body><h1>" + name
                + "</h1>\n<p>所在地：" + Store.text(area, "city_name") + Store.text(area, "district_name") + " " + Store.text(supplier, "address")
                + "</p>\n<p>电话：" + Store.text(supplier, "phone") + "</p>\n<h2>" + Store.text(goods, "goodsname") + " 单价"
                + (per.isEmpty() ? "" : "（每" + per + "）") + "</h2>\n<table>\n" + rows + "</table>\n</body></html>";
    }

    /** A supplier the user suggests: listed from now on, taking no orders until the platform signs it up. */
    private static Reply recommendSupplier(Request r, Store store) {
        r.needUser();
        String name = r.need("supplier_name", "请输入供应商名称");
        if (store.find("suppliers", "supplier_name", name) != null) {
            throw Reply.refuse("该供应商已存在");
        }
        JsonObject supplier = new JsonObject();
        supplier.addProperty("supplier_name", name);
        supplier.addProperty("contacts", r.need("supplier_contacts", "请输入联系人"));
        supplier.addProperty("phone", r.need("supplier_phone", "请输入手机号"));
        supplier.addProperty("is_down_order", "0");
        store.insert("suppliers", "supplier_id", supplier);
        return Reply.ok("推荐成功，平台审核后即可下单");
    }

    /**
     * DiscussPriceOrderedDataBean for ConfirmOrderActivity: the quote becomes a cart line (store list "cart", read by
     * the order acts by rec_id), with the user's addresses and rice gold. A chosen supplier ("gs_id") prices it at its
     * rate; without one the line goes to the goods' own supplier.
     */
    private static Reply checkOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject goods = goods(r, store);
        String total = Store.text(quote(r, store, goods), "total_price");
        String chosen = r.get("gs_id", r.get("supplier_id", ""));
        JsonObject supplier = store.find("suppliers", "supplier_id", chosen);
        if (supplier != null) {
            total = Store.text(supplierPrice(store, supplier, Double.parseDouble(total)), "price");
        }
        String attr = r.get("goods_attr", r.get("spec", "").replace(";", "_"));
        JsonObject line = new JsonObject();
        line.addProperty("userid", Store.text(user, "userid"));
        line.addProperty("goodsid", Store.text(goods, "goodsid"));
        line.addProperty("goods_name", Store.text(goods, "goodsname"));
        line.addProperty("goods_thumb", r.url(Store.text(goods, "icon")));
        line.addProperty("goods_attr", attr);
        line.addProperty("goods_number", "1");
        line.addProperty("goods_price", total);
        line.addProperty("subtotal", total);
        line.addProperty("supplier_id", chosen.isEmpty() ? Store.text(goods, "supplier_id") : chosen);
        store.insert("cart", "rec_id", line);
        return Reply.ok("", confirmData(r, store, user, line));
    }

    /** The confirm screen's data for one cart line. */
    static JsonObject confirmData(Request r, Store store, JsonObject user, JsonObject line) {
        String total = Store.text(line, "subtotal");
        JsonObject order = new JsonObject();
        order.addProperty("sub_total", total);
        order.addProperty("order_amount", total);
        order.addProperty("discount_price_total", "0.00");
        order.addProperty("plan_discount", "0.00");
        order.addProperty("supplier_discount", "0.00");
        JsonObject item = new JsonObject();
        item.addProperty("rec_id", Store.text(line, "rec_id"));
        item.addProperty("goods_name", Store.text(line, "goods_name"));
        item.addProperty("goods_thumb", Store.text(line, "goods_thumb"));
        item.addProperty("goods_attr", Store.text(line, "goods_attr"));
        item.addProperty("goods_number", Store.text(line, "goods_number"));
        item.addProperty("formated_subtotal", "¥" + total);
        item.addProperty("activity_price", "");
        JsonArray goodlist = new JsonArray();
        goodlist.add(item);
        JsonObject group = new JsonObject();
        group.add("goodlist", goodlist);
        JsonArray goodsGroups = new JsonArray();
        goodsGroups.add(group);
        JsonArray addresses = new JsonArray();
        for (JsonObject address : store.where("addresses", "userid", Store.text(user, "userid"))) {
            addresses.add(address.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("goods", goodsGroups);
        data.add("user_address", addresses);
        data.addProperty("rice_gold", Store.text(user, "rice_gold"));
        data.addProperty("your_surplus", Store.text(user, "user_money"));
        JsonObject supplier = store.find("suppliers", "supplier_id", Store.text(line, "supplier_id"));
        data.add("a_ids", supplier != null && supplier.has("a_ids") ? supplier.get("a_ids").deepCopy() : new JsonArray());
        data.addProperty("supplier_id", Store.text(line, "supplier_id"));
        data.addProperty("supplier_name", Store.text(supplier, "supplier_name"));
        return data;
    }

    static JsonObject goods(Request r, Store store) {
        JsonObject goods = store.find("goods", "goodsid", r.get("goodsid", r.get("goods_id", "")));
        if (goods == null) {
            throw Reply.refuse("商品不存在");
        }
        return goods;
    }

    /** The parameters ("goods_specs") that name the goods in their "goodsids". */
    private static List<JsonObject> specs(Store store, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject spec : store.records("goods_specs")) {
            if (spec.getAsJsonArray("goodsids").contains(new com.google.gson.JsonPrimitive(goodsId))) {
                out.add(spec);
            }
        }
        return out;
    }

    private static JsonObject value(Store store, String goodsId, String valueId) {
        for (JsonObject spec : specs(store, goodsId)) {
            for (JsonElement e : spec.getAsJsonArray("goods_attr")) {
                if (valueId.equals(Store.text(e.getAsJsonObject(), "elevalueid"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw Reply.refuse("该规格工艺暂无报价");
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
