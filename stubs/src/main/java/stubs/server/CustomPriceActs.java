package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: custom price orders (报价单, "quotation_orders") - made from a supplier's price for a quote, listed,
 * closed, deleted, shared to a customer at the user's own price ("quotation_shares"), the customer's price requests
 * and the user's answers ("quotationlog" of an order), the companies and customers a share names ("user_companies",
 * "user_customers"), and the order check for the confirm screen. Callers: module/customprice/*.
 */
public class CustomPriceActs implements Server.Acts {

    static final String[] STATUS = {"待确认", "已确认", "已下单", "已关闭"};

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("quotation_order", "add_quotation_order", r -> addOrder(r, store));
        server.on("quotation_order", "quotation_order_list", r -> orderList(r, store));
        server.on("quotation_order", "quotation_order_detail", r -> Reply.ok("", orderView(r, store, order(r, store, r.get("qid")))));
        server.on("quotation_order", "close_quotation_order", r -> closeOrder(r, store));
        server.on("quotation_order", "del_quotation_order", r -> deleteOrder(r, store));
        server.on("quotation_order", "check_quotation_order", r -> checkOrder(r, store));
        server.on("supplier_price", "quotation_ladder_price", r -> orderSuppliers(r, store));
        server.on("quotation_order", "add_share_quotation_order", r -> addShare(r, store));
        server.on("quotation_order", "share_quotation_order_detail", r -> Reply.ok("", shareView(r, store, share(r, store))));
        server.on("quotation_order", "share_quotation_order_record", r -> shareRecord(r, store));
        server.page("/share/quotation.html", r -> sharePage(r, store));
        server.on("quotation_order", "add_quotation_log", r -> answerPrice(r, store));
        server.on("quotation_order", "cancel_quotation_log", r -> rejectPrice(r, store));
        server.on("quotation_order", "quotation_log_list", r -> priceLog(r, store));
        server.on("quotation_order", "select_supplier", r -> selectSupplier(r, store));
        server.on("quotation_order", "add_user_company", r -> saveCompany(r, store));
        server.on("quotation_order", "user_customer_list", r -> Reply.ok("", mine(r, store, "user_customers")));
        server.on("quotation_order", "add_user_customer", r -> saveCustomer(r, store));
        server.on("quotation_order", "del_user_customer", r -> deleteMine(r, store));
    }

    /** A custom price order from a supplier's price for the quote (supplier list, "Custom price"). */
    private static Reply addOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject goods = QuoteActs.goods(r, store);
        JsonObject supplier = store.find("suppliers", "supplier_id", r.need("supplierid", "请选择供应商"));
        if (supplier == null) {
            throw Reply.refuse("供应商不存在");
        }
        double total = Double.parseDouble(Store.text(QuoteActs.quote(r, store, goods), "total_price"));
        JsonObject order = new JsonObject();
        order.addProperty("user_id", Store.text(user, "userid"));
        order.addProperty("supplier_id", Store.text(supplier, "supplier_id"));
        order.addProperty("goods_id", Store.text(goods, "goodsid"));
        order.addProperty("goods_attr", r.get("goods_attr", r.get("spec", "")));
        order.addProperty("goods_attr_id", r.get("elevalueidstr", r.get("spec_value_is_str", "")));
        order.addProperty("goods_number", "1");
        String price = QuoteActs.supplierPrice(store, supplier, total).get("price").getAsString();
        order.addProperty("plant_price", price);
        order.addProperty("supplier_price", price);
        order.addProperty("status", "0");
        order.addProperty("sid", "");
        order.addProperty("create_time", Store.now());
        store.insert("quotation_orders", "q_id", order);
        order.addProperty("quotation_ordersn", "BJ" + LocalDate.now().toString().replace("-", "") + Store.text(order, "q_id"));
        return Reply.ok("报价单已生成", orderView(r, store, order));
    }

    /** The user's orders; "status" 0 to 3, -1 all. */
    private static Reply orderList(Request r, Store store) {
        JsonObject user = r.needUser();
        String status = r.get("status", "-1");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.where("quotation_orders", "user_id", Store.text(user, "userid"))) {
            if ("-1".equals(status) || status.equals(Store.text(order, "status"))) {
                found.add(0, order);
            }
        }
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int page = Integer.parseInt(r.get("page", "1"));
        JsonArray out = new JsonArray();
        for (JsonObject order : found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()))) {
            out.add(orderView(r, store, order));
        }
        return Reply.ok("", out);
    }

    /** module/customprice/bean/CustomPriceOrderDataBean: an order with its goods, supplier, price request and, once ordered, its order (orderinfo). */
    static JsonObject orderView(Request r, Store store, JsonObject order) {
        JsonObject goods = store.find("goods", "goodsid", Store.text(order, "goods_id"));
        JsonObject supplier = store.find("suppliers", "supplier_id", Store.text(order, "supplier_id"));
        JsonObject item = order.deepCopy();
        item.addProperty("status_text", STATUS[Integer.parseInt(Store.text(order, "status"))]);
        item.addProperty("goods_name", Store.text(goods, "goodsname"));
        item.addProperty("goods_img", r.url(Store.text(goods, "icon")));
        item.addProperty("supplier_name", Store.text(supplier, "supplier_name"));
        item.addProperty("price", Store.text(order, "plant_price"));
        item.addProperty("unit_price", Store.text(order, "plant_price"));
        if (!order.has("customer_price")) {
            item.addProperty("customer_price", Store.text(order, "plant_price"));
        }
        if (order.has("quotationlog")) {
            JsonObject log = order.getAsJsonObject("quotationlog").deepCopy();
            log.remove("rounds");
            log.addProperty("maxcount", String.valueOf(DemandActs.MAX_ROUNDS));
            item.add("quotationlog", log);
        }
        JsonObject placed = store.find("orders", "order_id", Store.text(order, "order_id"));
        if (placed != null) {
            item.add("orderinfo", OrderActs.info(r, store, placed, false));
        }
        return item;
    }

    private static Reply closeOrder(Request r, Store store) {
        JsonObject order = ownOrder(r, store);
        if (!"0".equals(Store.text(order, "status")) && !"1".equals(Store.text(order, "status"))) {
            throw Reply.refuse("该报价单不能关闭");
        }
        order.addProperty("status", "3");
        return Reply.ok("报价单已关闭");
    }

    /** Only an order not shared yet can be deleted. */
    private static Reply deleteOrder(Request r, Store store) {
        JsonObject order = ownOrder(r, store);
        if (!Store.text(order, "sid").isEmpty()) {
            throw Reply.refuse("已分享的报价单不能删除");
        }
        store.list("quotation_orders").remove(order);
        return Reply.ok("报价单已删除");
    }

    /**
     * A confirmed order goes to the confirm screen as a cart line at its supplier's price; a "supplier_id" (chosen on
     * the confirm screen) moves the order to that supplier at its price.
     */
    private static Reply checkOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject order = ownOrder(r, store);
        if (!"1".equals(Store.text(order, "status"))) {
            throw Reply.refuse("报价单尚未确认");
        }
        JsonObject supplier = store.find("suppliers", "supplier_id", r.get("supplier_id", ""));
        if (supplier != null && !Store.text(supplier, "supplier_id").equals(Store.text(order, "supplier_id"))) {
            String price = Store.text(orderSupplierPrice(store, order, supplier), "price");
            order.addProperty("supplier_id", Store.text(supplier, "supplier_id"));
            order.addProperty("plant_price", price);
            order.addProperty("supplier_price", price);
        }
        JsonObject goods = store.find("goods", "goodsid", Store.text(order, "goods_id"));
        String price = Store.text(order, "plant_price");
        JsonObject line = new JsonObject();
        line.addProperty("userid", Store.text(user, "userid"));
        line.addProperty("goodsid", Store.text(goods, "goodsid"));
        line.addProperty("goods_name", Store.text(goods, "goodsname"));
        line.addProperty("goods_thumb", r.url(Store.text(goods, "icon")));
        line.addProperty("goods_attr", Store.text(order, "goods_attr"));
        line.addProperty("goods_number", Store.text(order, "goods_number"));
        line.addProperty("goods_price", price);
        line.addProperty("subtotal", price);
        line.addProperty("supplier_id", Store.text(order, "supplier_id"));
        line.addProperty("q_id", Store.text(order, "q_id"));
        store.insert("cart", "rec_id", line);
        JsonObject data = QuoteActs.confirmData(r, store, user, line);
        data.addProperty("q_id", Store.text(order, "q_id"));
        return Reply.ok("", data);
    }

    /** bean/pro/SuppliersPriceDataBean for an order ("qid"): every supplier that takes orders, at its price for it. */
    private static Reply orderSuppliers(Request r, Store store) {
        JsonObject order = ownOrder(r, store);
        JsonArray prices = new JsonArray();
        for (JsonObject supplier : store.records("suppliers")) {
            JsonObject price = orderSupplierPrice(store, order, supplier);
            price.addProperty("equipmenturl", r.url("/supplier.html?supplier_id=" + Store.text(supplier, "supplier_id")
                    + "&goodsid=" + Store.text(order, "goods_id")));
            prices.add(price);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", 1);
        pageInfo.addProperty("totalpage", 1);
        JsonObject data = new JsonObject();
        data.add("pageinfo", pageInfo);
        data.add("supplier_prices", prices);
        return Reply.ok("", data);
    }

    /** A supplier's price for the order's goods: the order's price at its own supplier's rate, at this one's. */
    private static JsonObject orderSupplierPrice(Store store, JsonObject order, JsonObject supplier) {
        String rate = Store.text(store.find("suppliers", "supplier_id", Store.text(order, "supplier_id")), "price_rate");
        double total = Double.parseDouble(Store.text(order, "plant_price")) / (rate.isEmpty() ? 1 : Double.parseDouble(rate));
        return QuoteActs.supplierPrice(store, supplier, total);
    }

    /** Shares the order to a customer at the user's price: the order now names the share and the customer. */
    private static Reply addShare(Request r, Store store) {
        JsonObject order = order(r, store, r.get("q_id"));
        if (!Store.text(order, "user_id").equals(Store.text(r.needUser(), "userid"))) {
            throw Reply.refuse("报价单不存在");
        }
        String price = r.need("customer_price", "请输入客户报价");
        if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) {
            throw Reply.refuse("请输入正确的客户报价");
        }
        JsonObject share = new JsonObject();
        share.addProperty("q_id", Store.text(order, "q_id"));
        for (String field : new String[]{"customer_name", "customer_number", "goods_number", "demand", "is_tax", "is_express",
                "remark", "is_marketing_tools"}) {
            share.addProperty(field, r.get(field, ""));
        }
        share.addProperty("share_supplier_name", r.need("supplier_name", "请输入供应商名称"));
        share.addProperty("contact_name", r.need("contact_name", "请输入联系人"));
        share.addProperty("contact_mobile_phone", r.need("contact_mobile_phone", "请输入联系电话"));
        share.addProperty("customer_price", price);
        share.addProperty("create_time", Store.now());
        store.insert("quotation_shares", "sid", share);
        order.addProperty("sid", Store.text(share, "sid"));
        order.addProperty("customer_name", Store.text(share, "customer_name"));
        order.addProperty("customer_price", price);
        return Reply.ok("分享已创建", shareView(r, store, share));
    }

    /** A share: its order as the customer gets it, with the link to send. */
    private static JsonObject shareView(Request r, Store store, JsonObject share) {
        JsonObject item = orderView(r, store, order(r, store, Store.text(share, "q_id")));
        for (String field : share.keySet()) {
            item.add(field, share.get(field).deepCopy());
        }
        item.addProperty("supplier_name", Store.text(share, "share_supplier_name"));
        item.addProperty("share_url", r.url("/share/quotation.html?sid=" + Store.text(share, "sid")));
        item.addProperty("preview_share_url", r.url("/share/quotation.html?sid=" + Store.text(share, "sid") + "&preview=1"));
        item.addProperty("title", "报价单");
        item.addProperty("content", Store.text(item, "goods_name") + " 报价 ¥" + Store.text(share, "customer_price"));
        return item;
    }

    /** The share's page (share_url, preview_share_url): the goods, the figures and the user's price, as the customer sees it. */
    private static String sharePage(Request r, Store store) {
        JsonObject share = shareView(r, store, share(r, store));
        String demand = Store.text(share, "demand").isEmpty() ? Store.text(share, "goods_attr") : Store.text(share, "demand");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>报价单</title></head>\n<body><h1>报价单</h1>\n"
                + "<p>客户：" + Store.text(share, "customer_name") + "</p>\n"
                + "<p>商品：" + Store.text(share, "goods_name") + "</p>\n"
                + "<p>规格：" + demand.replace("_", "，") + "</p>\n"
                + "<p>数量：" + Store.text(share, "goods_number") + "</p>\n"
                + "<p>报价：¥" + Store.text(share, "customer_price") + "（" + ("1".equals(Store.text(share, "is_tax")) ? "含税" : "不含税")
                + "，" + ("1".equals(Store.text(share, "is_express")) ? "包邮" : "不包邮") + "）</p>\n"
                + (Store.text(share, "remark").isEmpty() ? "" : "<p>备注：" + Store.text(share, "remark") + "</p>\n")
                + "<p>供应商：" + Store.text(share, "supplier_name") + "</p>\n"
                + "<p>联系人：" + Store.text(share, "contact_name") + " " + Store.text(share, "contact_mobile_phone") + "</p>\n</body></html>";
    }

    /** The shares of an order, newest first. */
    private static Reply shareRecord(Request r, Store store) {
        JsonObject order = order(r, store, r.get("qid"));
        JsonArray out = new JsonArray();
        List<JsonObject> shares = store.where("quotation_shares", "q_id", Store.text(order, "q_id"));
        for (int i = shares.size() - 1; i >= 0; i--) {
            out.add(shareView(r, store, shares.get(i)));
        }
        return Reply.ok("", out);
    }

    /**
     * The user's answer to the customer's price request ("yjid" of the order's quotationlog): "agentprice" offers a
     * price, none takes the customer's; either way the order is confirmed at that price.
     */
    private static Reply answerPrice(Request r, Store store) {
        JsonObject order = logOrder(r, store);
        JsonObject log = order.getAsJsonObject("quotationlog");
        String price = r.get("agentprice", "");
        if (!price.isEmpty() && (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0)) {
            throw Reply.refuse("请输入正确的报价");
        }
        log.addProperty("agentprice", price.isEmpty() ? Store.text(log, "userprice") : QuoteActs.money(Double.parseDouble(price)));
        log.addProperty("agentcont", r.get("agentcont", ""));
        log.addProperty("agentexpectday", r.get("agentexpectday", ""));
        log.addProperty("quotationtime", Store.now());
        log.addProperty("yjcount", String.valueOf(Integer.parseInt(Store.text(log, "yjcount").isEmpty() ? "0" : Store.text(log, "yjcount")) + 1));
        log.addProperty("yjstatus", "1");
        log.addProperty("yjstatusname", "已报价");
        log.getAsJsonArray("rounds").add(log.deepCopy());
        order.addProperty("customer_price", Store.text(log, "agentprice"));
        order.addProperty("status", "1");
        return Reply.ok("报价成功", new JsonArray());
    }

    private static Reply rejectPrice(Request r, Store store) {
        JsonObject log = logOrder(r, store).getAsJsonObject("quotationlog");
        log.addProperty("yjstatus", "2");
        log.addProperty("yjstatusname", "已拒绝");
        return Reply.ok("已拒绝客户报价");
    }

    /** The price request rounds of an order (q_id), newest first. */
    private static Reply priceLog(Request r, Store store) {
        JsonObject order = order(r, store, r.get("q_id"));
        JsonArray out = new JsonArray();
        if (order.has("quotationlog")) {
            JsonArray rounds = order.getAsJsonObject("quotationlog").getAsJsonArray("rounds");
            for (int i = rounds.size() - 1; i >= 0; i--) {
                out.add(rounds.get(i).deepCopy());
            }
        }
        return Reply.ok("", out);
    }

    /** module/customprice/share/selectSupplier/bean/ShareSelectSupplierDataBean: "type" 1 platform suppliers, 2 the user's companies. */
    private static Reply selectSupplier(Request r, Store store) {
        if ("2".equals(r.get("type"))) {
            return Reply.ok("", mine(r, store, "user_companies"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject supplier : store.records("suppliers")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.text(supplier, "supplier_id"));
            item.addProperty("suppliername", Store.text(supplier, "supplier_name"));
            item.addProperty("cityname", Store.text(store.find("regions", "region_id", Store.text(supplier, "region_id")), "region_name"));
            item.addProperty("districtname", Store.text(store.find("regions", "region_id", Store.text(supplier, "district")), "region_name"));
            out.add(item);
        }
        return Reply.ok("", out);
    }

    /** Adds a company of the user, or renames one ("company_id"); a default one puts the others back. */
    private static Reply saveCompany(Request r, Store store) {
        JsonObject user = r.needUser();
        String name = r.need("company_name", "请输入公司名称");
        JsonObject company = editable(r, store, "user_companies", r.get("company_id", ""));
        if ("1".equals(r.get("is_default"))) {
            for (JsonObject other : store.where("user_companies", "userid", Store.text(user, "userid"))) {
                other.addProperty("isdefault", "0");
            }
        }
        company.addProperty("suppliername", name);
        company.addProperty("isdefault", r.get("is_default", "0"));
        company.addProperty("company_id", Store.text(company, "id"));
        return Reply.ok("保存成功");
    }

    /** Adds a customer of the user, or edits one ("customer_id"). */
    private static Reply saveCustomer(Request r, Store store) {
        String name = r.need("customer_name", "请输入客户名称");
        String phone = r.need("mobile_phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.refuse("手机号格式不正确");
        }
        JsonObject customer = editable(r, store, "user_customers", r.get("customer_id", ""));
        customer.addProperty("customer_name", name);
        customer.addProperty("mobile_phone", phone);
        return Reply.ok("保存成功");
    }

    /** Deletes a company ("type" 1) or a customer (2) of the user. */
    private static Reply deleteMine(Request r, Store store) {
        String list = "1".equals(r.get("type")) ? "user_companies" : "user_customers";
        store.list(list).remove(editable(r, store, list, r.need("del_id", "请选择要删除的记录")));
        return Reply.ok("删除成功");
    }

    /** The user's records of a list (by "userid"). */
    private static JsonArray mine(Request r, Store store, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject record : store.where(list, "userid", Store.text(r.needUser(), "userid"))) {
            out.add(record.deepCopy());
        }
        return out;
    }

    /** The user's record with that id, or a new one when the id is empty. */
    private static JsonObject editable(Request r, Store store, String list, String id) {
        JsonObject user = r.needUser();
        if (id.isEmpty()) {
            JsonObject record = new JsonObject();
            record.addProperty("userid", Store.text(user, "userid"));
            return store.insert(list, "id", record);
        }
        JsonObject record = store.find(list, "id", id);
        if (record == null || !Store.text(record, "userid").equals(Store.text(user, "userid"))) {
            throw Reply.refuse("记录不存在");
        }
        return record;
    }

    private static JsonObject order(Request r, Store store, String id) {
        JsonObject order = store.find("quotation_orders", "q_id", id);
        if (order == null) {
            throw Reply.refuse("报价单不存在");
        }
        return order;
    }

    private static JsonObject ownOrder(Request r, Store store) {
        JsonObject order = order(r, store, r.get("qid"));
        if (!Store.text(order, "user_id").equals(Store.text(r.needUser(), "userid"))) {
            throw Reply.refuse("报价单不存在");
        }
        return order;
    }

    private static JsonObject share(Request r, Store store) {
        JsonObject share = store.find("quotation_shares", "sid", r.get("sid"));
        if (share == null) {
            throw Reply.refuse("分享不存在");
        }
        return share;
    }

    /** The user's order whose open price request has this yjid. */
    private static JsonObject logOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        String yjid = r.need("yjid", "报价记录不存在");
        for (JsonObject order : store.where("quotation_orders", "user_id", Store.text(user, "userid"))) {
            if (order.has("quotationlog") && yjid.equals(Store.text(order.getAsJsonObject("quotationlog"), "yjid"))) {
                if (!"0".equals(Store.text(order.getAsJsonObject("quotationlog"), "yjstatus"))) {
                    throw Reply.refuse("该报价已处理");
                }
                return order;
            }
        }
        throw Reply.refuse("报价记录不存在");
    }
}
