package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * Server stand-in: the user part - the user centre's record and menu, addresses, authentication, credentials,
 * performance, promotion, clients, produce standards and the withdrawal setting. Callers: module/user/** and the
 * old activity/, fragment/ screens of the same jobs.
 */
public class UserActs implements Server.Acts {

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("user", "user_record", r -> Reply.ok("", record(r, store, r.needUser())));
        server.on("user", "user_menu", r -> {
            r.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject item : store.records("user_menu")) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("menuval", r.url(Store.text(item, "menuval")));
                out.add(copy);
            }
            return Reply.ok("", out);
        });
        server.on("address", "address_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.where("addresses", "userid", Store.text(r.needUser(), "userid"))) out.add(a.deepCopy());
            return Reply.ok("", out);
        });
        server.on("address", "new_address", r -> saveAddress(r, store));
        server.on("address", "del_address", r -> {
            JsonObject address = ownAddress(r, store);
            store.list("addresses").remove(address);
            return Reply.ok("删除成功");
        });
    }

    private static JsonObject ownAddress(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject address = store.find("addresses", "address_id", r.need("address_id", "地址不存在"));
        if (address == null || !Store.text(address, "userid").equals(Store.text(user, "userid"))) {
            throw Reply.refuse("地址不存在");
        }
        return address;
    }

    /** new_address: adds an address, or changes the one named by address_id; is_default "1"/"true" makes it the only default. */
    private static Reply saveAddress(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        String id = r.get("address_id", "");
        JsonObject address = id.isEmpty() || "null".equals(id) ? new JsonObject() : ownAddress(r, store);
        String consignee = r.need("consignee", "收货人不能为空");
        String mobile = r.need("mobile", "联系电话不能为空");
        String[] parts = {"province", "city", "district"};
        for (String part : parts) {
            JsonObject region = store.find("regions", "region_id", r.need(part, "请选择所在地区"));
            if (region == null) throw Reply.refuse("请选择所在地区");
            address.addProperty(part, Store.text(region, "region_id"));
            address.addProperty(part + "_name", Store.text(region, "region_name"));
        }
        address.addProperty("region_id", Store.text(address, "district"));
        address.addProperty("consignee", consignee);
        address.addProperty("mobile", mobile);
        address.addProperty("address", r.need("address", "详细地址不能为空"));
        boolean makeDefault = "1".equals(r.get("is_default")) || "true".equals(r.get("is_default"));
        if (makeDefault) {
            for (JsonObject other : store.where("addresses", "userid", userId)) other.addProperty("def_addr", 0);
        }
        if (makeDefault || !address.has("def_addr")) address.addProperty("def_addr", makeDefault ? 1 : 0);
        if (!address.has("address_id")) {
            address.addProperty("userid", userId);
            store.insert("addresses", "address_id", address);
        }
        return Reply.ok("保存成功");
    }

    /** module/user/mytab/bean/MyTabInfoDataBean (also AcStatusDataBean): the user's money, review status and links. */
    static JsonObject record(Request r, Store store, JsonObject user) {
        String userId = Store.text(user, "userid");
        String type = Store.text(user, "usertype");
        JsonObject data = new JsonObject();
        data.addProperty("userid", userId);
        data.addProperty("useramount", orZero(Store.text(user, "user_money")));
        data.addProperty("usablemoney", orZero(Store.text(user, "user_money")));
        data.addProperty("ricegold", orZero(Store.text(user, "rice_gold")));
        data.addProperty("status", Store.text(user, "status"));
        data.addProperty("authenmessage", Store.text(user, "ac_remarks"));
        data.addProperty("realname", Store.text(user, "realname"));
        data.addProperty("isdepartmentmanager", Store.text(user, "is_department_manager"));
        data.addProperty("issetsurpluspassword", Store.text(user, "issetsurpluspassword"));
        data.addProperty("issurplusopen", Store.text(user, "issurplusopen"));
        int unread = 0;
        for (JsonObject message : store.where("messages", "userid", userId)) {
            if ("0".equals(Store.text(message, "isread"))) unread++;
        }
        data.addProperty("noreadnews", String.valueOf(unread));
        if ("6".equals(type)) {
            data.addProperty("inviteregister", r.url("/register.html?salesman=" + userId));
        }
        if ("3".equals(type)) {
            // 供应商: 待结算 = 已付款未完成的订单, 今年收益 = 今年完成的订单, 资产 = 余额 + 待结算
            double clearing = 0, yearProfit = 0;
            String year = String.valueOf(LocalDate.now().getYear());
            for (JsonObject order : store.where("orders", "supplier_id", userId)) {
                double amount = Double.parseDouble(Store.text(order, "order_amount"));
                if ("2".equals(Store.text(order, "shipping_status"))) {
                    if (Store.text(order, "add_time").startsWith(year)) yearProfit += amount;
                } else if ("1".equals(Store.text(order, "pay_status"))) {
                    clearing += amount;
                }
            }
            data.addProperty("clearingmoney", money(clearing));
            data.addProperty("yprofit", money(yearProfit));
            data.addProperty("allfund", money(Double.parseDouble(orZero(Store.text(user, "user_money"))) + clearing));
            if ("1".equals(Store.text(user, "status"))) {
                data.addProperty("supplierstoreurl", r.url("/shop/" + userId + ".html"));
                data.addProperty("content", Store.text(user, "run_range"));
                data.addProperty("goodsimg", r.url("goods_card_coated.png"));
            }
        }
        return data;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String orZero(String amount) {
        return amount == null || amount.isEmpty() ? "0.00" : amount;
    }
}
