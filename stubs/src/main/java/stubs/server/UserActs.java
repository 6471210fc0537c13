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
