package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Server stand-in: the money part - the wallet (balance, frozen and usable money, rice gold, credit), bank cards,
 * recharge, withdraw, the bills and paying. Callers: module/asset/**, module/pay/**, module/recharge and the old
 * activity/*Withdrawals*, *Vouchercenter*, AddBankCardActivity, SettlementCenterActivity, OrderPaymentActivity.
 * Each user's wallet (seed list "wallets") is copied onto the user record under MyTabInfoDataBean's names, so
 * user.php user_record (UserActs) answers the current figures.
 */
public class MoneyActs implements Server.Acts {

    @Override
    public void register(Server server) {
        Store store = server.store();
        for (JsonObject wallet : store.records("wallets")) {
            if (Store.text(wallet, "pay_password").matches("[0-9]{6}")) { // the seed holds plain pay passwords
                wallet.addProperty("pay_password", Store.md5(Store.text(wallet, "pay_password")));
            }
            sync(store, Store.text(wallet, "userid"));
        }
        for (JsonObject log : store.records("account_logs")) { // seed records dated by days_ago (add_time)
            if (Store.text(log, "addtime").isEmpty()) {
                log.addProperty("addtime", Store.text(log, "add_time"));
                log.addProperty("paidtime", "1".equals(Store.text(log, "ispaid")) ? Store.text(log, "add_time") : "");
            }
        }
        for (JsonObject bill : store.records("bills")) {
            if (Store.text(bill, "changetime").isEmpty()) {
                bill.addProperty("changetime", Store.text(bill, "add_time"));
            }
        }
        // bank cards: module/asset/bankcard/BankCardRequest, BankCardService, selectbank/BankInfoModel
        server.on("user", "bank_card_list", r -> cardList(r, store));
        server.on("user", "user_bank_detail", r -> Reply.ok("", cardView(r, store, ownCard(r, store))));
        server.on("user", "private_card_name", r -> banks(r, store));
        server.on("user", "user_account_num_add", r -> checkCard(r, store));
        server.on("user", "tonglian_sign", r -> signCard(r, store));
        server.on("user", "tonglian_signing_confirm", r -> confirmCard(r, store));
        server.on("user", "tonglian_unbind", r -> unbindCard(r, store));
        server.on("user", "add_bank_card_address", r -> saveCard(r, store, false));
        server.on("user", "private_account_save", r -> saveCard(r, store, true));
        // recharge: bankcard/charge, module/recharge, asset/offline, asset/details, old RechargeDetailsActivity, DestoonFinanceCharge
        server.on("user", "account_info", r -> accountInfo(r, store));
        server.on("user", "substitute_account_add", r -> offlineRecharge(r, store, true));
        server.on("user", "account_add", r -> offlineRecharge(r, store, false));
        server.on("user", "account_detail", r -> Reply.ok("", logView(r, store, ownLog(r, store, r.need("uaid", "记录不存在")))));
        server.on("user", "save_accountpay", r -> onlineRecharge(r, store));
        server.on("user", "payment_way", r -> paymentWays(r, store));
        server.on("user", "account_payto", r -> payRecharge(r, store));
        server.on("user", "tonglian_paying_confirm", r -> quickPayConfirm(r, store));
        server.on("alipay", "account_pay", r -> {
            if (r.get("accountid", "").isEmpty() && !r.get("amount", "").isEmpty()) { // old DestoonFinanceCharge: a new recharge of that amount
                JsonObject log = newLog(store, Store.text(r.needUser(), "userid"), "0", "在线充值", typedAmount(r, "amount", "请输入充值金额"));
                log.addProperty("ispaid", "0");
                log.addProperty("paystatus", "未支付");
                return outsidePay(r, store, log, "alipay");
            }
            return payRecharge(r, store);
        });
        // paying an order: module/pay (the cashier), old activity/SettlementCenterActivity
        server.on("flow", "payment_way", r -> paymentWays(r, store));
        server.on("flow", "again_order", r -> payOrder(r, store));
        server.on("flow", "tonglian_paying_confirm", r -> quickPayConfirm(r, store));
        // withdraw: module/asset/withdraw
        server.on("user", "deposit_exchange", r -> withdrawInfo(r, store, false));
        server.on("user", "mi_deposit_exchange", r -> withdrawInfo(r, store, true));
        server.page("/money/in_transit.html", r -> inTransitPage(r, store));
        server.on("user", "withservice_user_deposit", r -> withdraw(r, store, false));
        server.on("user", "mi_user_deposit", r -> withdraw(r, store, true));
        // pay password: module/pay/verifypassword (set after the phone check of module/user/register, verify at the cashier)
        server.on("user", "payment_password_reset", r -> {
            JsonObject user = r.needUser();
            String password = r.need("password", "请输入支付密码");
            if (!password.matches("[0-9]{6}")) {
                throw Reply.refuse("支付密码为6位数字");
            }
            wallet(store, Store.text(user, "userid")).addProperty("pay_password", Store.md5(password));
            user.addProperty("issetsurpluspassword", "1");
            user.addProperty("issurplusopen", "1");
            return Reply.ok("支付密码设置成功");
        });
        server.on("user", "verify_surplus_password", r -> {
            JsonObject user = r.needUser();
            String stored = Store.text(wallet(store, Store.text(user, "userid")), "pay_password");
            if (stored.isEmpty()) {
                throw Reply.refuse("请先设置支付密码");
            }
            if (!Store.md5(r.need("password", "请输入支付密码")).equals(stored)) {
                throw Reply.refuse("支付密码错误，请重新输入");
            }
            return Reply.ok("验证成功");
        });
        // bills: module/asset/billing/history (the 账单 tab, BillHistoryActivity)
        server.on("user", "change_type_list", r -> {
            r.needUser();
            JsonObject data = new JsonObject();
            for (String group : new String[]{"capitalexchange", "business", "rechargewithdraw", "other"}) {
                JsonArray types = new JsonArray();
                for (JsonObject type : store.where("bill_types", "group", group)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("changetype", Store.text(type, "changetype"));
                    item.addProperty("changetypename", Store.text(type, "changetypename"));
                    types.add(item);
                }
                data.add(group, types);
            }
            return Reply.ok("", data);
        });
        server.on("user", "bill_list", r -> billList(r, store));
        server.on("user", "bill_detail", r -> {
            JsonObject user = r.needUser();
            JsonObject bill = store.find("bills", "logid", r.need("logid", "账单不存在"));
            if (bill == null || !Store.text(bill, "userid").equals(Store.text(user, "userid"))) {
                throw Reply.refuse("账单不存在");
            }
            return Reply.ok("", billView(store, bill));
        });
        // old account screens: activity/DetailedActivity (recharge records, balance log), CumulativeIncomeActivity,
        // BillingDetailsActivity and module/asset/billing (the supplier's statement)
        server.on("user", "user_account", r -> {
            JsonObject user = r.needUser();
            JsonArray all = new JsonArray();
            List<JsonObject> logs = store.where("account_logs", "userid", Store.text(user, "userid"));
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject item = logView(r, store, logs.get(i));
                item.addProperty("accountid", Store.text(logs.get(i), "uaid"));
                all.add(item);
            }
            return Reply.ok("", page(r, all));
        });
        server.on("user", "account_log", r -> {
            JsonObject user = r.needUser();
            JsonArray all = new JsonArray();
            List<JsonObject> bills = store.where("bills", "userid", Store.text(user, "userid"));
            bills.sort((a, b) -> Store.text(b, "changetime").compareTo(Store.text(a, "changetime")));
            for (JsonObject bill : bills) {
                all.add(billView(store, bill));
            }
            return Reply.ok("", page(r, all));
        });
        server.on("user", "profit_detail", r -> profits(r, store));
        server.on("supplier", "supplier_account_list", r -> statement(r, store));
        // receive money and sale orders: module/pay/receive, module/pay/sale (home channels 收款/付款/销售订单/买单订单)
        server.on("index", "collect_order_service_detail", r -> collectTypes(r, store));
        server.on("user", "check_user_exists", r -> userByPhone(r, store));
        server.on("index", "save_collect_order", r -> saveCollectOrder(r, store, false));
        server.on("index", "save_mi_collect_order", r -> saveCollectOrder(r, store, true));
        // old withdraw and exchange screens: activity/WithdrawalsActivity (to a saved account, balance to rice gold),
        // activity/Withdrawals1Activity (a supplier's rice gold of finished orders into the balance)
        server.on("user", "user_deposit", r -> oldWithdraw(r, store));
        server.on("user", "echange_damigold", r -> {
            JsonObject user = r.needUser();
            String userId = Store.text(user, "userid");
            BigDecimal amount = typedAmount(r, "ricegold", "请输入兑换金额");
            JsonObject wallet = wallet(store, userId);
            if (amount.compareTo(amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"))) > 0) {
                throw Reply.refuse("可兑换余额不足");
            }
            change(store, userId, "useramount", amount.negate());
            change(store, userId, "ricegold", amount);
            bill(store, userId, "8", amount.negate(), "兑换大米币", "");
            return Reply.ok("兑换成功");
        });
        server.on("user", "change_rice_gold_order_list", r -> {
            JsonObject user = r.needUser();
            JsonArray all = new JsonArray();
            for (JsonObject order : riceGoldOrders(store, user)) {
                JsonObject goods = store.find("goods", "goodsid", Store.text(order, "goodsid"));
                JsonObject item = new JsonObject();
                item.addProperty("ordersn", Store.text(order, "order_sn"));
                item.addProperty("goodsname", goods == null ? Store.text(order, "goods_name") : Store.text(goods, "goodsname"));
                item.addProperty("goodsattr", Store.text(order, "goods_attr"));
                item.addProperty("goodsnumber", Store.text(order, "goods_number").isEmpty() ? "1" : Store.text(order, "goods_number"));
                item.addProperty("goodsthumb", goods == null ? "" : r.url(Store.text(goods, "icon")));
                item.addProperty("money", money(amount(order, "order_amount")));
                item.addProperty("maychangericegold", money(riceGold(store, order)));
                all.add(item);
            }
            return Reply.ok("", page(r, all));
        });
        server.on("user", "batch_change_rice_gold", r -> {
            JsonObject user = r.needUser();
            String userId = Store.text(user, "userid");
            JsonArray batch;
            try {
                batch = com.google.gson.JsonParser.parseString(r.need("batchorder", "请选择订单")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw Reply.refuse("请选择订单");
            }
            List<JsonObject> open = riceGoldOrders(store, user);
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> chosen = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : batch) {
                JsonObject order = store.find("orders", "order_sn", Store.text(e.getAsJsonObject(), "ordersn"));
                if (order == null || !open.contains(order)) {
                    throw Reply.refuse("订单不可兑换");
                }
                chosen.add(order);
                total = total.add(riceGold(store, order));
            }
            if (chosen.isEmpty()) {
                throw Reply.refuse("请选择订单");
            }
            for (JsonObject order : chosen) {
                order.addProperty("rice_changed", "1");
            }
            change(store, userId, "useramount", total);
            bill(store, userId, "8", total, "米金兑换 " + chosen.size() + " 笔订单", "");
            return Reply.ok("兑换成功");
        });
        server.on("user", "insert_withdraw_privilege", r -> {
            JsonObject wallet = wallet(store, Store.text(r.needUser(), "userid"));
            if ("1".equals(Store.text(wallet, "privilege"))) {
                throw Reply.refuse("您已领取过提现特权");
            }
            wallet.addProperty("privilege", "1");
            return Reply.ok("领取成功，每日可多提现" + Store.text(store.object("withdraw_rules"), "privilege_times") + "次");
        });
        server.on("user", "open_withdraw_service", r -> {
            JsonObject wallet = wallet(store, Store.text(r.needUser(), "userid"));
            wallet.addProperty("withdrawservice", "1".equals(r.get("withdrawservice")) ? "1" : "0");
            return Reply.ok("1".equals(r.get("withdrawservice")) ? "已开通提现服务" : "已取消提现服务");
        });
    }

