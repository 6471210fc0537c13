package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: discussing a price (议价) - a quote sent to chosen suppliers with the price the user hopes for
 * ("demands"), each supplier's answer and the rounds of offers ("bargains", with their "rounds"), closing it, and
 * taking a supplier's price to the confirm screen. Callers: module/discussprice/*, module/suppliers (议价).
 */
public class DemandActs implements Server.Acts {

    static final int MAX_ROUNDS = 5;

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("demand", "add_bargaining", r -> addBargaining(r, store));
        server.on("demand", "demand_list", r -> demandList(r, store));
        server.on("demand", "demand_info", r -> Reply.ok("", demandView(r, store, demand(r, store), r.needUser())));
        server.on("demand", "get_yj_log", r -> rounds(r, store));
        server.on("demand", "add_bargaining_log", r -> addRound(r, store));
        server.on("demand", "cancel_demand", r -> cancelDemand(r, store));
        server.on("order", "check_demand_order", r -> checkDemandOrder(r, store));
        server.on("index", "assignprinting", r -> assignPrinting(store));
        server.on("index", "category_operation", r -> printCategories(r, store));
        server.on("goods", "appoint_supplier", r -> appointSuppliers(r, store));
        server.on("demand", "add_demand", r -> addDemand(r, store));
        server.on("demand", "revise_demand_print_amount", r -> revisePrice(r, store));
    }

    /**
     * module/designation/bean/DesignationParamsBean: the printing goods whose parameters a designated order takes
     * ("yinshua") and the papers that can go with it ("zhizhang"), from the seed's "designation".
     */
    private static Reply assignPrinting(Store store) {
        JsonObject designation = store.object("designation");
        JsonObject data = new JsonObject();
        data.add("yinshua", designationGoods(store, Store.text(designation, "yinshua")));
        JsonArray papers = new JsonArray();
        for (JsonElement id : designation.getAsJsonArray("zhizhang")) {
            papers.add(designationGoods(store, id.getAsString()));
        }
        data.add("zhizhang", papers);
        return Reply.ok("", data);
    }

    private static JsonObject designationGoods(Store store, String goodsId) {
        JsonObject goods = store.find("goods", "goodsid", goodsId);
        JsonObject item = new JsonObject();
        item.addProperty("goodsid", goodsId);
        item.addProperty("goodsname", Store.text(goods, "goodsname"));
        item.addProperty("goodsauto", Store.text(goods, "goodsauto"));
        item.addProperty("isondemand", 0);
        return item;
    }

    /** The old HomeFragmentDTO shape: catid 0 the categories, another catid that category's goods (goodsid as catid). */
    private static Reply printCategories(Request r, Store store) {
        String categoryId = r.get("catid", "0");
        JsonArray out = new JsonArray();
        if ("0".equals(categoryId)) {
            for (JsonObject category : store.records("categories")) {
                JsonObject item = new JsonObject();
                item.addProperty("catid", Store.text(category, "catid"));
                item.addProperty("catname", Store.text(category, "catname"));
                out.add(item);
            }
        } else {
            for (JsonObject goods : store.where("goods", "opcat_id", categoryId)) {
                JsonObject item = new JsonObject();
                item.addProperty("catid", Store.text(goods, "goodsid"));
                item.addProperty("catname", Store.text(goods, "goodsname"));
                out.add(item);
            }
        }
        return Reply.ok("", out);
    }

    /** The old SelectingSuppliersDTO: the suppliers (matching "suppliername") a designated order can go to. */
    private static Reply appointSuppliers(Request r, Store store) {
        r.needUser();
        JsonArray out = new JsonArray();
        for (JsonObject supplier : store.records("suppliers")) {
            if (Store.text(supplier, "supplier_name").contains(r.get("suppliername", "")) && !"0".equals(Store.text(supplier, "is_down_order"))) {
                JsonObject item = new JsonObject();
                item.addProperty("supplierid", Store.text(supplier, "supplier_id"));
                item.addProperty("suppliername", Store.text(supplier, "supplier_name"));
                addPlace(store, supplier, item);
                out.add(item);
            }
        }
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int page = Integer.parseInt(r.get("page", "1"));
        JsonArray pageOut = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, out.size()); i++) {
            pageOut.add(out.get(i));
        }
        return Reply.ok("", pageOut);
    }

    /** A supplier's place as the designation screens show it: "cityname" and "districtname" from its region_id and district. */
    private static void addPlace(Store store, JsonObject supplier, JsonObject item) {
        item.addProperty("cityname", Store.text(store.find("regions", "region_id", Store.text(supplier, "region_id")), "region_name"));
        item.addProperty("districtname", Store.text(store.find("regions", "region_id", Store.text(supplier, "district")), "region_name"));
    }

    /**
     * A designated order (demandtype 1): the printing choices ("demand", JSON of spec / spec_value_is_str / goods_num /
     * total_price) and papers ("paper") sent to one supplier, waiting for its confirmation (status 0).
     */
    private static Reply addDemand(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject choices = JsonParser.parseString(r.need("demand", "请选择印刷参数")).getAsJsonObject();
        JsonObject supplier = store.find("suppliers", "supplier_id", r.need("supplierid", "请选择供应商"));
        if (supplier == null) {
            throw Reply.refuse("供应商不存在");
        }
        JsonObject demand = new JsonObject();
        demand.addProperty("demandtype", "1");
        demand.addProperty("userid", Store.text(user, "userid"));
        demand.addProperty("goodsid", Store.text(choices, "goods_id"));
        demand.addProperty("goods_attr", Store.text(choices, "spec").replace(";", "_"));
        demand.addProperty("elevalueidstr", "");
        demand.addProperty("paper", r.get("paper", ""));
        demand.addProperty("userprice", Store.text(choices, "total_price"));
        demand.addProperty("goods_num", Store.text(choices, "goods_num"));
        demand.addProperty("status", "0");
        demand.addProperty("createtime", Store.now());
        demand.addProperty("endtime", LocalDate.now().plusDays(3) + " 23:59:59");
        store.insert("demands", "xqid", demand);
        demand.addProperty("xqnum", "XQ" + LocalDate.now().toString().replace("-", "") + Store.text(demand, "xqid"));
        newBargain(store, demand, supplier);
        JsonObject data = new JsonObject();
        data.addProperty("xqid", Store.text(demand, "xqid"));
        data.addProperty("xqnum", Store.text(demand, "xqnum"));
        return Reply.ok("需求已提交", data);
    }

    /** The supplier of a designated order waiting for it sets its price ("supplierconfirmprice"), its answer to the demand. */
    private static Reply revisePrice(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject demand = demand(r, store);
        List<JsonObject> own = ownBargains(store, demand, user);
        if (!"1".equals(Store.text(demand, "demandtype")) || own.isEmpty() || !"0".equals(Store.text(demand, "status"))) {
            throw Reply.refuse("该需求单不能修改价格");
        }
        String price = r.need("supplierconfirmprice", "请输入意向印刷价格");
        if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) {
            throw Reply.refuse("请输入正确的金额");
        }
        demand.addProperty("supplierconfirmprice", QuoteActs.money(Double.parseDouble(price)));
        own.get(0).addProperty("supplierprice", Store.text(demand, "supplierconfirmprice"));
        own.get(0).addProperty("yjstatus", "1");
        return Reply.ok("价格已修改");
    }

    /** The quote goes to each chosen supplier ("supplierid": gs ids, comma separated) at the price the user hopes for. */
    private static Reply addBargaining(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject goods = QuoteActs.goods(r, store);
        String userPrice = r.need("userprice", "请输入期望价格");
        if (!userPrice.matches("\\d+(\\.\\d+)?") || Double.parseDouble(userPrice) <= 0) {
            throw Reply.refuse("请输入正确的期望价格");
        }
        double total = Double.parseDouble(Store.text(QuoteActs.quote(r, store, goods), "total_price"));
        JsonObject demand = new JsonObject();
        demand.addProperty("userid", Store.text(user, "userid"));
        demand.addProperty("goodsid", Store.text(goods, "goodsid"));
        demand.addProperty("goods_attr", r.get("goods_attr", r.get("spec", "")));
        demand.addProperty("elevalueidstr", r.get("elevalueidstr", r.get("spec_value_is_str", "")));
        demand.addProperty("region_id", r.get("region_id", ""));
        demand.addProperty("originalprice", QuoteActs.money(total));
        demand.addProperty("userprice", userPrice);
        demand.addProperty("usercont", r.get("usercont", ""));
        demand.addProperty("expectday", r.get("expectday", ""));
        demand.addProperty("status", "1");
        demand.addProperty("createtime", Store.now());
        demand.addProperty("endtime", LocalDate.now().plusDays(3) + " 23:59:59");
        store.insert("demands", "xqid", demand);
        demand.addProperty("xqnum", "XQ" + LocalDate.now().toString().replace("-", "") + Store.text(demand, "xqid"));
        for (String supplierId : r.need("supplierid", "请选择供应商").split(",")) {
            JsonObject supplier = store.find("suppliers", "supplier_id", supplierId.trim());
            if (supplier == null) {
                throw Reply.refuse("供应商不存在");
            }
            JsonObject bargain = newBargain(store, demand, supplier);
            // the supplier's first answer is its price for the quote
            round(bargain, userPrice, r.get("usercont", ""), r.get("expectday", ""));
            answer(bargain, QuoteActs.supplierPrice(store, supplier, total).get("price").getAsString(), "", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("xqid", Store.text(demand, "xqid"));
        data.addProperty("hour", "72");
        return Reply.ok("议价信息提交成功", list(data));
    }

    /** A supplier's discussion of the demand, with no rounds yet. */
    private static JsonObject newBargain(Store store, JsonObject demand, JsonObject supplier) {
        JsonObject bargain = new JsonObject();
        bargain.addProperty("xqid", Store.text(demand, "xqid"));
        bargain.addProperty("supplierid", Store.text(supplier, "supplier_id"));
        bargain.addProperty("suppliername", Store.text(supplier, "supplier_name"));
        bargain.addProperty("yjcount", "0");
        bargain.add("rounds", new JsonArray());
        store.insert("bargains", "yjid", bargain);
        return bargain;
    }

    /**
     * The user's demands, or a supplier's (those it was asked about); "type" 5 discussing, 3 ordered, 4 closed, else all
     * (a designated order ordered or cancelled under the same tabs).
     */
    private static Reply demandList(Request r, Store store) {
        JsonObject user = r.needUser();
        String type = r.get("type", "0");
        String number = r.get("xqnum", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject demand : store.records("demands")) {
            String status = Store.text(demand, "status");
            if ("1".equals(Store.text(demand, "demandtype")) && ("3".equals(status) || "4".equals(status))) {
                status = "3".equals(status) ? "4" : "3"; // a designated order's 4 is ordered, its 3 cancelled
            }
            boolean shown = "5".equals(type) ? "1".equals(status) : "3".equals(type) || "4".equals(type) ? type.equals(status) : true;
            if (shown && Store.text(demand, "xqnum").contains(number) && (owner(demand, user) || !ownBargains(store, demand, user).isEmpty())) {
                found.add(0, demand);
            }
        }
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int page = Integer.parseInt(r.get("page", "1"));
        JsonArray out = new JsonArray();
        for (JsonObject demand : found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()))) {
            out.add(demandView(r, store, demand, user));
        }
        return Reply.ok("", out);
    }

    /** module/discussprice/list/bean/DiscussPriceOrderDataBean: a demand as its owner or one of its suppliers sees it; a designated order's papers follow its printing line. */
    static JsonObject demandView(Request r, Store store, JsonObject demand, JsonObject user) {
        JsonObject goods = store.find("goods", "goodsid", Store.text(demand, "goodsid"));
        JsonObject owner = store.userById(Store.text(demand, "userid"));
        JsonObject item = new JsonObject();
        for (String field : new String[]{"xqid", "xqnum", "userid", "status", "userprice", "expectday", "createtime", "endtime",
                "originalprice", "goodsid", "ordersn", "orderid", "paystatus", "supplierconfirmprice"}) {
            item.addProperty(field, Store.text(demand, field));
        }
        item.addProperty("format_status", statusText(Store.text(demand, "demandtype"), Store.text(demand, "status")));
        item.addProperty("remark", Store.text(demand, "usercont"));
        item.addProperty("goodsname", Store.text(goods, "goodsname"));
        item.addProperty("goodsauto", Store.text(goods, "goodsauto"));
        item.addProperty("autotype", Store.text(goods, "autotype"));
        item.addProperty("opcat_id", Store.text(goods, "opcat_id"));
        item.addProperty("realname", Store.text(owner, "real_name"));
        item.addProperty("demandtype", Store.text(demand, "demandtype").isEmpty() ? "2" : Store.text(demand, "demandtype"));
        item.addProperty("hour", "72");
        item.addProperty("isread", "1");
        item.addProperty("maxcount", String.valueOf(MAX_ROUNDS));
        item.addProperty("isshow", "1".equals(Store.text(demand, "status")) ? "1" : "0");
        JsonObject line = new JsonObject();
        line.addProperty("goodsid", Store.text(goods, "goodsid"));
        line.addProperty("goodsname", Store.text(goods, "goodsname"));
        line.addProperty("goodsimg", r.url(Store.text(goods, "icon")));
        line.addProperty("spec", Store.text(demand, "goods_attr").replace("_", ";"));
        line.addProperty("price", Store.text(demand, "userprice"));
        line.addProperty("goodsnum", Store.text(demand, "goods_num").isEmpty() ? "1" : Store.text(demand, "goods_num"));
        JsonArray lines = list(line);
        String papers = Store.text(demand, "paper");
        for (JsonElement chosen : JsonParser.parseString(papers.isEmpty() ? "[]" : papers).getAsJsonArray()) {
            JsonObject paper = store.find("goods", "goodsid", Store.text(chosen.getAsJsonObject(), "goodsid"));
            List<String> spec = new ArrayList<>();
            for (JsonElement e : chosen.getAsJsonObject().getAsJsonArray("all_ons")) {
                JsonObject on = e.getAsJsonObject();
                if (on.has("option")) {
                    spec.add(Store.text(on, "option") + ":" + Store.text(on, "value"));
                }
            }
            JsonObject paperLine = new JsonObject();
            paperLine.addProperty("goodsid", Store.text(paper, "goodsid"));
            paperLine.addProperty("goodsname", Store.text(paper, "goodsname"));
            paperLine.addProperty("goodsimg", r.url(Store.text(paper, "icon")));
            paperLine.addProperty("spec", String.join(";", spec));
            paperLine.addProperty("goodsnum", "1");
            lines.add(paperLine);
        }
        item.add("goodslist", lines);
        item.addProperty("goodscount", lines.size());
        item.addProperty("orderprice", Store.text(demand, "userprice"));
        JsonArray params = new JsonArray();
        String[] values = Store.text(demand, "elevalueidstr").split("_");
        for (String value : values) {
            JsonObject param = new JsonObject();
            param.addProperty("elementid", elementOf(store, value));
            param.addProperty("elevalueid", value);
            params.add(param);
        }
        item.add("param", params);
        List<JsonObject> bargains = owner(demand, user) ? store.where("bargains", "xqid", Store.text(demand, "xqid"))
                : ownBargains(store, demand, user);
        JsonArray log = new JsonArray();
        for (JsonObject bargain : bargains) {
            log.add(bargainView(demand, bargain));
        }
        item.add("yjlog", log);
        if (!bargains.isEmpty()) {
            JsonObject first = bargains.get(0);
            item.addProperty("yjid", Store.text(first, "yjid"));
            item.addProperty("yjcount", Store.text(first, "yjcount"));
            item.addProperty("suppliername", Store.text(first, "suppliername"));
            addPlace(store, store.find("suppliers", "supplier_id", Store.text(first, "supplierid")), item);
            item.addProperty("price", Store.text(first, "supplierprice"));
        }
        return item;
    }

    /** module/discussprice/detail/bean/DiscussPriceRecordBean: a supplier's latest round. */
    private static JsonObject bargainView(JsonObject demand, JsonObject bargain) {
        JsonObject item = bargain.deepCopy();
        item.remove("rounds");
        item.addProperty("maxcount", String.valueOf(MAX_ROUNDS));
        item.addProperty("status", Store.text(demand, "status"));
        item.addProperty("formatyjstatus", roundText(Store.text(bargain, "yjstatus")));
        return item;
    }

    /** The rounds of one supplier's bargain (xqid, supplierid), newest first. */
    private static Reply rounds(Request r, Store store) {
        r.needUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bargain : store.where("bargains", "xqid", r.need("xqid", "询价单不存在"))) {
            if (Store.text(bargain, "supplierid").equals(r.get("supplierid"))) {
                for (JsonElement e : bargain.getAsJsonArray("rounds")) {
                    JsonObject round = e.getAsJsonObject().deepCopy();
                    round.addProperty("xqid", Store.text(bargain, "xqid"));
                    round.addProperty("yjid", Store.text(bargain, "yjid"));
                    round.addProperty("supplierid", Store.text(bargain, "supplierid"));
                    round.addProperty("suppliername", Store.text(bargain, "suppliername"));
                    round.addProperty("formatyjstatus", roundText(Store.text(round, "yjstatus")));
                    out.add(0, round);
                }
            }
        }
        return Reply.ok("", Reply.GSON.toJsonTree(out));
    }

    /**
     * A new offer on a bargain ("yjid"): the demand's owner offers "userprice" again (at most MAX_ROUNDS times); its
     * supplier answers with "userprice" as its own price, or with none to take the user's.
     */
    private static Reply addRound(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject bargain = store.find("bargains", "yjid", r.need("yjid", "议价记录不存在"));
        if (bargain == null) {
            throw Reply.refuse("议价记录不存在");
        }
        JsonObject demand = store.find("demands", "xqid", Store.text(bargain, "xqid"));
        if (!"1".equals(Store.text(demand, "status"))) {
            throw Reply.refuse("该询价单已结束");
        }
        String price = r.get("userprice", "");
        if (!price.isEmpty() && (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0)) {
            throw Reply.refuse("请输入正确的价格");
        }
        if (owner(demand, user)) {
            if (price.isEmpty()) {
                throw Reply.refuse("请输入期望价格");
            }
            if (Integer.parseInt(Store.text(bargain, "yjcount")) >= MAX_ROUNDS) {
                throw Reply.refuse("议价次数已用完");
            }
            round(bargain, price, r.get("usercont", ""), r.get("expectday", ""));
            demand.addProperty("userprice", price);
        } else if (ownBargains(store, demand, user).contains(bargain)) {
            answer(bargain, price.isEmpty() ? Store.text(bargain, "userprice") : price, r.get("usercont", ""), r.get("expectday", ""));
        } else {
            throw Reply.refuse("无权操作该询价单");
        }
        return Reply.ok("提交成功", new JsonArray());
    }

    /**
     * "type" 1: the supplier of a designated order confirms it; else the owner or a supplier closes the demand (a
     * designated order is cancelled).
     */
    private static Reply cancelDemand(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject demand = demand(r, store);
        boolean designated = "1".equals(Store.text(demand, "demandtype"));
        if ("1".equals(r.get("type"))) {
            if (!designated || ownBargains(store, demand, user).isEmpty() || !"0".equals(Store.text(demand, "status"))) {
                throw Reply.refuse("该需求单不能确认");
            }
            demand.addProperty("status", "1");
            return Reply.ok("需求单已确认");
        }
        if (!owner(demand, user) && ownBargains(store, demand, user).isEmpty()) {
            throw Reply.refuse("无权操作该询价单");
        }
        if (!(designated ? "0" : "1").equals(Store.text(demand, "status"))) {
            throw Reply.refuse("该询价单已结束");
        }
        demand.addProperty("status", designated ? "3" : "4");
        return Reply.ok(designated ? "需求单已取消" : "询价单已关闭");
    }

    /** Takes a supplier's answered price (xqid, yjid; a designated order's one supplier) to the confirm screen as a cart line at that price. */
    private static Reply checkDemandOrder(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject demand = demand(r, store);
        if (!owner(demand, user) || !"1".equals(Store.text(demand, "status"))) {
            throw Reply.refuse("该询价单不能下单");
        }
        JsonObject bargain = store.find("bargains", "yjid", r.get("yjid", Store.text(store.find("bargains", "xqid", Store.text(demand, "xqid")), "yjid")));
        if (bargain == null || !"1".equals(Store.text(bargain, "yjstatus"))) {
            throw Reply.refuse("供应商尚未报价");
        }
        JsonObject goods = store.find("goods", "goodsid", Store.text(demand, "goodsid"));
        JsonObject line = new JsonObject();
        line.addProperty("userid", Store.text(user, "userid"));
        line.addProperty("goodsid", Store.text(goods, "goodsid"));
        line.addProperty("goods_name", Store.text(goods, "goodsname"));
        line.addProperty("goods_thumb", r.url(Store.text(goods, "icon")));
        line.addProperty("goods_attr", Store.text(demand, "goods_attr"));
        line.addProperty("goods_number", "1");
        line.addProperty("goods_price", Store.text(bargain, "supplierprice"));
        line.addProperty("subtotal", Store.text(bargain, "supplierprice"));
        line.addProperty("supplier_id", Store.text(bargain, "supplierid"));
        line.addProperty("xqid", Store.text(demand, "xqid"));
        store.insert("cart", "rec_id", line);
        JsonObject data = QuoteActs.confirmData(r, store, user, line);
        data.addProperty("xqid", Store.text(demand, "xqid"));
        data.addProperty("yjid", Store.text(bargain, "yjid"));
        data.addProperty("supplierprice", Store.text(bargain, "supplierprice"));
        data.addProperty("supplierexpectday", Store.text(bargain, "supplierexpectday"));
        return Reply.ok("", data);
    }

    /** The user's offer: a new round waiting for the supplier. */
    private static void round(JsonObject bargain, String price, String remarks, String expectDay) {
        JsonObject round = new JsonObject();
        round.addProperty("userprice", price);
        round.addProperty("usercont", remarks);
        round.addProperty("userexpectday", expectDay);
        round.addProperty("createtime", Store.now());
        round.addProperty("yjstatus", "0");
        bargain.getAsJsonArray("rounds").add(round);
        bargain.addProperty("userprice", price);
        bargain.addProperty("usercont", remarks);
        bargain.addProperty("userexpectday", expectDay);
        bargain.addProperty("createtime", Store.now());
        bargain.addProperty("yjstatus", "0");
        bargain.addProperty("yjcount", String.valueOf(Integer.parseInt(Store.text(bargain, "yjcount")) + 1));
    }

    /** The supplier's answer to the latest round. */
    private static void answer(JsonObject bargain, String price, String remarks, String expectDay) {
        JsonArray rounds = bargain.getAsJsonArray("rounds");
        JsonObject round = rounds.get(rounds.size() - 1).getAsJsonObject();
        for (JsonObject target : new JsonObject[]{round, bargain}) {
            target.addProperty("supplierprice", QuoteActs.money(Double.parseDouble(price)));
            target.addProperty("suppliercont", remarks);
            target.addProperty("supplierexpectday", expectDay);
            target.addProperty("quotationtime", Store.now());
            target.addProperty("yjstatus", "1");
        }
    }

    private static JsonObject demand(Request r, Store store) {
        JsonObject demand = store.find("demands", "xqid", r.need("xqid", "询价单不存在"));
        if (demand == null) {
            throw Reply.refuse("询价单不存在");
        }
        return demand;
    }

    private static boolean owner(JsonObject demand, JsonObject user) {
        return Store.text(demand, "userid").equals(Store.text(user, "userid"));
    }

    /** The demand's bargains with a supplier the user runs. */
    private static List<JsonObject> ownBargains(Store store, JsonObject demand, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bargain : store.where("bargains", "xqid", Store.text(demand, "xqid"))) {
            if (Store.text(user, "userid").equals(Store.text(store.find("suppliers", "supplier_id", Store.text(bargain, "supplierid")), "userid"))) {
                out.add(bargain);
            }
        }
        return out;
    }

    private static String elementOf(Store store, String valueId) {
        for (JsonObject spec : store.records("goods_specs")) {
            for (JsonElement e : spec.getAsJsonArray("goods_attr")) {
                if (valueId.equals(Store.text(e.getAsJsonObject(), "elevalueid"))) {
                    return Store.text(spec, "element_id");
                }
            }
        }
        return "";
    }

    /** A designated order (demandtype 1): 0 waiting for the supplier, 1 confirmed, 3 cancelled, 4 ordered; a discussion: 1, 3, 4. */
    private static String statusText(String type, String status) {
        if ("1".equals(type)) {
            return "0".equals(status) ? "待确认" : "1".equals(status) ? "已确认" : "3".equals(status) ? "已取消" : "4".equals(status) ? "已下单" : "";
        }
        return "1".equals(status) ? "议价中" : "3".equals(status) ? "已下单" : "4".equals(status) ? "已关闭" : "";
    }

    private static String roundText(String roundStatus) {
        return "1".equals(roundStatus) ? "供应商已报价" : "等待供应商报价";
    }

    static JsonArray list(JsonElement item) {
        JsonArray out = new JsonArray();
        out.add(item);
        return out;
    }
}
