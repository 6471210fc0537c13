/*
 * Serves order requests from JsonObject records in the shared Store: register binds each action
 * and two HTML pages to a handler, and each handler reads the Request, checks that the user is
 * linked to the order, then changes records in place or refuses with Reply.refuse. info builds the
 * order JSON for both lists and detail screens from the order, its goods lines, its receiver, its
 * supplier and its voucher. confirm turns a cart line into a new order and moves the matching
 * quote or demand forward. cancel, sendGoods and confirmReceipt change order_status or
 * shipping_status, and checking whether an order is paid or cancelled keeps these changes in
 * order. uploadVoucher marks each voucher part it receives as waiting (status 1), and checkVoucher
 * then sets that part to 4 or 3.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: orders - placing one from a cart line (flow.php order_confirm; the quote or demand it came from is
 * then ordered), the lists by status for the buyer, the salesman, the broker and the supplier, the details, cancelling,
 * confirming receipt, shipping, the salesman's order for a customer, and the delivery / sample vouchers with their review.
 * Callers: module/order/**, the old activity/OutstandingOrderActivity, ViewDetails*Activity, InspectionActivity.
 * <p>
 * An order in "orders": order_status 0 new, 1 confirmed, 2 cancelled; pay_status 0 unpaid, 1 paid (HomeActs, MoneyActs;
 * the app reads paid as "2"); shipping_status 0 not sent, 1 sent, 2 received. Its goods lines are in "order_goods" (else the one
 * goods of "goodsid"), its receiver in its own consignee fields (else the buyer's default address), its vouchers
 * in "order_vouchers" (one per order and supplier; status 1 waiting, 3 refused, 4 passed).
 */
public class OrderActs implements Server.Acts {

