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
            sync(store, Store.text(wallet, "userid"));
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
            if (!"userid".equals(field)) {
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
}