    // ---- wallet

    /** The user's wallet record (made empty, all 0.00, if the seed has none). */
    static JsonObject wallet(Store store, String userId) {
        JsonObject wallet = store.find("wallets", "userid", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userid", userId);
            store.list("wallets").add(wallet);
        }
        return wallet;
    }

    static BigDecimal amount(JsonObject record, String field) {
        String v = Store.text(record, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount typed by the user: a positive number with at most two decimals, else refused. */
    static BigDecimal typedAmount(Request r, String field, String emptyMessage) {
        String v = r.need(field, emptyMessage);
        BigDecimal amount;
        try {
            amount = new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw Reply.refuse("金额格式不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw Reply.refuse("金额格式不正确");
        }
        return amount;
    }

    /** Adds to a wallet field (a negative change takes away) and copies the wallet onto the user record. */
    static void change(Store store, String userId, String field, BigDecimal by) {
        JsonObject wallet = wallet(store, userId);
        wallet.addProperty(field, money(amount(wallet, field).add(by)));
        sync(store, userId);
    }

    /** Copies the wallet onto the user record under MyTabInfoDataBean's names (user_record answers the record). */
    static void sync(Store store, String userId) {
        JsonObject user = store.userById(userId);
        if (user == null) {
            return;
        }
        JsonObject wallet = wallet(store, userId);
        BigDecimal balance = amount(wallet, "useramount");
        BigDecimal frozen = amount(wallet, "frozenmoney");
        BigDecimal credit = amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney"));
        for (String field : wallet.keySet()) {
            if (!"userid".equals(field) && !"pay_password".equals(field)) {
                user.add(field, wallet.get(field).deepCopy());
            }
        }
        user.addProperty("user_money", money(balance));
        user.addProperty("usablemoney", money(balance.subtract(frozen)));
        user.addProperty("fronzenmoney", money(frozen));
        user.addProperty("frozenamount", money(frozen));
        user.addProperty("miusermoney", money(credit));
        user.addProperty("fromatmiusermoney", money(credit));
        JsonObject card = defaultCard(store, userId);
        if (card != null) {
            user.add("bank_default", card.deepCopy());
        } else {
            user.remove("bank_default");
        }
    }

    // ---- bank cards

    private static JsonObject defaultCard(Store store, String userId) {
        JsonObject first = null;
        for (JsonObject card : store.where("bank_cards", "userid", userId)) {
            if ("2".equals(Store.text(card, "usepaystatus")) || "1".equals(Store.text(card, "isprivate"))) {
                if ("1".equals(Store.text(card, "is_default"))) {
                    return card;
                }
                first = first == null ? card : first;
            }
        }
        return first;
    }

    /** The request's card ("bid"), refused unless it is the user's. */
    private static JsonObject ownCard(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject card = store.find("bank_cards", "bid", r.need("bid", "请选择银行卡"));
        if (card == null || !Store.text(card, "userid").equals(Store.text(user, "userid"))) {
            throw Reply.refuse("银行卡不存在");
        }
        return card;
    }

    /** module/asset/bankcard/data/BankCardDataBean: the stored card with its bank, masked number, region names. */
    static JsonObject cardView(Request r, Store store, JsonObject card) {
        JsonObject item = card.deepCopy();
        item.remove("idno");
        String number = Store.text(card, "accountnum");
        String tail = number.length() > 4 ? number.substring(number.length() - 4) : number;
        item.addProperty("accountnumscret", "**** **** **** " + tail);
        JsonObject bank = store.find("banks", "bank_name", Store.text(card, "accountbank"));
        item.addProperty("icon", bank == null ? "" : r.url(Store.text(bank, "icon")));
        item.addProperty("type", "2".equals(Store.text(card, "typenum")) ? "信用卡" : "储蓄卡");
        item.addProperty("province_name", regionName(store, Store.text(card, "province")));
        item.addProperty("city_name", regionName(store, Store.text(card, "city")));
        item.addProperty("formatcardamount", money(amount(card, "cardamount")));
        JsonObject wallet = wallet(store, Store.text(card, "userid"));
        item.addProperty("usermoney", money(amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"))));
        return item;
    }

    static String regionName(Store store, String regionId) {
        return Store.text(store.find("regions", "region_id", regionId), "region_name");
    }

    /** The user's cards, 20 a page ("page" from 1); "ispaymentway" 2 (choosing a card to withdraw to): usable ones only. */
    private static Reply cardList(Request r, Store store) {
        JsonObject user = r.needUser();
        boolean usable = "2".equals(r.get("ispaymentway"));
        JsonArray all = new JsonArray();
        for (JsonObject card : store.where("bank_cards", "userid", Store.text(user, "userid"))) {
            if (!usable || !"3".equals(Store.text(card, "usepaystatus"))) {
                all.add(cardView(r, store, card));
            }
        }
        return Reply.ok("", page(r, all));
    }

    static JsonArray page(Request r, JsonArray all) {
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int page = Integer.parseInt(r.get("page", r.get("p", "1")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** selectbank/bean/BankInfoDataBean: the banks a card can be opened at. */
    private static Reply banks(Request r, Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject bank : store.records("banks")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.text(bank, "id"));
            item.addProperty("bank_name", Store.text(bank, "bank_name"));
            out.add(item);
        }
        return Reply.ok("", out);
    }

    /** The bank and card type a number belongs to, by its first digits (seed "banks": debit_bin, credit_bin). */
    private static JsonObject bankOf(Store store, String number) {
        for (JsonObject bank : store.records("banks")) {
            for (String kind : new String[]{"debit_bin", "credit_bin"}) {
                String bin = Store.text(bank, kind);
                if (!bin.isEmpty() && number.startsWith(bin)) {
                    JsonObject found = bank.deepCopy();
                    found.addProperty("typenum", "debit_bin".equals(kind) ? "1" : "2");
                    return found;
                }
            }
        }
        return null;
    }

    private static String cardNumber(Request r, String field) {
        String number = r.need(field, "请输入银行卡号").replace(" ", "");
        if (!number.matches("[0-9]{8,25}")) {
            throw Reply.refuse("请输入正确的银行卡号");
        }
        return number;
    }

    /**
     * bind/bean/BankCardCheckInfoBean: reads the bank of a number and keeps the card for the user (not yet
     * quick-pay bound, usepaystatus 1). error_type 0 = can bind; 2 = bound by another user (with the message);
     * 5 = a credit card, which can't be withdrawn to.
     */
    private static Reply checkCard(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        String name = r.need("account_name", "请输入持卡人姓名");
        String number = cardNumber(r, "account_num");
        JsonObject data = new JsonObject();
        for (JsonObject other : store.where("bank_cards", "accountnum", number)) {
            if (!Store.text(other, "userid").equals(userId)) {
                data.addProperty("error_type", "2");
                return Reply.ok("该银行卡已被其他账户绑定，请更换银行卡", data);
            }
        }
        JsonObject bank = bankOf(store, number);
        JsonObject card = null;
        for (JsonObject own : store.where("bank_cards", "accountnum", number)) {
            card = own;
        }
        if (card == null) {
            card = new JsonObject();
            card.addProperty("userid", userId);
            card.addProperty("accountnum", number);
            card.addProperty("usepaystatus", "1");
            card.addProperty("isprivate", "2");
            card.addProperty("iscontract", "0");
            card.addProperty("cardamount", "50000.00");
            store.insert("bank_cards", "bid", card);
        }
        card.addProperty("accountname", name);
        card.addProperty("accountbank", bank == null ? "" : Store.text(bank, "bank_name"));
        card.addProperty("typenum", bank == null ? "1" : Store.text(bank, "typenum"));
        sync(store, userId);
        data.addProperty("bid", Store.text(card, "bid"));
        data.addProperty("bankcn", Store.text(card, "accountbank"));
        data.addProperty("bank", bank == null ? "" : Store.text(bank, "bank"));
        data.addProperty("icon", bank == null ? "" : r.url(Store.text(bank, "icon")));
        data.addProperty("typenum", Store.text(card, "typenum"));
        data.addProperty("type", "2".equals(Store.text(card, "typenum")) ? "信用卡" : "储蓄卡");
        data.addProperty("account_identity", Store.text(user, "idno"));
        boolean credit = "2".equals(Store.text(card, "typenum"));
        data.addProperty("error_type", credit && "2".equals(r.get("ispaymentway")) ? "5" : "0");
        return Reply.ok(bank == null ? "未识别的银行" : "", data);
    }

    /** The card the sign steps name (acctno), which the check has kept for the user. */
    private static JsonObject checkedCard(Request r, Store store, JsonObject user) {
        String number = cardNumber(r, "acctno");
        for (JsonObject card : store.where("bank_cards", "accountnum", number)) {
            if (Store.text(card, "userid").equals(Store.text(user, "userid"))) {
                return card;
            }
        }
        throw Reply.refuse("请先填写银行卡信息");
    }

    private static String phone(Request r) {
        String phone = r.need("mobilephone", "请输入银行预留手机号");
        if (!phone.matches("1[0-9]{10}")) {
            throw Reply.refuse("手机号格式不正确");
        }
        return phone;
    }

    /** Quick-pay signing, step 1: checks the holder's details and sends an SMS code to the bank's phone. */
    private static Reply signCard(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject card = checkedCard(r, store, user);
        r.need("idno", "请输入身份证号");
        r.need("acctname", "请输入持卡人姓名");
        if ("2".equals(Store.text(card, "typenum"))) {
            r.need("validdate", "请输入信用卡有效期");
            r.need("cvv2", "请输入信用卡安全码");
        }
        store.sendSms(phone(r));
        return Reply.ok("验证码已发送");
    }

    /** Quick-pay signing, step 2: the SMS code binds the card (usepaystatus 2). */
    private static Reply confirmCard(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject card = checkedCard(r, store, user);
        String phone = phone(r);
        if (!store.smsMatches(phone, r.need("smscode", "请输入验证码"))) {
            throw Reply.refuse("验证码错误");
        }
        store.useSms(phone);
        card.addProperty("accountname", r.need("acctname", "请输入持卡人姓名"));
        card.addProperty("idno", r.need("idno", "请输入身份证号"));
        card.addProperty("mobilephone", phone);
        card.addProperty("usepaystatus", "2");
        if (!r.get("city", "").isEmpty()) {
            card.addProperty("province", r.get("province"));
            card.addProperty("city", r.get("city"));
            card.addProperty("rightaddr", "1");
        }
        if (Store.text(user, "idno").isEmpty()) {
            user.addProperty("idno", Store.text(card, "idno"));
        }
        sync(store, Store.text(user, "userid"));
        return Reply.ok("绑定成功");
    }

    private static Reply unbindCard(Request r, Store store) {
        JsonObject card = ownCard(r, store);
        if ("1".equals(Store.text(card, "iscontract"))) {
            throw Reply.refuse("合同卡不能解绑");
        }
        store.list("bank_cards").remove(card);
        sync(store, Store.text(card, "userid"));
        return Reply.ok("解绑成功");
    }

    /**
     * add_bank_card_address: the opening province and city (and bank) of a kept card; private_account_save: a new
     * company account (isprivate 1), which needs no quick-pay signing.
     */
    private static Reply saveCard(Request r, Store store, boolean company) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        JsonObject card;
        if (company) {
            String number = cardNumber(r, "account_num");
            for (JsonObject other : store.where("bank_cards", "accountnum", number)) {
                if (!Store.text(other, "userid").equals(userId)) {
                    throw Reply.refuse("该银行卡已被其他账户绑定，请更换银行卡");
                }
            }
            card = new JsonObject();
            card.addProperty("userid", userId);
            card.addProperty("accountnum", number);
            card.addProperty("accountname", r.need("account_name", "请输入账户名称"));
            card.addProperty("accountbank", r.need("account_bank", "请选择开户银行"));
            card.addProperty("usepaystatus", "2");
            card.addProperty("isprivate", "1");
            card.addProperty("typenum", "1");
            card.addProperty("iscontract", "0");
            card.addProperty("cardamount", "50000.00");
            store.insert("bank_cards", "bid", card);
        } else {
            card = ownCard(r, store);
        }
        String province = r.need("province", "请选择开户省市");
        String city = r.need("city", "请选择开户省市");
        if (store.find("regions", "region_id", city) == null) {
            throw Reply.refuse("开户省市有误，请重选");
        }
        card.addProperty("province", province);
        card.addProperty("city", city);
        card.addProperty("rightaddr", "1");
        if (!r.get("account_bank", "").isEmpty()) {
            card.addProperty("accountbank", r.get("account_bank"));
        }
        sync(store, userId);
        return Reply.ok("保存成功");
    }

    static List<JsonObject> cards(Store store, String userId) {
        return store.where("bank_cards", "userid", userId);
    }

    // ---- bills: every change of a wallet, as bill_list shows it (asset/billing/history/bean/BillDetailDataBean)

    /**
     * Records a change of the user's balance (amount signed: + in, - out) under a change type (seed "bill_types",
     * numbered as BillDetailDataBean reads them: 1 withdrawal, 11 credit (米智融) withdrawal, 7 a receipt of the
     * receive-money code, 13 / 14 a bought / sold order); after a credit change, the credit left.
     */
    static JsonObject bill(Store store, String userId, String changeType, BigDecimal amount, String desc, String orderSn) {
        JsonObject type = store.find("bill_types", "changetype", changeType);
        JsonObject wallet = wallet(store, userId);
        JsonObject bill = new JsonObject();
        bill.addProperty("userid", userId);
        bill.addProperty("changetype", changeType);
        bill.addProperty("changetypename", Store.text(type, "changetypename"));
        bill.addProperty("usermoney", (amount.signum() > 0 ? "+" : "") + money(amount));
        bill.addProperty("afterusermoney", money("11".equals(changeType)
                ? amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney")) : amount(wallet, "useramount")));
        bill.addProperty("changedesc", desc);
        bill.addProperty("changetime", Store.now());
        bill.addProperty("ordersn", orderSn);
        bill.addProperty("paystatus", "交易成功");
        bill.addProperty("statustext", "交易成功");
        return store.insert("bills", "logid", bill);
    }

    /** A bill with what its order or record tells (asset/billing/history/bean/BillDetailDataBean). */
    private static JsonObject billView(Store store, JsonObject bill) {
        JsonObject item = bill.deepCopy();
        item.remove("add_time");
        String sn = Store.text(bill, "ordersn");
        JsonObject order = store.find("orders", "order_sn", sn);
        if (order != null) {
            item.addProperty("orderid", Integer.parseInt(Store.text(order, "order_id")));
            item.addProperty("goodsname", Store.text(order, "goods_name"));
            item.addProperty("paytime", Store.text(order, "pay_time"));
            item.addProperty("addtime", Store.text(order, "add_time"));
            item.addProperty("remark", Store.text(order, "remark"));
            JsonObject payer = store.userById(Store.text(order, "userid"));
            item.addProperty("realname", Store.text(payer, "realname"));
            item.addProperty("mobilephone", Store.text(payer, "mobile_phone"));
        }
        JsonObject log = store.find("account_logs", "serialnumber", sn);
        if (log != null) {
            item.addProperty("serialnumber", sn);
            item.addProperty("accountnumber", Store.text(log, "accountnumber"));
            item.addProperty("servicemoney", Store.text(log, "servicemoney"));
            item.addProperty("realmoney", Store.text(log, "realmoney"));
            item.addProperty("addtime", Store.text(log, "addtime"));
            item.addProperty("paystatus", Store.text(log, "paystatus"));
            item.addProperty("statustext", Store.text(log, "paystatus"));
        }
        return item;
    }

    /**
     * asset/billing/history/bean/BillHistoryDataBean: the user's bills of a month ("searchtype" 1, "date"
     * yyyy-MM) or between two days (start_date, end_date), of the chosen change types (comma list, empty = all),
     * newest first, 20 a page, grouped by day, with the month's income and expenditure.
     */
    private static Reply billList(Request r, Store store) {
        JsonObject user = r.needUser();
        String from;
        String to;
        if ("1".equals(r.get("searchtype", "1"))) {
            from = r.get("date", java.time.LocalDate.now().toString().substring(0, 7));
            to = from + "\uffff";
        } else {
            from = r.need("start_date", "请选择开始日期");
            to = r.need("end_date", "请选择结束日期") + " 23:59:59";
            if (from.compareTo(to) > 0) {
                throw Reply.refuse("开始日期不能晚于结束日期");
            }
        }
        String types = "," + r.get("changetype", "") + ",";
        List<JsonObject> rows = new java.util.ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expenditure = BigDecimal.ZERO;
        for (JsonObject bill : store.where("bills", "userid", Store.text(user, "userid"))) {
            String time = Store.text(bill, "changetime");
            if (time.compareTo(from) < 0 || time.compareTo(to) > 0) {
                continue;
            }
            if (!",,".equals(types) && !types.contains("," + Store.text(bill, "changetype") + ",")) {
                continue;
            }
            rows.add(bill);
            BigDecimal amount = new BigDecimal(Store.text(bill, "usermoney").replace("+", ""));
            if (amount.signum() > 0) {
                if (!"2".equals(Store.text(store.find("account_logs", "serialnumber", Store.text(bill, "ordersn")), "ispaid"))) { // not a recharge waiting for the check
                    income = income.add(amount);
                }
            } else {
                expenditure = expenditure.add(amount.negate());
            }
        }
        rows.sort((a, b) -> Store.text(b, "changetime").compareTo(Store.text(a, "changetime")));
        JsonArray all = new JsonArray();
        for (JsonObject bill : rows) {
            all.add(billView(store, bill));
        }
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (com.google.gson.JsonElement e : page(r, all)) {
            String date = Store.text(e.getAsJsonObject(), "changetime").substring(0, 10);
            if (day == null || !date.equals(Store.text(day, "date"))) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.add("row", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("row").add(e);
        }
        JsonObject data = new JsonObject();
        data.add("bill_list", days);
        data.addProperty("income", money(income));
        data.addProperty("expenditure", money(expenditure));
        return Reply.ok("", data);
    }

    /** bean/CumulativeIncomeDTO: money received (收款, 收款码收款, 卖出订单) each day, newest first, optionally between start_date and end_date. */
    private static Reply profits(Request r, Store store) {
        JsonObject user = r.needUser();
        String from = r.get("start_date", "");
        String to = r.get("end_date", "").isEmpty() ? "\uffff" : r.get("end_date") + " 23:59:59";
        java.util.TreeMap<String, BigDecimal> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (JsonObject bill : store.where("bills", "userid", Store.text(user, "userid"))) {
            String time = Store.text(bill, "changetime");
            if (",5,7,14,".contains("," + Store.text(bill, "changetype") + ",") && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                days.merge(time.substring(0, 10), new BigDecimal(Store.text(bill, "usermoney").replace("+", "")), BigDecimal::add);
            }
        }
        JsonArray all = new JsonArray();
        for (java.util.Map.Entry<String, BigDecimal> day : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("addtime", day.getKey());
            item.addProperty("sum", money(day.getValue()));
            all.add(item);
        }
        return Reply.ok("", page(r, all));
    }

    /**
     * The supplier's statement (bean/BillingDetailsDTO, module/asset/billing/bean/BillingDetailDataBean): its paid
     * orders; "type" 1 those waiting for settlement (not yet finished), 2 the settled ones (finished), else all;
     * "searchordersn" one order.
     */
    private static Reply statement(Request r, Store store) {
        JsonObject user = r.needUser();
        if (!"3".equals(Store.text(user, "usertype"))) {
            throw Reply.refuse("仅供应商可查看对账单");
        }
        String type = r.get("type", "0");
        String search = r.get("searchordersn", "");
        JsonArray all = new JsonArray();
        List<JsonObject> orders = store.where("orders", "supplier_id", Store.text(user, "userid"));
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            boolean settled = "2".equals(Store.text(order, "shipping_status"));
            if (!"1".equals(Store.text(order, "pay_status")) || "1".equals(type) && settled || "2".equals(type) && !settled
                    || !search.isEmpty() && !Store.text(order, "order_sn").contains(search)) {
                continue;
            }
            JsonObject goods = store.find("goods", "goodsid", Store.text(order, "goodsid"));
            JsonObject item = new JsonObject();
            item.addProperty("ordersn", Store.text(order, "order_sn"));
            item.addProperty("orderstatus", Store.text(order, "order_status"));
            item.addProperty("shippingstatus", Store.text(order, "shipping_status"));
            item.addProperty("goodsid", Store.text(order, "goodsid"));
            item.addProperty("goodsname", goods == null ? Store.text(order, "goods_name") : Store.text(goods, "goodsname"));
            item.addProperty("goodsimg", goods == null ? "" : r.url(Store.text(goods, "icon")));
            item.addProperty("goodsthumb", goods == null ? "" : r.url(Store.text(goods, "icon")));
            item.addProperty("goodsattr", Store.text(order, "goods_attr"));
            item.addProperty("goodsnumber", Store.text(order, "goods_number").isEmpty() ? "1" : Store.text(order, "goods_number"));
            item.addProperty("goodsamount", money(amount(order, "order_amount")));
            item.addProperty("financecheck", settled ? "1" : "0");
            item.addProperty("financecheckstauts", settled ? "已结算" : "待结算");
            item.addProperty("paysn", Store.text(order, "order_sn"));
            all.add(item);
        }
        return Reply.ok("", page(r, all));
    }

    // ---- recharge

    /** bean/pro/BankCardInformationBean: the platform's accounts to transfer to (type 1 bank, 2 Alipay, 3 POS). */
    private static Reply accountInfo(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonArray out = new JsonArray();
        for (JsonObject account : store.records("collection_accounts")) {
            out.add(account.deepCopy());
        }
        return Reply.ok("", out).with("is_bind_bank", cards(store, Store.text(user, "userid")).isEmpty() ? "1" : "2");
    }

    private static String serial(Store store, String prefix) {
        return prefix + java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", store.list("account_logs").size() + 1);
    }

    /** A recharge or withdraw record (asset/bean/RechargeDetailsBean): "uaid" and "id" are its number. */
    private static JsonObject newLog(Store store, String userId, String processType, String type, BigDecimal amount) {
        JsonObject log = new JsonObject();
        log.addProperty("userid", userId);
        log.addProperty("processtype", processType);
        log.addProperty("type", type);
        log.addProperty("amount", money(amount));
        log.addProperty("addtime", Store.now());
        log.addProperty("paidtime", "");
        log.addProperty("serialnumber", serial(store, "1".equals(processType) ? "TX" : "CZ"));
        log.add("portrait", new JsonArray());
        store.insert("account_logs", "uaid", log);
        log.addProperty("id", Store.text(log, "uaid"));
        return log;
    }

    private static JsonObject ownLog(Request r, Store store, String uaid) {
        JsonObject user = r.needUser();
        JsonObject log = store.find("account_logs", "uaid", uaid);
        if (log == null || !Store.text(log, "userid").equals(Store.text(user, "userid"))) {
            throw Reply.refuse("记录不存在");
        }
        return log;
    }

    static JsonObject logView(Request r, Store store, JsonObject log) {
        JsonObject item = log.deepCopy();
        JsonArray portrait = new JsonArray();
        for (com.google.gson.JsonElement e : log.getAsJsonArray("portrait")) {
            portrait.add(r.url(e.getAsString()));
        }
        item.add("portrait", portrait);
        JsonObject card = store.find("bank_cards", "bid", Store.text(log, "bid"));
        if (card != null) {
            item.add("bankinfo", cardView(r, store, card));
        } else {
            item.remove("bankinfo");
        }
        return item;
    }

    /**
     * substitute_account_add: a bank card transfer to the platform's account (amount, the payer's card number);
     * account_add: an offline transfer with voucher pictures (paymentfile0..), paymethods 2 Alipay, 3 POS.
     * Both wait for the platform's check (ispaid 2) before the balance changes; their bill (待审核) adds no income till then.
     */
    private static Reply offlineRecharge(Request r, Store store, boolean bankTransfer) {
        JsonObject user = r.needUser();
        BigDecimal amount = typedAmount(r, "amount", "请输入充值金额");
        JsonObject log;
        if (bankTransfer) {
            String number = r.need("accountnumber", "请输入银行卡号").replace(" ", "");
            if (!number.matches("[0-9]{10,25}")) {
                throw Reply.refuse("请输入正确的银行卡号");
            }
            log = newLog(store, Store.text(user, "userid"), "2", "银行卡转账", amount);
            log.addProperty("accountnumber", number);
            log.addProperty("offline_flag", "3");
        } else {
            if (amount.compareTo(new BigDecimal("50")) < 0) {
                throw Reply.refuse("请输入大于50的金额");
            }
            JsonArray portrait = new JsonArray();
            for (java.util.Map.Entry<String, Request.Upload> file : r.files().entrySet()) {
                if (file.getKey().startsWith("paymentfile")) {
                    portrait.add("voucher_" + store.token(4) + ".png");
                }
            }
            if (portrait.size() == 0) {
                throw Reply.refuse("请选择支付凭证图片");
            }
            boolean alipay = "2".equals(r.get("paymethods"));
            log = newLog(store, Store.text(user, "userid"), "2", alipay ? "支付宝转账" : "POS机刷卡", amount);
            log.add("portrait", portrait);
            log.addProperty("accountnumber", r.get("accountnumber", ""));
            log.addProperty("offline_flag", alipay ? "1" : "2");
        }
        log.addProperty("comalicardname", r.get("comalicardname", ""));
        log.addProperty("ispaid", "2");
        log.addProperty("paystatus", "待审核");
        bill(store, Store.text(user, "userid"), "2", amount, Store.text(log, "type") + "充值", Store.text(log, "serialnumber"));
        return Reply.ok("提交成功，请等待审核", logView(r, store, log));
    }

    /** module/recharge (RechargeDataBean): an online recharge waiting to be paid at the cashier ("recid"). */
    private static Reply onlineRecharge(Request r, Store store) {
        JsonObject user = r.needUser();
        BigDecimal amount = typedAmount(r, "amount", "请选择充值金额或者输入自定义金额");
        if (amount.compareTo(new BigDecimal("99999999.99")) > 0) {
            throw Reply.refuse("金额超出范围");
        }
        String payFor = r.need("payfor", "请选择充值到哪里？");
        if (store.find("recharge_for", "paycode", payFor) == null) {
            throw Reply.refuse("不支持的充值方式");
        }
        JsonObject log = newLog(store, Store.text(user, "userid"), "0", "在线充值", amount);
        log.addProperty("payfor", payFor);
        log.addProperty("ispaid", "0");
        log.addProperty("paystatus", "未支付");
        JsonObject data = new JsonObject();
        data.addProperty("recid", Store.text(log, "uaid"));
        data.addProperty("ordersn", Store.text(log, "serialnumber"));
        data.addProperty("orderid", Store.text(log, "uaid"));
        return Reply.ok("", data);
    }

    /** The order (flow.php, "ordersn") or the online recharge (user.php, "recid") a cashier request is about. */
    private static JsonObject payable(Request r, Store store, JsonObject user) {
        String recId = r.get("recid", r.get("accountid", ""));
        if (!recId.isEmpty() || !"flow.php".equals(r.script)) {
            JsonObject log = ownLog(r, store, recId.isEmpty() ? r.need("recid", "记录不存在") : recId);
            if (!"0".equals(Store.text(log, "processtype"))) {
                throw Reply.refuse("该记录无需支付");
            }
            return log;
        }
        String orderSn = r.need("ordersn", "订单不存在");
        JsonObject order = store.find("orders", "order_sn", orderSn);
        if (order == null || !Store.text(order, "userid").equals(Store.text(user, "userid"))) {
            throw Reply.refuse("订单不存在");
        }
        return order;
    }

    private static boolean isOrder(JsonObject payable) {
        return payable.has("order_sn");
    }

    private static BigDecimal due(JsonObject payable) {
        return amount(payable, isOrder(payable) ? "order_amount" : "amount");
    }

    private static boolean paid(JsonObject payable) {
        return "1".equals(Store.text(payable, isOrder(payable) ? "pay_status" : "ispaid"));
    }

    /**
     * pay/bean/PaymentWayResultBean (and the old SettlementCenterDTO): the amount due and the ways to pay it -
     * the balance and credit for an order, the outside payers and the default quick-pay card for both. Without
     * "recid" or "ordersn" (module/recharge): what a recharge can go to (payment_for).
     */
    private static Reply paymentWays(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        JsonObject data = new JsonObject();
        JsonArray ways = new JsonArray();
        JsonArray payFor = new JsonArray();
        for (JsonObject item : store.records("recharge_for")) {
            payFor.add(item.deepCopy());
        }
        data.add("payment_for", payFor);
        if (r.get("recid", "").isEmpty() && r.get("ordersn", "").isEmpty()) {
            data.add("payment_way", ways);
            return Reply.ok("", data);
        }
        JsonObject payable = payable(r, store, user);
        if (paid(payable)) {
            throw Reply.refuse("该订单已支付");
        }
        data.addProperty("orderamount", money(due(payable)));
        data.addProperty("cashierdesknotice", Store.text(store.object("cashier"), "notice"));
        JsonObject wallet = wallet(store, userId);
        if (isOrder(payable)) {
            JsonObject balance = way(store, "balance");
            balance.addProperty("usermoney", money(amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"))));
            ways.add(balance);
            BigDecimal credit = amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney"));
            if (amount(wallet, "totalcreditmoney").signum() > 0) {
                JsonObject mi = way(store, "mizhirong");
                mi.addProperty("miusermoney", money(credit));
                ways.add(mi);
            }
        }
        ways.add(way(store, "alipay"));
        ways.add(way(store, "weixin"));
        JsonObject card = defaultCard(store, userId);
        JsonObject quick = card == null ? new JsonObject() : cardView(r, store, card);
        quick.addProperty("paycode", "allinpay_quick");
        quick.addProperty("payname", "银行卡快捷支付");
        ways.add(quick);
        data.add("payment_way", ways);
        JsonObject share = store.object("cashier");
        data.addProperty("title", Store.text(share, "share_title"));
        data.addProperty("content", Store.text(share, "share_content"));
        data.addProperty("shareurl", r.url(Store.text(share, "share_url")));
        data.addProperty("mobilemsg", Store.text(share, "share_sms"));
        return Reply.ok("", data);
    }

    private static JsonObject way(Store store, String payCode) {
        JsonObject way = store.find("payment_ways", "paycode", payCode).deepCopy();
        return way;
    }

    /** An outside payer's order string for its app (Alipay, WeChat, Allinpay): the payer answers, not this server. */
    private static Reply outsidePay(Request r, Store store, JsonObject payable, String payCode) {
        if (store.find("payment_ways", "paycode", payCode) == null) {
            throw Reply.refuse("不支持的支付方式");
        }
        String sn = Store.text(payable, isOrder(payable) ? "order_sn" : "serialnumber");
        JsonObject data = new JsonObject();
        // Alipay's app payment takes a signed order string, with sign and sign_type and the trade
        // fields inside biz_content. This one has none of that: it holds a fixed app_id, the
        // method, and out_trade_no, total_amount and subject as plain parameters, with no
        // signature.
        data.addProperty("response", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + sn
                + "&total_amount=" + money(due(payable)) + "&subject=" + sn);
        data.addProperty("ordersn", sn);
        data.addProperty("account_id", Store.text(payable, "uaid"));
        return Reply.ok("", data);
    }

    /** account_payto (recid, paycode) and alipay.php account_pay (accountid): an online recharge goes to an outside payer. */
    private static Reply payRecharge(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject log = payable(r, store, user);
        if (paid(log)) {
            throw Reply.refuse("该充值已支付");
        }
        String payCode = r.get("paycode", "alipay");
        if ("balance".equals(payCode) || "mizhirong".equals(payCode)) {
            throw Reply.refuse("充值不能使用余额支付");
        }
        if ("allinpay_quick".equals(payCode)) {
            return quickPaySms(r, store, user);
        }
        return outsidePay(r, store, log, payCode);
    }

    /** Bank card quick pay, step 1: an SMS code to the card's phone. */
    private static Reply quickPaySms(Request r, Store store, JsonObject user) {
        JsonObject card = ownCard(r, store);
        if (!"2".equals(Store.text(card, "usepaystatus"))) {
            throw Reply.refuse("请先开通该卡的快捷支付");
        }
        store.sendSms(Store.text(card, "mobilephone"));
        return Reply.ok("验证码已发送", new JsonObject());
    }

    /** Bank card quick pay, step 2: the code checks, then the bank (Allinpay) is asked - its stand-in answers unpaid. */
    private static Reply quickPayConfirm(Request r, Store store) {
        JsonObject user = r.needUser();
        payable(r, store, user);
        JsonObject card = ownCard(r, store);
        String phone = Store.text(card, "mobilephone");
        if (!store.smsMatches(phone, r.need("smscode", "请输入验证码"))) {
            throw Reply.refuse("验证码错误");
        }
        store.useSms(phone);
        throw Reply.refuse("银行未确认扣款，支付未完成");
    }

    /**
     * again_order: pays an order from the balance ("balance"), from credit ("mizhirong" the credit part, "balance"
     * the rest), or hands it to an outside payer. The balance and credit change at once; the order is paid.
     */
    private static Reply payOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        JsonObject order = payable(r, store, user);
        if (paid(order)) {
            throw Reply.refuse("该订单已支付");
        }
        String payCode = r.need("paycode", "请选择支付方式");
        BigDecimal due = due(order);
        JsonObject wallet = wallet(store, userId);
        BigDecimal usable = amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"));
        String orderSn = Store.text(order, "order_sn");
        if ("balance".equals(payCode)) {
            if (usable.compareTo(due) < 0) {
                throw Reply.refuse("用户余额不足，请选择其他方式支付");
            }
            change(store, userId, "useramount", due.negate());
            bill(store, userId, saleOrder(order) ? "13" : "3", due.negate(), "订单付款 " + orderSn, orderSn);
        } else if ("mizhirong".equals(payCode)) {
            BigDecimal credit = amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney"));
            BigDecimal fromCredit = due.min(credit);
            BigDecimal fromBalance = due.subtract(fromCredit);
            if (fromCredit.signum() <= 0 || usable.compareTo(fromBalance) < 0) {
                throw Reply.refuse("米智融与余额不足抵扣订单金额，请选择其他支付方式");
            }
            change(store, userId, "usedcreditmoney", fromCredit);
            bill(store, userId, "10", fromCredit.negate(), "米智融支付 " + orderSn, orderSn);
            if (fromBalance.signum() > 0) {
                change(store, userId, "useramount", fromBalance.negate());
                bill(store, userId, saleOrder(order) ? "13" : "3", fromBalance.negate(), "订单付款 " + orderSn, orderSn);
            }
        } else if ("allinpay_quick".equals(payCode)) {
            return quickPaySms(r, store, user);
        } else {
            return outsidePay(r, store, order, payCode);
        }
        order.addProperty("pay_status", "1");
        order.addProperty("order_status", "1");
        order.addProperty("pay_time", Store.now());
        order.addProperty("pay_name", Store.text(store.find("payment_ways", "paycode", payCode), "payname"));
        paidTo(store, order, due);
        return Reply.ok("支付成功");
    }

    /** A paid order of a collection (receive money / sale order) credits its payee at once. */
    private static void paidTo(Store store, JsonObject order, BigDecimal due) {
        String payee = Store.text(order, "payee_id");
        if (!payee.isEmpty()) {
            change(store, payee, "useramount", due);
            bill(store, payee, saleOrder(order) ? "14" : "5", due, "收款 " + Store.text(order, "order_sn"), Store.text(order, "order_sn"));
        }
    }

    /** A sale order (销售订单, channel 5) or a buy order (买单订单, 6): its payer's bill is a bought order, its payee's a sold one. */
    private static boolean saleOrder(JsonObject order) {
        return "5".equals(Store.text(order, "channeltype")) || "6".equals(Store.text(order, "channeltype"));
    }

    // ---- withdraw

    /** asset/withdraw/bean/WithdrawBean: what can be withdrawn today, the fee rules and the default card. */
    private static Reply withdrawInfo(Request r, Store store, boolean credit) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        JsonObject wallet = wallet(store, userId);
        JsonObject rules = store.object("withdraw_rules");
        BigDecimal usable = amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"));
        BigDecimal creditLeft = amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney"));
        int times = timesADay(store, wallet);
        int used = withdrawsToday(store, userId);
        JsonObject data = new JsonObject();
        data.addProperty("depositmoney", money(usable));
        data.addProperty("exchangedamigold", money(usable));
        data.addProperty("withusermoney", money(usable));
        BigDecimal transit = inTransit(store, userId);
        data.addProperty("withservicemoney", money(usable.add(transit)));
        data.addProperty("deposit_place", transit.signum() > 0 ? "在途余额 ¥" + money(transit) : "");
        data.addProperty("miusermoney", money(creditLeft));
        data.addProperty("total_withdraw", String.valueOf(times));
        data.addProperty("used_withdraw", String.valueOf(used));
        data.addProperty("has_withdraw", String.valueOf(used));
        data.addProperty("left_withdraw", String.valueOf(Math.max(0, times - used)));
        data.addProperty("deposit_explain", Store.text(rules, "explain"));
        data.addProperty("deposit_url", r.url("/pages/withdraw.html"));
        data.addProperty("deposit_h5_url", r.url("/money/in_transit.html?userid=" + userId));
        data.addProperty("withdrawrate", Store.text(rules, "credit_rate"));
        data.addProperty("withdraw_privilege_url", r.url(Store.text(rules, "privilege_url")));
        data.addProperty("withdrawservice", Store.text(wallet, "withdrawservice").isEmpty() ? "0" : Store.text(wallet, "withdrawservice"));
        data.add("withdrawrateinfoarr", rules.get("fees").deepCopy());
        data.addProperty("yofficial", Store.text(rules, "open_notice"));
        data.addProperty("nofficial", Store.text(rules, "close_notice"));
        JsonObject card = defaultCard(store, userId);
        if (card != null) {
            data.add("bank_default", cardView(r, store, card));
        }
        return Reply.ok("", data);
    }

    // ---- receive money, sale orders

    /** pay/receive/bean/ReceiveMoneyTypeResultBean: what a collection can be for, and the customer of the user's last one. */
    private static Reply collectTypes(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject data = new JsonObject();
        JsonArray types = new JsonArray();
        for (JsonObject type : store.records("collect_types")) {
            types.add(type.deepCopy());
        }
        data.add("collectordertype", types);
        data.addProperty("collectorderurl", r.url("/pages/collect_preview.html"));
        JsonObject last = null; // the customer of the user's last collection on this channel fills the form again
        for (JsonObject order : store.where("orders", "payee_id", Store.text(user, "userid"))) {
            if (r.get("channeltype", "").equals(Store.text(order, "channeltype"))) {
                last = order;
            }
        }
        data.addProperty("realname", Store.text(last, "payer_name"));
        data.addProperty("mobilephone", Store.text(last, "payer_phone"));
        return Reply.ok("", data);
    }

    /** pay/receive/bean/PayMoneyUserInfoBean: the user with that phone; an unknown phone answers no data (a new user). */
    private static Reply userByPhone(Request r, Store store) {
        r.needUser();
        String phone = r.need("mobilephone", "请输入手机号");
        JsonObject other = store.find("users", "mobile_phone", phone);
        if (other == null) {
            return Reply.ok("", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("realname", Store.text(other, "realname"));
        data.addProperty("realNameS", Store.text(other, "realname"));
        data.addProperty("mobilephone", phone);
        data.addProperty("status", Store.text(other, "status"));
        data.addProperty("usertype", Store.text(other, "usertype"));
        boolean paidBefore = false;
        for (JsonObject order : store.where("orders", "payee_id", Store.text(other, "userid"))) {
            paidBefore |= Store.text(order, "userid").equals(Store.text(r.needUser(), "userid")) && "1".equals(Store.text(order, "pay_status"));
        }
        data.addProperty("firstpay", paidBefore ? "0" : "1");
        return Reply.ok("", data);
    }

    /**
     * save_collect_order (收款 / 付款) and save_mi_collect_order (销售订单 / 买单订单): an order between the user
     * and the one the phone names. "ispay" 1 on the paying channels (付款 2, 买单 6): the user pays the other, who is
     * credited when the order is paid at the cashier; otherwise the user collects from the other, who pays it from
     * the shared link. "preview" 1 saves nothing. Answers pay/receive/bean/ReceiveOrderInfoBean (or, for a 付款
     * order left to someone else, PayShareInfoBean: ispay 0 on channel 2).
     */
    private static Reply saveCollectOrder(Request r, Store store, boolean sale) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        String channel = r.need("channeltype", "渠道错误");
        boolean payChannel = "2".equals(channel) || "6".equals(channel);
        String phone = r.need("mobilephone", "请输入手机号");
        if (!phone.matches("1[0-9]{10}")) {
            throw Reply.refuse("手机号格式不正确");
        }
        BigDecimal amount = typedAmount(r, "order_amount", "请输入金额");
        if (!sale && !"2".equals(channel) && store.find("collect_types", "type", r.get("type", "")) == null) {
            throw Reply.refuse("请选择收款类型");
        }
        if (sale) {
            r.need("goodsname", "请输入商品名称");
        }
        JsonObject other = store.find("users", "mobile_phone", phone);
        if (other != null && Store.text(other, "userid").equals(userId)) {
            throw Reply.refuse("不能和自己交易");
        }
        if (payChannel && other == null && "1".equals(r.get("ispay"))) {
            throw Reply.refuse("收款人不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "SK" + java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", store.list("orders").size() + 1));
        boolean iPay = payChannel && "1".equals(r.get("ispay"));
        order.addProperty("userid", iPay || "2".equals(channel) ? userId : other == null ? "" : Store.text(other, "userid"));
        order.addProperty("payee_id", iPay || "2".equals(channel) ? Store.text(other, "userid") : userId);
        order.addProperty("payee_phone", iPay || "2".equals(channel) ? phone : Store.text(user, "mobile_phone"));
        order.addProperty("payer_phone", iPay || "2".equals(channel) ? Store.text(user, "mobile_phone") : phone);
        order.addProperty("payer_name", iPay || "2".equals(channel) ? Store.text(user, "realname") : r.get("realname", ""));
        order.addProperty("order_amount", money(amount));
        order.addProperty("order_status", "0");
        order.addProperty("pay_status", "0");
        order.addProperty("shipping_status", "0");
        order.addProperty("channeltype", channel);
        order.addProperty("collect_type", r.get("type", ""));
        order.addProperty("goods_name", sale ? r.get("goodsname") : Store.text(store.find("collect_types", "type", r.get("type", "")), "name"));
        order.addProperty("goods_number", r.get("goodsnum", "1"));
        if (sale) {
            order.addProperty("unit_price", money(typedAmount(r, "unitprice", "请输入单价")));
            order.addProperty("goods_amount", money(amount));
        }
        order.addProperty("remark", r.get("remark", ""));
        order.addProperty("add_time", Store.now());
        if (!"1".equals(r.get("preview"))) {
            store.insert("orders", "order_id", order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderid", Store.text(order, "order_id"));
        data.addProperty("ordersn", Store.text(order, "order_sn"));
        JsonObject share = store.object("collect_share");
        data.addProperty("title", Store.text(share, "title"));
        data.addProperty("content", String.format(Store.text(share, "content"), Store.text(user, "realname"), money(amount)));
        data.addProperty("collecturl", r.url("/pages/collect.html?ordersn=" + Store.text(order, "order_sn")));
        data.addProperty("mobilemsg", String.format(Store.text(share, "sms"), Store.text(user, "realname"), money(amount)));
        return Reply.ok("1".equals(r.get("preview")) ? "" : "订单已生成", data);
    }

    /** A supplier's finished orders whose rice gold is not yet changed into the balance. */
    private static List<JsonObject> riceGoldOrders(Store store, JsonObject user) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject order : store.where("orders", "supplier_id", Store.text(user, "userid"))) {
            if ("2".equals(Store.text(order, "shipping_status")) && !"1".equals(Store.text(order, "rice_changed"))) {
                out.add(order);
            }
        }
        return out;
    }

    private static BigDecimal riceGold(Store store, JsonObject order) {
        return amount(order, "order_amount").multiply(amount(store.object("withdraw_rules"), "rice_rate")).setScale(2, RoundingMode.HALF_UP);
    }

    /** user_deposit (old activity/WithdrawalsActivity): the amount to an account kept on the phone (no SMS code). */
    private static Reply oldWithdraw(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        BigDecimal amount = typedAmount(r, "amount", "请输入提现金额");
        String account = r.need("accountnumber", "请选择收款账户");
        JsonObject wallet = wallet(store, userId);
        if (amount.compareTo(amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"))) > 0) {
            throw Reply.refuse("提现金额不能大于可提现金额");
        }
        JsonObject log = newLog(store, userId, "1", "余额提现", amount);
        log.addProperty("accountnumber", account);
        log.addProperty("comalicardname", r.get("comalicardname", ""));
        log.addProperty("realmoney", money(amount));
        log.addProperty("ispaid", "2");
        log.addProperty("paystatus", "处理中");
        change(store, userId, "useramount", amount.negate());
        bill(store, userId, "1", amount.negate(), "提现到 " + r.get("accountbankname", account), Store.text(log, "serialnumber"));
        return Reply.ok("提现申请已提交");
    }

    /** A supplier's money in transit: its paid orders not yet finished, less what it has withdrawn of them before. */
    private static BigDecimal inTransit(Store store, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject order : store.where("orders", "supplier_id", userId)) {
            if ("1".equals(Store.text(order, "pay_status")) && !"2".equals(Store.text(order, "shipping_status"))) {
                sum = sum.add(amount(order, "order_amount"));
            }
        }
        return sum.subtract(amount(wallet(store, userId), "advancedmoney")).max(BigDecimal.ZERO);
    }

    /** The 在途余额 page (deposit_h5_url): the paid orders not yet completed, less what was withdrawn ahead of them. */
    private static String inTransitPage(Request r, Store store) {
        String userId = Store.text(r.needUser(), "userid");
        StringBuilder rows = new StringBuilder();
        for (JsonObject order : store.where("orders", "supplier_id", userId)) {
            if ("1".equals(Store.text(order, "pay_status")) && !"2".equals(Store.text(order, "shipping_status"))) {
                rows.append("<tr><td>").append(Store.text(order, "order_sn")).append("</td><td>")
                        .append("0".equals(Store.text(order, "shipping_status")) ? "待发货" : "已发货")
                        .append("</td><td>¥").append(money(amount(order, "order_amount"))).append("</td></tr>\n");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>在途余额</title></head>\n<body><h1>在途余额 ¥"
                + money(inTransit(store, userId)) + "</h1>\n<p>已付款、未完成的订单金额，订单完成后转入余额。</p>\n<table>\n" + rows
                + "</table>\n<p>已提前提现：¥" + money(amount(wallet(store, userId), "advancedmoney")) + "</p>\n</body></html>";
    }

    /** Withdrawals a day: the rule's, more with the privilege (insert_withdraw_privilege). */
    private static int timesADay(Store store, JsonObject wallet) {
        JsonObject rules = store.object("withdraw_rules");
        int times = Integer.parseInt(Store.text(rules, "times_a_day"));
        return "1".equals(Store.text(wallet, "privilege")) ? times + Integer.parseInt(Store.text(rules, "privilege_times")) : times;
    }

    private static int withdrawsToday(Store store, String userId) {
        int n = 0;
        String today = java.time.LocalDate.now().toString();
        for (JsonObject log : store.where("account_logs", "userid", userId)) {
            if ("1".equals(Store.text(log, "processtype")) && Store.text(log, "addtime").startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    /** The fee the rules ask for an amount (as WithdrawBean.getWithdrawFee): a fixed fee or a rate within min and max. */
    static BigDecimal withdrawFee(JsonObject fee, BigDecimal amount) {
        if (fee == null || amount.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        if ("2".equals(Store.text(fee, "ratetype"))) {
            return amount(fee, "everyhandingfee");
        }
        if (!"1".equals(Store.text(fee, "ratetype"))) {
            return BigDecimal.ZERO;
        }
        BigDecimal v = amount.multiply(amount(fee, "cashrate")).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        BigDecimal min = amount(fee, "cashmix");
        BigDecimal max = amount(fee, "cashmax");
        return v.compareTo(min) < 0 ? min : max.signum() > 0 && v.compareTo(max) > 0 ? max : v;
    }

    /**
     * withservice_user_deposit (balance) / mi_user_deposit (credit): the SMS code sent to the account's phone, the
     * card (bid) and the amount; the money leaves the wallet at once and the record waits for the bank (ispaid 2).
     * With the withdraw service open, a supplier may also take money in transit, for the service fee on that part.
     * A refusal answers asset/withdraw/bean/BalanceWithdrawServerResult data with smscodestatus 1 (keep the form).
     */
    private static Reply withdraw(Request r, Store store, boolean credit) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        JsonObject keep = new JsonObject();
        keep.addProperty("smscodestatus", "1");
        String phone = Store.text(user, "mobile_phone");
        if (!store.smsMatches(phone, r.get("smscode", ""))) {
            return Reply.fail("验证码错误").with("data", keep);
        }
        JsonObject card = ownCard(r, store);
        if (!"1".equals(Store.text(card, "isprivate")) && !"2".equals(Store.text(card, "usepaystatus"))) {
            return Reply.fail("该银行卡未开通快捷支付，不能提现").with("data", keep);
        }
        BigDecimal amount;
        try {
            amount = typedAmount(r, "amount", "请输入提现金额");
        } catch (Reply.Refusal refusal) {
            return refusal.reply.with("data", keep);
        }
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        JsonObject wallet = wallet(store, userId);
        BigDecimal usable = amount(wallet, "useramount").subtract(amount(wallet, "frozenmoney"));
        boolean service = !credit && "1".equals(Store.text(wallet, "withdrawservice"));
        BigDecimal available = credit ? amount(wallet, "totalcreditmoney").subtract(amount(wallet, "usedcreditmoney"))
                : service ? usable.add(inTransit(store, userId)) : usable;
        if (amount.compareTo(available) > 0) {
            return Reply.fail("提现金额不能大于可提现金额").with("data", keep);
        }
        if (amount.compareTo(amount(card, "cardamount")) > 0) {
            return Reply.fail("超出该银行卡当日提现额度").with("data", keep);
        }
        JsonObject rules = store.object("withdraw_rules");
        if (withdrawsToday(store, userId) >= timesADay(store, wallet)) {
            return Reply.fail("今日提现次数已用完").with("data", keep);
        }
        store.useSms(phone);
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal advanced = amount.subtract(amount.min(usable)); // with the service, the part above the balance comes from money in transit
        if (service && advanced.signum() > 0) {
            boolean privateDebit = "1".equals(Store.text(card, "typenum")) && "2".equals(Store.text(card, "isprivate"));
            JsonObject fees = rules.getAsJsonObject("fees");
            fee = withdrawFee(fees.getAsJsonObject(privateDebit ? "huifu" : "allinpay_quick"), advanced);
        }
        JsonObject log = newLog(store, userId, "1", credit ? "米智融提现" : "余额提现", amount);
        log.addProperty("bid", Store.text(card, "bid"));
        log.addProperty("accountnumber", Store.text(card, "accountnum"));
        log.addProperty("servicemoney", money(fee));
        log.addProperty("realmoney", money(amount.subtract(fee)));
        log.addProperty("ispaid", "2");
        log.addProperty("paystatus", "处理中");
        if (credit) {
            change(store, userId, "usedcreditmoney", amount);
            bill(store, userId, "11", amount.negate(), "米智融提现到 " + Store.text(card, "accountbank"), Store.text(log, "serialnumber"));
        } else {
            change(store, userId, "useramount", amount.subtract(advanced).negate());
            change(store, userId, "advancedmoney", advanced);
            bill(store, userId, "1", amount.negate(), "提现到 " + Store.text(card, "accountbank"), Store.text(log, "serialnumber"));
        }
        JsonObject data = cardView(r, store, card);
        data.addProperty("cardmessage", "提现申请已提交，预计2小时内到账 ¥" + money(amount.subtract(fee)));
        data.addProperty("smscodestatus", "1");
        return Reply.ok("提现申请已提交", data);
    }
}
