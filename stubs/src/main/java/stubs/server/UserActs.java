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
        server.on("salesman", "salesman_deparment_performance", r -> {
            manager(r);
            String month = r.get("targetmonth", thisMonth());
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            double target = 0;
            for (JsonObject salesman : store.where("users", "usertype", "6")) {
                JsonObject item = performance(store, salesman, month);
                target += number(Store.text(item, "targetprice"));
                list.add(item);
            }
            fillPerformance(data, store, store.where("users", "usertype", "6"), month, target);
            data.add("salesman_list", list);
            data.addProperty("nowdate", thisMonth());
            return Reply.ok("", data);
        });
        server.on("salesman", "salesman_performance", r -> {
            r.needUser();
            JsonObject salesman = store.userById(r.need("userid", "请选择业务员"));
            if (salesman == null || !"6".equals(Store.text(salesman, "usertype"))) throw Reply.refuse("业务员不存在");
            JsonObject data = performance(store, salesman, r.get("targetmonth", thisMonth()));
            data.addProperty("nowdate", thisMonth());
            return Reply.ok("", data);
        });
        server.on("salesman", "department_salesman", r -> {
            manager(r);
            JsonArray out = new JsonArray();
            for (JsonObject salesman : store.where("users", "usertype", "6")) out.add(performance(store, salesman, r.get("targetmonth", thisMonth())));
            return Reply.ok("", page(r, out));
        });
        server.on("salesman", "salesman_set_target", r -> {
            manager(r);
            JsonArray targets;
            try {
                targets = com.google.gson.JsonParser.parseString(r.need("salesman", "请输入目标")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw Reply.refuse("目标格式不正确");
            }
            for (com.google.gson.JsonElement e : targets) {
                JsonObject t = e.getAsJsonObject();
                JsonObject salesman = store.userById(Store.text(t, "userid"));
                if (salesman == null || !"6".equals(Store.text(salesman, "usertype"))) throw Reply.refuse("业务员不存在");
                if (!Store.text(t, "targetprice").matches("\\d+(\\.\\d{1,2})?")) throw Reply.refuse("请输入正确的目标金额");
            }
            for (com.google.gson.JsonElement e : targets) {
                JsonObject t = e.getAsJsonObject();
                String month = Store.text(t, "targetmonth").isEmpty() ? thisMonth() : Store.text(t, "targetmonth");
                JsonObject old = target(store, Store.text(t, "userid"), month);
                if (old == null) {
                    old = new JsonObject();
                    old.addProperty("userid", Store.text(t, "userid"));
                    old.addProperty("targetmonth", month);
                    store.insert("sales_targets", "target_id", old);
                }
                old.addProperty("targetprice", Store.text(t, "targetprice"));
            }
            return Reply.ok("设置成功");
        });
        server.on("salesman", "customer_order", r -> {
            r.needUser();
            String day = r.get("time", LocalDate.now().toString());
            JsonArray out = new JsonArray();
            for (JsonObject order : store.where("orders", "salesman_id", r.need("userid", "请选择业务员"))) {
                if (!Store.text(order, "add_time").startsWith(day) || !"1".equals(Store.text(order, "pay_status"))) continue;
                JsonObject customer = store.userById(Store.text(order, "userid"));
                JsonObject supplier = store.find("suppliers", "supplier_id", Store.text(order, "supplier_id"));
                JsonObject item = new JsonObject();
                item.addProperty("userid", Store.text(order, "userid"));
                item.addProperty("orderid", Store.text(order, "order_id"));
                item.addProperty("ordersn", Store.text(order, "order_sn"));
                item.addProperty("realname", Store.text(customer, "realname"));
                item.addProperty("mobilephone", Store.text(customer, "mobile_phone"));
                item.addProperty("orderamount", Store.text(order, "order_amount"));
                item.addProperty("supplier_name", Store.text(supplier, "supplier_name"));
                out.add(item);
            }
            return Reply.ok("", page(r, out));
        });
        server.on("salesman", "month_news_customer", r -> {
            r.needUser();
            String month = r.get("time", thisMonth());
            JsonArray out = new JsonArray();
            for (JsonObject customer : customersOf(store, r.need("userid", "请选择业务员"), store.userById(r.get("userid")))) {
                if (regTime(customer).startsWith(month)) out.add(client(store, customer));
            }
            return Reply.ok("", page(r, out));
        });
        server.on("salesman", "my_customer", r -> {
            JsonObject me = r.needUser();
            if (!"6".equals(Store.text(me, "usertype"))) throw Reply.refuse("仅业务员可查看客户");
            java.util.List<JsonObject> customers = "0".equals(r.get("type", "1"))
                    ? customersOf(store, Store.text(me, "userid"), null) : store.where("users", "usertype", "5");
            String search = r.get("search", "");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject customer : customers) {
                if (search.isEmpty() || Store.text(customer, "realname").contains(search) || Store.text(customer, "mobile_phone").contains(search)) {
                    rows.add(client(store, customer));
                }
            }
            String key = "1".equals(r.get("orderby", "0")) ? "regtime" : "lastordertime";
            rows.sort((a, b) -> Store.text(b, key).compareTo(Store.text(a, key)));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return Reply.ok("", page(r, out));
        });
        server.on("user", "production_standard", r -> {
            r.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject item : store.records("produce_standards")) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("article_url", r.url(Store.text(item, "article_url")));
                out.add(copy);
            }
            return Reply.ok("", page(r, out));
        });
        server.on("user", "invite_friends", r -> {
            JsonObject user = r.needUser();
            JsonArray types = new JsonArray();
            for (JsonObject item : store.records("invite_types")) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("shareurl", r.url(Store.text(item, "shareurl") + "&inviter=" + Store.text(user, "userid")));
                types.add(copy);
            }
            JsonObject data = new JsonObject();
            data.addProperty("official", "扫码注册，" + Store.text(user, "realname") + " 邀请您加入大米印");
            data.add("apptype", types);
            return Reply.ok("", data);
        });
        // 修改手机号 (RegisterActivity "SetNewPhoneNumber"): a code to the new number, then the number changes
        server.on("user", "newmobile_send_smscode", r -> {
            r.needUser();
            String phone = newPhone(r, store, r.get("phone", ""));
            store.sendSms(phone);
            return Reply.ok("验证码已发送");
        });
        server.on("user", "reset_mobile_phone", r -> {
            JsonObject user = r.needUser();
            String phone = newPhone(r, store, r.get("mobilephone", ""));
            if (!store.smsMatches(phone, r.need("mobilecode", "请输入验证码"))) throw Reply.refuse("验证码不正确");
            store.useSms(phone);
            user.addProperty("mobile_phone", phone);
            user.addProperty("user_name", phone);
            JsonObject data = new JsonObject();
            data.addProperty("official", "手机号已修改为" + phone + "，请使用新手机号登录");
            return Reply.ok("修改成功", data);
        });
        // 提现设置 (module/user/setting): shop order money to the balance (check_out 3) or to a chosen bank card (4)
        server.on("user", "user_setting", r -> {
            String checkout = r.need("check_out", "请选择结算方式");
            if (!"3".equals(checkout) && !"4".equals(checkout)) throw Reply.refuse("结算方式不正确");
            JsonObject user = r.needUser();
            if ("4".equals(checkout) && !user.has("bank_default")) throw Reply.refuse("未指定收款银行卡");
            user.addProperty("checkout", checkout);
            return Reply.ok("设置成功");
        });
        server.on("user", "user_setting_account_num", r -> {
            JsonObject user = r.needUser();
            JsonObject card = store.find("bank_cards", "bid", r.need("bid", "请选择银行卡"));
            if (card == null || !Store.text(card, "userid").equals(Store.text(user, "userid"))) throw Reply.refuse("银行卡不存在");
            if (!store.smsMatches(Store.text(user, "mobile_phone"), r.need("smscode", "请输入验证码"))) throw Reply.refuse("验证码不正确");
            store.useSms(Store.text(user, "mobile_phone"));
            for (JsonObject other : store.where("bank_cards", "userid", Store.text(user, "userid"))) other.addProperty("is_default", "0");
            card.addProperty("is_default", "1");
            user.add("bank_default", card.deepCopy());
            user.addProperty("checkout", "4");
            return Reply.ok("设置成功");
        });
        server.on("register", "attest_edit", r -> attest(r, store));
        server.on("address", "del_address", r -> {
            JsonObject address = ownAddress(r, store);
            store.list("addresses").remove(address);
            return Reply.ok("删除成功");
        });
    }

    /**
     * attest_edit: a certification form (member_type 3 supplier with licence; 5 / 7 broker with both sides of the ID
     * card). It is kept in "attestations"; the user's review status becomes 2 (审核中), or 1 where the app found the
     * card read by OCR to match what was typed ("status" 1).
     */
    private static Reply attest(Request r, Store store) {
        JsonObject user = r.needUser();
        String type = r.need("member_type", "请选择认证类型");
        JsonObject form = new JsonObject();
        form.addProperty("userid", Store.text(user, "userid"));
        form.addProperty("member_type", type);
        form.addProperty("real_name", r.need("real_name", "3".equals(type) ? "请输入公司名称" : "请输入真实姓名"));
        if ("3".equals(type)) {
            form.addProperty("organize", r.need("organize", "请输入社会信用代码"));
            form.addProperty("connect_people", r.need("connect_people", "请输入联系人"));
            for (String part : new String[]{"province", "city", "district"}) {
                if (store.find("regions", "region_id", r.need(part, "请选择公司所在地区")) == null) throw Reply.refuse("请选择公司所在地区");
                form.addProperty(part, r.get(part));
            }
            form.addProperty("address", r.need("factory2", "请输入详细地址"));
            form.addProperty("bisiness_img", upload(r, "bisiness_img", "请上传营业执照"));
        } else if ("5".equals(type) || "7".equals(type)) {
            String card = r.need("card", "请输入身份证号");
            if (!card.matches("\\d{17}[\\dXx]")) throw Reply.refuse("请输入正确的身份证号");
            form.addProperty("card", card);
            form.addProperty("qq", r.get("qq", ""));
            form.addProperty("face_card", upload(r, "face_card", "请上传身份证正面照片"));
            form.addProperty("back_card", upload(r, "back_card", "请上传身份证反面照片"));
        } else {
            throw Reply.refuse("不支持的认证类型");
        }
        String status = "1".equals(r.get("status")) ? "1" : "2";
        form.addProperty("status", status);
        form.addProperty("add_time", Store.now());
        store.insert("attestations", "attest_id", form);
        user.addProperty("status", status);
        user.addProperty("usertype", type);
        user.addProperty("user_type", type);
        user.addProperty("realname", Store.text(form, "real_name"));
        user.addProperty("real_name", Store.text(form, "real_name"));
        user.addProperty("ac_remarks", "");
        return Reply.ok("1".equals(status) ? "认证成功" : "提交成功，请等待审核");
    }

    private static String upload(Request r, String field, String missing) {
        Request.Upload file = r.file(field);
        if (file == null || file.bytes.length == 0) throw Reply.refuse(missing);
        return file.fileName;
    }

    private static String newPhone(Request r, Store store, String phone) {
        if (!phone.matches("1\\d{10}")) throw Reply.refuse("请输入正确的手机号");
        if (store.userByAccount(phone) != null) throw Reply.refuse("该手机号已被使用");
        return phone;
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
        JsonObject out = user.deepCopy(); // the stored record (money keeps its wallet keys there), then what is computed here
        out.remove("password");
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
        data.addProperty("checkout", "3"); // 提现设置: shop order money goes to the balance until the user picks a card
        data.addProperty("invite_friend", r.url("/pages/mizhirong.html")); // 觅直融: 产品介绍 (the banner) and 常见问题
        data.addProperty("commonexplanation", r.url("/pages/mizhirong_faq.html"));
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
        // the wallet MoneyActs keeps on the user record: usable and frozen money, credit, the default card
        for (String key : new String[]{"usablemoney", "frozenmoney", "fronzenmoney", "frozenamount", "rechargeamount",
                "totalcreditmoney", "usedcreditmoney", "miusermoney", "fromatmiusermoney", "bank_default"}) {
            if (user.has(key)) data.add(key, user.get(key).deepCopy());
        }
        for (String key : data.keySet()) {
            if (!out.has(key)) out.add(key, data.get(key));
        }
        return out;
    }

    private static String thisMonth() {
        return LocalDate.now().toString().substring(0, 7);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject manager(Request r) {
        JsonObject user = r.needUser();
        if (!"1".equals(Store.text(user, "is_department_manager"))) throw Reply.refuse("仅部门经理可查看");
        return user;
    }

    /** The page asked for ("page" from 1, "pagesize"), of a whole list. */
    private static JsonArray page(Request r, JsonArray all) {
        int size = (int) number(r.get("pagesize", "20"));
        int from = ((int) Math.max(1, number(r.get("page", "1"))) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject target(Store store, String salesmanId, String month) {
        for (JsonObject t : store.where("sales_targets", "userid", salesmanId)) {
            if (month.equals(Store.text(t, "targetmonth"))) return t;
        }
        return null;
    }

    private static String regTime(JsonObject user) {
        return Store.text(user, "reg_time").isEmpty() ? Store.text(user, "add_time") : Store.text(user, "reg_time");
    }

    /** A salesman's customers: those registered under him ("salesman_id") or who ordered through him; a department manager's month list takes the whole department. */
    private static java.util.List<JsonObject> customersOf(Store store, String salesmanId, JsonObject salesman) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        boolean department = salesman != null && "1".equals(Store.text(salesman, "is_department_manager"));
        for (JsonObject customer : store.where("users", "usertype", "5")) {
            String owner = ownerOf(store, customer);
            if (salesmanId.equals(owner) || department && !owner.isEmpty()) out.add(customer);
        }
        return out;
    }

    private static String ownerOf(Store store, JsonObject customer) {
        if (!Store.text(customer, "salesman_id").isEmpty()) return Store.text(customer, "salesman_id");
        for (JsonObject order : store.where("orders", "userid", Store.text(customer, "userid"))) {
            if (!Store.text(order, "salesman_id").isEmpty()) return Store.text(order, "salesman_id");
        }
        return "";
    }

    /** module/user/client/bean/MyClientListInfoDataBean and NewCustomerInfoBean. */
    private static JsonObject client(Store store, JsonObject customer) {
        String id = Store.text(customer, "userid");
        double amount = 0;
        int count = 0;
        String last = "";
        for (JsonObject order : store.where("orders", "userid", id)) {
            count++;
            amount += number(Store.text(order, "order_amount"));
            if (Store.text(order, "add_time").compareTo(last) > 0) last = Store.text(order, "add_time");
        }
        JsonObject salesman = store.userById(ownerOf(store, customer));
        JsonObject item = new JsonObject();
        item.addProperty("userid", id);
        item.addProperty("realname", Store.text(customer, "realname").isEmpty() ? Store.text(customer, "mobile_phone") : Store.text(customer, "realname"));
        item.addProperty("mobilephone", Store.text(customer, "mobile_phone"));
        item.addProperty("regtime", regTime(customer));
        item.addProperty("lastordertime", last);
        item.addProperty("status", Store.text(customer, "status"));
        item.addProperty("statustext", "1".equals(Store.text(customer, "status")) ? "已认证" : "2".equals(Store.text(customer, "status")) ? "审核中" : "未认证");
        item.addProperty("ordercount", String.valueOf(count));
        item.addProperty("orderamount", money(amount));
        item.addProperty("isnews", regTime(customer).startsWith(thisMonth()) ? "1" : "0");
        item.addProperty("isactive", count > 0 ? "1" : "0");
        item.addProperty("salesmanname", Store.text(salesman, "realname"));
        item.addProperty("usertype", Store.text(customer, "usertype"));
        return item;
    }

    /** One salesman's month (SalesmanUserInfoDataBean and PerformanceAnalysisDataBean fields). */
    private static JsonObject performance(Store store, JsonObject salesman, String month) {
        JsonObject item = new JsonObject();
        item.addProperty("userid", Store.text(salesman, "userid"));
        item.addProperty("realname", Store.text(salesman, "realname"));
        item.addProperty("mobilephone", Store.text(salesman, "mobile_phone"));
        JsonObject t = target(store, Store.text(salesman, "userid"), month);
        String targetPrice = t == null ? "0.00" : Store.text(t, "targetprice");
        item.addProperty("targetprice", targetPrice);
        fillPerformance(item, store, java.util.Collections.singletonList(salesman), month, number(targetPrice));
        return item;
    }

    private static void fillPerformance(JsonObject data, Store store, java.util.List<JsonObject> salesmen, String month, double target) {
        String today = LocalDate.now().toString();
        double monthSale = 0, todaySale = 0;
        int monthCount = 0, todayCount = 0, monthUsers = 0, todayUsers = 0;
        for (JsonObject salesman : salesmen) {
            String id = Store.text(salesman, "userid");
            for (JsonObject order : store.where("orders", "salesman_id", id)) {
                if (!"1".equals(Store.text(order, "pay_status"))) continue;
                double amount = number(Store.text(order, "order_amount"));
                if (Store.text(order, "add_time").startsWith(month)) { monthSale += amount; monthCount++; }
                if (Store.text(order, "add_time").startsWith(today)) { todaySale += amount; todayCount++; }
            }
            for (JsonObject customer : customersOf(store, id, null)) {
                if (regTime(customer).startsWith(month)) monthUsers++;
                if (regTime(customer).startsWith(today)) todayUsers++;
            }
        }
        data.addProperty("alltargetprice", money(target));
        data.addProperty("orderamount", money(monthSale));
        data.addProperty("todayorderamount", money(todaySale));
        data.addProperty("ordercount", String.valueOf(monthCount));
        data.addProperty("todayordercount", String.valueOf(todayCount));
        data.addProperty("customercount", String.valueOf(monthUsers));
        data.addProperty("todaycustomercount", String.valueOf(todayUsers));
        data.addProperty("cutomerunitprice", money(monthCount == 0 ? 0 : monthSale / monthCount));
        data.addProperty("todaycutomerunitprice", money(todayCount == 0 ? 0 : todaySale / todayCount));
        data.addProperty("percent", target > 0 ? money(monthSale * 100 / target) + "%" : "0.00%");
        data.addProperty("todaypercent", target > 0 ? money(todaySale * 100 / target) + "%" : "0.00%");
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String orZero(String amount) {
        return amount == null || amount.isEmpty() ? "0.00" : amount;
    }
}