    private static final int PAGE_SIZE = 20;

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("order", "order_list", r -> list(r, store, false));
        server.on("order", "sales_order_list", r -> list(r, store, true));
        server.on("order", "order_detail", r -> Reply.ok("", info(r, store, visible(r, store), false)));
        server.on("order", "sales_order_detail", r -> Reply.ok("", info(r, store, visible(r, store), false)));
        server.on("order", "cancel_order", r -> cancel(r, store));
        server.on("order", "upload_order_certificate", r -> "add".equals(r.get("action")) ? confirmReceipt(r, store) : uploadVoucher(r, store));
        server.on("order", "help_confirm_order", r -> helpConfirm(r, store));
        server.on("supplier", "supplier_order_list", r -> supplierList(r, store));
        server.on("supplier", "supplier_order_detail", r -> Reply.ok("", info(r, store, supplierOrder(r, store), true)));
        server.page("/order/price.html", r -> pricePage(r, store));
        server.page("/order/accredits.html", r -> accreditsPage(r, store));
        server.on("supplier", "supplier_send_goods", r -> sendGoods(r, store));
        server.on("salesman", "upload_order_certificate", r -> uploadVoucher(r, store));
        server.on("salesman", "check_order_certificate", r -> checkVoucher(r, store));
        server.on("flow", "order_confirm", r -> confirm(r, store));
    }

    // ---- lists

    /**
     * OrderListServerResult / the old OrderDetailedDTO. type: 0 all, 4 unpaid, 1 paid and not sent, 2 sent,
     * 3 received, 5 cancelled. A buyer sees his orders; a salesman (ordertype 0) the orders he placed himself,
     * (ordertype 1) his customers' orders; a broker's sales list (sales_order_list) the orders it brought.
     */
    private static Reply list(Request r, Store store, boolean sales) {
        JsonObject user = r.needUser();
        String me = Store.text(user, "userid");
        String orderType = r.get("ordertype", "");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : store.records("orders")) {
            boolean mine;
            if (sales) {
                mine = me.equals(Store.text(o, "broker_id"));
            } else if ("1".equals(orderType)) {
                mine = me.equals(Store.text(o, "salesman_id")) && !me.equals(Store.text(o, "userid"));
            } else {
                mine = me.equals(Store.text(o, "userid")) || me.equals(Store.text(o, "customer_id"));
            }
            if (mine && inTab(o, r.get("type", "0")) && matches(o, r.get("search", ""))) {
                orders.add(o);
            }
        }
        return Reply.ok("", page(r, store, orders, false)).with("readcount", "0");
    }

    /** The supplier's sales, by the tabs of inTab: type 0 all, 1 to send, 2 sent, 3 received; searchordersn narrows by order number. */
    private static Reply supplierList(Request r, Store store) {
        String supplierId = supplierIdOf(r.needUser(), store);
        List<JsonObject> orders = new ArrayList<>();
        String type = r.get("type", "0");
        for (JsonObject o : store.where("orders", "supplier_id", supplierId)) {
            if (inTab(o, type) && matches(o, r.get("searchordersn", ""))) {
                orders.add(o);
            }
        }
        return Reply.ok("", page(r, store, orders, true)).with("readcount", "0");
    }

    private static boolean inTab(JsonObject o, String type) {
        String shipping = Store.text(o, "shipping_status");
        switch (type) {
            case "4": return !cancelled(o) && !paid(o);
            case "1": return !cancelled(o) && paid(o) && "0".equals(shipping);
            case "2": return !cancelled(o) && "1".equals(shipping);
            case "3": return !cancelled(o) && "2".equals(shipping);
            case "5": return cancelled(o);
            default: return true;
        }
    }

    private static boolean matches(JsonObject o, String keyword) {
        return keyword.isEmpty() || Store.text(o, "order_sn").contains(keyword);
    }

    /** Newest first, page by page (page from 1, limit rows). */
    private static JsonArray page(Request r, Store store, List<JsonObject> orders, boolean supplierView) {
        orders.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b, "order_id")), Long.parseLong(Store.text(a, "order_id"))));
        int limit = Integer.parseInt(r.get("limit", String.valueOf(PAGE_SIZE)));
        int from = (Integer.parseInt(r.get("page", "1")) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, orders.size()); i++) {
            out.add(info(r, store, orders.get(i), supplierView));
        }
        return out;
    }

    // ---- one order

    /** The order of "orderid" that the user may see: as buyer, salesman, broker or supplier. */
    private static JsonObject visible(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject o = order(r, store);
        String me = Store.text(user, "userid");
        if (!me.equals(Store.text(o, "userid")) && !me.equals(Store.text(o, "customer_id")) && !me.equals(Store.text(o, "salesman_id"))
                && !me.equals(Store.text(o, "broker_id"))
                && !Store.text(o, "supplier_id").equals(supplierIdOf(user, store))) {
            throw Reply.refuse("订单不存在");
        }
        return o;
    }

    private static JsonObject supplierOrder(Request r, Store store) {
        JsonObject o = order(r, store);
        if (!Store.text(o, "supplier_id").equals(supplierIdOf(r.needUser(), store))) {
            throw Reply.refuse("订单不存在");
        }
        return o;
    }

    private static JsonObject order(Request r, Store store) {
        JsonObject o = store.find("orders", "order_id", r.need("orderid", "缺少订单号"));
        if (o == null) {
            throw Reply.refuse("订单不存在");
        }
        return o;
    }

    private static String supplierIdOf(JsonObject user, Store store) {
        JsonObject supplier = store.find("suppliers", "userid", Store.text(user, "userid"));
        return supplier == null ? "-" : Store.text(supplier, "supplier_id");
    }

    private static boolean paid(JsonObject o) {
        return !"0".equals(Store.text(o, "pay_status")) && !Store.text(o, "pay_status").isEmpty();
    }

    private static boolean cancelled(JsonObject o) {
        return "2".equals(Store.text(o, "order_status"));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double number(JsonObject o, String field) {
        String v = Store.text(o, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** The goods lines of an order: its order_goods, else its one goods (or the name and number typed for it) at its unit price or the order amount. */
    private static List<JsonObject> lines(Store store, JsonObject o) {
        List<JsonObject> lines = store.where("order_goods", "order_id", Store.text(o, "order_id"));
        if (lines.isEmpty()) {
            JsonObject goods = store.find("goods", "goodsid", Store.text(o, "goodsid"));
            JsonObject line = new JsonObject();
            line.addProperty("goodsid", Store.text(o, "goodsid"));
            line.addProperty("goods_name", goods == null ? Store.text(o, "goods_name") : Store.text(goods, "goodsname"));
            line.addProperty("goods_thumb", Store.text(goods, "icon"));
            line.addProperty("goods_attr", "");
            line.addProperty("goods_number", Store.text(o, "goods_number").isEmpty() ? "1" : Store.text(o, "goods_number"));
            line.addProperty("goods_price", Store.text(o, o.has("unit_price") ? "unit_price" : "order_amount"));
            lines.add(line);
        }
        return lines;
    }

    /** The receiver: the order's own consignee fields, else the buyer's default address (null when none). */
    private static JsonObject receiver(Store store, JsonObject o) {
        if (o.has("consignee")) {
            return o;
        }
        for (JsonObject a : store.where("addresses", "userid", Store.text(o, "userid"))) {
            if ("1".equals(Store.text(a, "def_addr"))) {
                return a;
            }
        }
        return null;
    }

    /**
     * module/order/list/bean/OrderInfoBean (lists and details) and the old OrderDetailedDTO: the supplier's view
     * puts its status as text in "orderstatus" and the code in "orderstatusnum".
     */
    static JsonObject info(Request r, Store store, JsonObject o, boolean supplierView) {
        JsonObject d = new JsonObject();
        String shipping = Store.text(o, "shipping_status");
        d.addProperty("orderid", Store.text(o, "order_id"));
        d.addProperty("ordersn", Store.text(o, "order_sn"));
        d.addProperty("userid", Store.text(o, "userid"));
        d.addProperty("paystatus", paid(o) ? "2" : "0");
        d.addProperty("shippingstatus", shipping);
        String statusNum = cancelled(o) ? "2" : !paid(o) ? "0" : "0".equals(shipping) ? "1" : "1".equals(shipping) ? "3" : "4";
        d.addProperty("orderstatusnum", statusNum);
        d.addProperty("orderstatus", supplierView
                ? new String[]{"待付款", "待发货", "已取消", "已发货", "已完成"}[Integer.parseInt(statusNum)]
                : Store.text(o, "order_status"));
        int count = 0;
        double total = 0;
        JsonArray goodsList = new JsonArray();
        for (JsonObject line : lines(store, o)) {
            JsonObject g = new JsonObject();
            double price = number(line, "goods_price");
            g.addProperty("goodsid", Store.text(line, "goodsid"));
            g.addProperty("goodsname", Store.text(line, "goods_name"));
            g.addProperty("goodsthumb", r.url(Store.text(line, "goods_thumb")));
            g.addProperty("goodsimg", r.url(Store.text(line, "goods_thumb")));
            g.addProperty("goodsattr", Store.text(line, "goods_attr"));
            g.addProperty("goodsnumber", Store.text(line, "goods_number"));
            g.addProperty("formatedgoodsprice", "¥" + money(price));
            g.addProperty("activity_price", "0");
            goodsList.add(g);
            count += Integer.parseInt(Store.text(line, "goods_number"));
            total += price;
        }
        d.add("goodslist", goodsList);
        d.addProperty("goodsname", goodsList.get(0).getAsJsonObject().get("goodsname").getAsString());
        d.addProperty("orderCount", String.valueOf(count));
        d.addProperty("goodsnumber", String.valueOf(count));
        String amount = money(number(o, "order_amount"));
        d.addProperty("orderprice", amount);
        d.addProperty("order_amount", amount);
        d.addProperty("money", amount);
        d.addProperty("goods_total_price", money(o.has("goods_amount") ? number(o, "goods_amount") : total));
        d.addProperty("ricegold", money(number(o, "rice_gold")));
        d.addProperty("discount_price", money(number(o, "discount")));
        d.addProperty("ordertime", Store.text(o, "add_time"));
        d.addProperty("addtime", Store.text(o, "add_time"));
        d.addProperty("paytime", Store.text(o, "pay_time"));
        d.addProperty("shippingtime", Store.text(o, supplierView ? "receive_time" : "shipping_time"));
        d.addProperty("sendtime", Store.text(o, "shipping_time"));
        d.addProperty("canceltime", Store.text(o, "cancel_time"));
        JsonObject pay = new JsonObject();
        pay.addProperty("paystatus", paid(o) ? "2" : "0");
        pay.addProperty("paytime", Store.text(o, "pay_time"));
        pay.addProperty("payname", paid(o) ? "余额支付" : "");
        d.add("payInfo", pay);
        JsonObject buyer = store.userById(Store.text(o, o.has("customer_id") ? "customer_id" : "userid"));
        d.addProperty("username", Store.text(buyer, "real_name"));
        d.addProperty("realname", Store.text(buyer, "real_name"));
        d.addProperty("mobilephone", Store.text(buyer, "mobile_phone"));
        JsonObject to = receiver(store, o);
        if (to != null) {
            String place = Store.text(to, "province_name") + Store.text(to, "city_name") + Store.text(to, "district_name") + Store.text(to, "address");
            d.addProperty("consignee", Store.text(to, "consignee"));
            d.addProperty("mobile", Store.text(to, "mobile"));
            d.addProperty("address", place);
            JsonObject recv = new JsonObject();
            recv.addProperty("contactname", Store.text(to, "consignee"));
            recv.addProperty("contactphone", Store.text(to, "mobile"));
            recv.addProperty("province_name", Store.text(to, "province_name"));
            recv.addProperty("city_name", Store.text(to, "city_name"));
            recv.addProperty("district_name", Store.text(to, "district_name"));
            recv.addProperty("address", Store.text(to, "address"));
            d.add("revicedInfo", recv);
        }
        JsonObject supplier = store.find("suppliers", "supplier_id", Store.text(o, "supplier_id"));
        d.addProperty("supplierid", Store.text(o, "supplier_id"));
        d.addProperty("suppliername", Store.text(supplier, "supplier_name"));
        d.addProperty("pushcustomer", Store.text(o, "push_customer").isEmpty() ? "0" : Store.text(o, "push_customer"));
        d.addProperty("isread", "1");
        d.addProperty("examine", "1");
        d.addProperty("surplus", "0");
        d.addProperty("sendnum", "5");
        d.addProperty("samplenum", "3");
        d.addProperty("uploadforce", Store.text(o, "upload_force").isEmpty() ? "0" : Store.text(o, "upload_force"));
        if (!store.where("order_goods", "order_id", Store.text(o, "order_id")).isEmpty()) {
            d.addProperty("rtqpricelog", r.url("/order/price.html?orderid=" + Store.text(o, "order_id")));
        }
        if (o.has("customer_id")) {
            d.addProperty("accredits", r.url("/order/accredits.html?orderid=" + Store.text(o, "order_id")));
        }
        vouchers(r, store, o, d, supplier);
        return d;
    }

    /** How a quote order was priced (rtqpricelog): its goods lines with their values, less the discount and the rice gold used. */
    private static String pricePage(Request r, Store store) {
        JsonObject o = order(r, store);
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (JsonObject line : lines(store, o)) {
            rows.append("<tr><td>").append(Store.text(line, "goods_name")).append("</td><td>")
                    .append(Store.text(line, "goods_attr").replace("_", "，")).append("</td><td>").append(Store.text(line, "goods_number"))
                    .append("</td><td>¥").append(money(number(line, "goods_price"))).append("</td></tr>\n");
            total += number(line, "goods_price");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>价格明细</title></head>\n<body><h1>订单 "
                + Store.text(o, "order_sn") + " 价格明细</h1>\n<table>\n<tr><th>商品</th><th>规格</th><th>数量</th><th>金额</th></tr>\n" + rows
                + "</table>\n<p>商品金额：¥" + money(o.has("goods_amount") ? number(o, "goods_amount") : total) + "</p>\n<p>削价：-¥"
                + money(number(o, "discount")) + "</p>\n<p>大米币抵扣：-¥" + money(number(o, "rice_gold")) + "</p>\n<p>订单金额：¥"
                + money(number(o, "order_amount")) + "</p>\n</body></html>";
    }

    /** The customer's 跟单授权书 (accredits) for an order his salesman placed for him and handed to a supplier. */
    private static String accreditsPage(Request r, Store store) {
        JsonObject o = order(r, store);
        JsonObject customer = store.userById(Store.text(o, "customer_id"));
        JsonObject salesman = store.userById(Store.text(o, "salesman_id"));
        JsonObject supplier = store.find("suppliers", "supplier_id", Store.text(o, "supplier_id"));
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>跟单授权书</title></head>\n<body><h1>跟单授权书</h1>\n"
                + "<p>授权人：" + Store.text(customer, "real_name") + "（" + Store.text(customer, "mobile_phone") + "）</p>\n"
                + "<p>被授权人：业务员 " + Store.text(salesman, "real_name") + "（" + Store.text(salesman, "mobile_phone") + "）</p>\n"
                + "<p>授权人委托被授权人代为下单并跟进订单 " + Store.text(o, "order_sn") + "：供应商 " + Store.text(supplier, "supplier_name")
                + "，订单金额 ¥" + money(number(o, "order_amount")) + "，下单时间 " + Store.text(o, "add_time") + "。</p>\n</body></html>";
    }

    /**
     * The supplier's vouchers: new screens read supplier[].certificate.{deliveryorder,sampleorder}; the old ones
     * ordercertificate / ordershipment (image URLs) with their status 0 waiting, 1 passed, 2 refused and remarks.
     * certstatus 1 = none uploaded yet, 2 = uploaded and not all passed (both offer the upload), "" = nothing to do.
     */
    private static void vouchers(Request r, Store store, JsonObject o, JsonObject d, JsonObject supplierRecord) {
        JsonObject v = voucher(store, o);
        JsonObject supplier = new JsonObject();
        supplier.addProperty("supplier_id", Store.text(o, "supplier_id"));
        supplier.addProperty("supplier_name", Store.text(supplierRecord, "supplier_name"));
        supplier.addProperty("examine", "已确认");
        supplier.addProperty("examine_time", Store.text(o, "add_time"));
        supplier.addProperty("money", d.get("money").getAsString());
        JsonArray oldDelivery = new JsonArray();
        JsonArray oldSample = new JsonArray();
        if (v != null) {
            JsonObject certificate = new JsonObject();
            certificate.add("deliveryorder", voucherPart(r, o, v, "delivery"));
            if (v.has("sample") && v.getAsJsonArray("sample").size() > 0) {
                certificate.add("sampleorder", voucherPart(r, o, v, "sample"));
            }
            supplier.add("certificate", certificate);
            for (JsonElement key : v.getAsJsonArray("delivery")) {
                oldDelivery.add(r.url(key.getAsString()));
            }
            for (JsonElement key : v.has("sample") ? v.getAsJsonArray("sample") : new JsonArray()) {
                oldSample.add(r.url(key.getAsString()));
            }
        }
        JsonArray suppliers = new JsonArray();
        suppliers.add(supplier);
        d.add("supplier", suppliers);
        d.add("ordercertificate", oldDelivery);
        d.add("ordershipment", oldSample);
        d.addProperty("ordercertificatestatus", oldStatus(v, "delivery_status"));
        d.addProperty("ordercertificateremarks", Store.text(v, "delivery_reason"));
        d.addProperty("ordershipmentstatus", oldStatus(v, "sample_status"));
        d.addProperty("ordershipmentremarks", Store.text(v, "sample_reason"));
        String certStatus = "";
        if (paid(o) && !cancelled(o)) {
            certStatus = v == null ? "1" : "4".equals(Store.text(v, "delivery_status"))
                    && (!v.has("sample_status") || "4".equals(Store.text(v, "sample_status"))) ? "" : "2";
        }
        d.addProperty("certstatus", certStatus);
    }

    private static String oldStatus(JsonObject v, String field) {
        String status = Store.text(v, field);
        return "4".equals(status) ? "1" : "3".equals(status) ? "2" : "0";
    }

    private static JsonObject voucherPart(Request r, JsonObject o, JsonObject v, String part) {
        JsonObject p = new JsonObject();
        String status = Store.text(v, part + "_status");
        p.addProperty("id", Store.text(v, "voucher_id"));
        p.addProperty("type", "delivery".equals(part) ? "1" : "2");
        p.addProperty("supplierid", Store.text(v, "supplier_id"));
        p.addProperty("userid", Store.text(v, "userid"));
        p.addProperty("orderid", Store.text(o, "order_id"));
        p.addProperty("timestamp", Store.text(v, "add_time"));
        p.addProperty("status", status);
        p.addProperty("statusname", "4".equals(status) ? "审核通过" : "3".equals(status) ? "审核不通过" : "待审核");
        p.addProperty("reason", Store.text(v, part + "_reason"));
        p.addProperty("checktime", Store.text(v, part + "_check_time"));
        JsonArray images = new JsonArray();
        for (JsonElement key : v.getAsJsonArray(part)) {
            JsonObject image = new JsonObject();
            image.addProperty("img", key.getAsString());
            image.addProperty("imgurl", r.url(key.getAsString()));
            images.add(image);
        }
        p.add("imgurl", images);
        return p;
    }

    private static JsonObject voucher(Store store, JsonObject o) {
        for (JsonObject v : store.where("order_vouchers", "order_id", Store.text(o, "order_id"))) {
            if (Store.text(v, "supplier_id").equals(Store.text(o, "supplier_id"))) {
                return v;
            }
        }
        return null;
    }

    // ---- changes

    /** The buyer (or the salesman who placed it) cancels an unpaid order. */
    private static Reply cancel(Request r, Store store) {
        JsonObject o = visible(r, store);
        if (cancelled(o)) {
            throw Reply.refuse("订单已取消");
        }
        if (paid(o)) {
            throw Reply.refuse("订单已付款，不能取消");
        }
        o.addProperty("order_status", "2");
        o.addProperty("cancel_time", Store.now());
        return Reply.ok("订单已取消");
    }

    /** The buyer confirms receipt of a sent order (order.php upload_order_certificate, uploadtype 0). */
    private static Reply confirmReceipt(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject o = order(r, store);
        String me = Store.text(user, "userid");
        if (!me.equals(Store.text(o, "userid")) && !me.equals(Store.text(o, "customer_id"))) {
            throw Reply.refuse("订单不存在");
        }
        if (!"1".equals(Store.text(o, "shipping_status")) || cancelled(o)) {
            throw Reply.refuse("订单尚未发货，不能确认收货");
        }
        o.addProperty("shipping_status", "2");
        o.addProperty("receive_time", Store.now());
        return Reply.ok("确认收货成功");
    }

    /** The supplier sends a paid order (by order number). */
    private static Reply sendGoods(Request r, Store store) {
        String supplierId = supplierIdOf(r.needUser(), store);
        JsonObject o = store.find("orders", "order_sn", r.need("ordersn", "缺少订单号"));
        if (o == null || !supplierId.equals(Store.text(o, "supplier_id"))) {
            throw Reply.refuse("订单不存在");
        }
        if (cancelled(o) || !paid(o) || !"0".equals(Store.text(o, "shipping_status"))) {
            throw Reply.refuse("该订单不能发货");
        }
        o.addProperty("shipping_status", "1");
        o.addProperty("shipping_time", Store.now());
        return Reply.ok("发货成功");
    }

    /**
     * A salesman hands an order he placed to a customer with a supplier (SubstituteSubmitOrderResultBean): the
     * customer then sees it among his orders, to pay through the link sent.
     */
    private static Reply helpConfirm(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject o = order(r, store);
        String me = Store.text(user, "userid");
        if (!me.equals(Store.text(o, "userid")) || cancelled(o)) {
            throw Reply.refuse("订单不存在");
        }
        if ("1".equals(Store.text(o, "push_customer"))) {
            throw Reply.refuse("订单已推送给客户");
        }
        JsonObject customer = store.userById(r.need("customid", "请选择客户"));
        if (customer == null) {
            throw Reply.refuse("客户不存在");
        }
        if (store.find("suppliers", "supplier_id", r.need("supplierid", "请选择供应商")) == null) {
            throw Reply.refuse("供应商不存在");
        }
        o.addProperty("salesman_id", me);
        o.addProperty("customer_id", Store.text(customer, "userid"));
        o.addProperty("supplier_id", r.get("supplierid"));
        o.addProperty("push_customer", "1");
        JsonObject data = new JsonObject();
        data.addProperty("orderid", Store.text(o, "order_id"));
        data.addProperty("ordersn", Store.text(o, "order_sn"));
        data.addProperty("payurl", r.url("/pay/order.html?ordersn=" + Store.text(o, "order_sn")));
        data.addProperty("wenan", "请尽快完成订单支付");
        data.addProperty("title", "订单" + Store.text(o, "order_sn"));
        data.addProperty("content", "您的业务员已为您下单，点击链接完成付款");
        return Reply.ok("代客下单成功", data);
    }

    /**
     * salesman.php upload_order_certificate: the delivery note (deliveryorder) and sample pictures (sampleorder)
     * of the order's supplier, as JSON arrays of the uploaded file names; a section not sent ("null") keeps what
     * it had. Each section sent waits for review again. order.php's 修改凭证 (old UploadDocumentsActivity) sends
     * the pictures themselves (ordercertificate_N, ordershipment_N).
     */
    private static Reply uploadVoucher(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject o = visible(r, store);
        String supplierId = r.get("supplierid", Store.text(o, "supplier_id"));
        if (!supplierId.equals(Store.text(o, "supplier_id"))) {
            throw Reply.refuse("供应商不存在");
        }
        JsonArray delivery = images(r, "deliveryorder", "ordercertificate_");
        JsonArray sample = images(r, "sampleorder", "ordershipment_");
        JsonObject v = voucher(store, o);
        if ((delivery == null || delivery.size() == 0) && (v == null || v.getAsJsonArray("delivery").size() == 0)) {
            throw Reply.refuse("请上传送货单");
        }
        if (v == null) {
            v = new JsonObject();
            v.addProperty("order_id", Store.text(o, "order_id"));
            v.addProperty("supplier_id", supplierId);
            v.add("delivery", new JsonArray());
            store.insert("order_vouchers", "voucher_id", v);
        }
        v.addProperty("userid", Store.text(user, "userid"));
        v.addProperty("add_time", Store.now());
        if (delivery != null) {
            v.add("delivery", delivery);
            v.addProperty("delivery_status", "1");
            v.addProperty("delivery_reason", "");
        }
        if (sample != null && sample.size() > 0) {
            v.add("sample", sample);
            v.addProperty("sample_status", "1");
            v.addProperty("sample_reason", "");
        }
        return Reply.ok("上传成功");
    }

    private static JsonArray images(Request r, String field, String filePrefix) {
        String json = r.get(field);
        if (json == null || json.isEmpty() || "null".equals(json)) {
            JsonArray files = new JsonArray();
            new java.util.TreeMap<>(r.files()).forEach((name, file) -> {
                if (name.startsWith(filePrefix)) files.add(file.fileName);
            });
            return files.size() == 0 ? null : files;
        }
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /**
     * The salesman reviews the delivery note (ordercertificatestatus) and the samples (ordershipmentstatus):
     * 1 passes, 2 refuses with the remarks as reason.
     */
    private static Reply checkVoucher(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject o = order(r, store);
        if (!Store.text(user, "userid").equals(Store.text(o, "salesman_id"))) {
            throw Reply.refuse("无权审核该订单");
        }
        JsonObject v = voucher(store, o);
        if (v == null) {
            throw Reply.refuse("供应商尚未上传凭证");
        }
        review(r, v, "ordercertificate", "delivery");
        if (v.has("sample")) {
            review(r, v, "ordershipment", "sample");
        }
        return Reply.ok("审核成功");
    }

    private static void review(Request r, JsonObject v, String field, String part) {
        String status = r.get(field + "status");
        if (status == null) {
            return;
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            throw Reply.refuse("请选择审核结果");
        }
        String reason = r.get(field + "remarks", "");
        if ("2".equals(status) && reason.isEmpty()) {
            throw Reply.refuse("请输入审核不通过原因");
        }
        v.addProperty(part + "_status", "1".equals(status) ? "4" : "3");
        v.addProperty(part + "_reason", reason);
        v.addProperty(part + "_check_time", Store.now());
    }

    /**
     * flow.php order_confirm (ConfirmationDataBean): the cart line "recid" becomes an order to the chosen address
     * (address_id, the user's), less the rice gold used (check_rice_gold 1, rice_gold, up to the user's and the
     * amount). Paid at once (answered "pay_status" 2) when the rice gold covers it. The record it was placed from is
     * then ordered (placedFrom).
     */
    private static Reply confirm(Request r, Store store) {
        JsonObject user = r.needUser();
        String me = Store.text(user, "userid");
        JsonObject cart = store.find("cart", "rec_id", r.need("recid", "购物车为空"));
        if (cart == null || !me.equals(Store.text(cart, "userid"))) {
            throw Reply.refuse("购物车为空");
        }
        JsonObject address = store.find("addresses", "address_id", r.need("address_id", "请选择收货地址"));
        if (address == null || !me.equals(Store.text(address, "userid"))) {
            throw Reply.refuse("收货地址不存在");
        }
        double amount = number(cart, "subtotal") - Double.parseDouble(r.get("discount", "0"));
        double riceGold = "1".equals(r.get("check_rice_gold")) ? Double.parseDouble(r.get("rice_gold", "0")) : 0;
        if (riceGold < 0 || riceGold > number(user, "rice_gold") || riceGold > amount) {
            throw Reply.refuse("大米币余额不足");
        }
        user.addProperty("rice_gold", money(number(user, "rice_gold") - riceGold));
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", String.format(Locale.ROOT, "%tY%<tm%<td%06d", new java.util.Date(),
                store.list("orders").size() + 1));
        o.addProperty("userid", me);
        o.addProperty("salesman_id", Store.text(user, "salesman_id"));
        o.addProperty("supplier_id", r.get("supplier_id", Store.text(cart, "supplier_id")));
        o.addProperty("goodsid", Store.text(cart, "goodsid"));
        o.addProperty("goods_amount", money(number(cart, "subtotal")));
        o.addProperty("discount", r.get("discount", "0"));
        o.addProperty("rice_gold", money(riceGold));
        o.addProperty("order_amount", money(amount - riceGold));
        o.addProperty("order_status", "1");
        boolean paidByRiceGold = amount - riceGold <= 0;
        o.addProperty("pay_status", paidByRiceGold ? "1" : "0");
        o.addProperty("shipping_status", "0");
        o.addProperty("add_time", Store.now());
        if (paidByRiceGold) {
            o.addProperty("pay_time", Store.now());
        }
        for (String field : new String[]{"consignee", "mobile", "province_name", "city_name", "district_name", "address"}) {
            o.addProperty(field, Store.text(address, field));
        }
        o.addProperty("consignee", r.get("consignee", Store.text(address, "consignee")));
        o.addProperty("mobile", r.get("mobile", Store.text(address, "mobile")));
        store.insert("orders", "order_id", o);
        JsonObject line = new JsonObject();
        line.addProperty("order_id", Store.text(o, "order_id"));
        line.addProperty("goodsid", Store.text(cart, "goodsid"));
        line.addProperty("goods_name", Store.text(cart, "goods_name"));
        line.addProperty("goods_thumb", Store.text(cart, "goods_thumb"));
        line.addProperty("goods_attr", Store.text(cart, "goods_attr"));
        line.addProperty("goods_number", Store.text(cart, "goods_number"));
        line.addProperty("goods_price", money(number(cart, "subtotal")));
        store.list("order_goods").add(line);
        store.list("cart").remove(cart);
        placedFrom(r, store, me, o);
        JsonObject data = new JsonObject();
        data.addProperty("orderid", Store.text(o, "order_id"));
        data.addProperty("ordersn", Store.text(o, "order_sn"));
        data.addProperty("pay_status", paidByRiceGold ? "2" : "0");
        return Reply.ok("下单成功", data);
    }

    /**
     * The record an order was placed from, now ordered: the user's confirmed custom price order ("qid") goes to status 2,
     * his demand ("xqid") under discussion to 3, his confirmed designated order to 4, each keeping the order's id (a
     * demand its number too).
     */
    private static void placedFrom(Request r, Store store, String me, JsonObject o) {
        JsonObject quote = store.find("quotation_orders", "q_id", r.get("qid", ""));
        if (quote != null && me.equals(Store.text(quote, "user_id")) && "1".equals(Store.text(quote, "status"))) {
            quote.addProperty("status", "2");
            quote.addProperty("order_id", Store.text(o, "order_id"));
        }
        JsonObject demand = store.find("demands", "xqid", r.get("xqid", ""));
        if (demand != null && me.equals(Store.text(demand, "userid")) && "1".equals(Store.text(demand, "status"))) {
            demand.addProperty("status", "1".equals(Store.text(demand, "demandtype")) ? "4" : "3");
            demand.addProperty("ordersn", Store.text(o, "order_sn"));
            demand.addProperty("orderid", Store.text(o, "order_id"));
        }
    }
}
