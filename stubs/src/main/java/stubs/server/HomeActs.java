package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: what the home screens read - banners (flash), categories and their goods, the home goods each
 * user picks for the home tab (index_goods, edit_index_goods), the channels of the user's role, and the supplier's
 * figures (supplier_index). Callers: module/main/home/*, the old fragment/Home*Fragment.
 */
public class HomeActs implements Server.Acts {

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("index", "flash", r -> flash(r, store));
        server.on("index", "categories", r -> categories(r, store));
        server.on("index", "index_goods", r -> indexGoods(r, store));
        server.on("index", "edit_index_goods", r -> editIndexGoods(r, store));
        server.on("supplier", "supplier_index", r -> supplierIndex(r, store));
    }

    /** module/main/home/bean/HomeCarouselDataBean and the old HomeFlashDTO; "type" 1 is the home, 2 the supplier's. */
    private static Reply flash(Request r, Store store) {
        List<JsonObject> banners = store.where("banners", "type", r.get("type", "1"));
        banners.sort(Comparator.comparingInt(b -> Integer.parseInt(Store.text(b, "sort"))));
        JsonArray out = new JsonArray();
        for (JsonObject banner : banners) {
            JsonObject item = new JsonObject();
            item.addProperty("src", r.hostPath(Store.text(banner, "image")));
            item.addProperty("imgurl", r.url(Store.text(banner, "image")));
            item.addProperty("url", r.url(Store.text(banner, "url")));
            item.addProperty("text", Store.text(banner, "text"));
            item.addProperty("sort", Store.text(banner, "sort"));
            item.addProperty("isshowattes", Store.text(banner, "isshowattes"));
            out.add(item);
        }
        return Reply.ok("", out);
    }

    /**
     * catid 0: the categories (module/main/home/bean/CategoryInfoDataBean, the old HomeFragmentDTO); another catid:
     * that category's goods (module/offerprice/bean/OfferPriceGoodsBean), "status" 1 where the user has it on the home tab.
     */
    private static Reply categories(Request r, Store store) {
        String categoryId = r.get("catid", "0");
        JsonArray out = new JsonArray();
        if ("0".equals(categoryId)) {
            for (JsonObject category : store.records("categories")) {
                JsonObject item = category.deepCopy();
                item.addProperty("typeimg", r.url(Store.text(category, "typeimg")));
                JsonArray banners = new JsonArray();
                for (JsonElement e : category.getAsJsonArray("catdownimg")) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.addProperty("catbannerimg", r.url(Store.text(banner, "catbannerimg")));
                    banners.add(banner);
                }
                item.add("catdownimg", banners);
                out.add(item);
            }
            return Reply.ok("", out);
        }
        if (store.find("categories", "catid", categoryId) == null) {
            throw Reply.refuse("分类不存在");
        }
        JsonArray home = homeGoods(store, r.user());
        for (JsonObject goods : store.where("goods", "opcat_id", categoryId)) {
            out.add(goodsItem(r, store, goods, home));
        }
        return Reply.ok("", out);
    }

    /** module/main/home/bean/HomeGoodsDataBean: the home tab for the user (or a visitor). */
    private static Reply indexGoods(Request r, Store store) {
        JsonObject user = r.user();
        JsonArray home = homeGoods(store, user);
        JsonObject data = new JsonObject();
        data.add("once_level", goodsList(r, store, store.object("home").getAsJsonArray("head_goods"), home));
        data.add("second_level", goodsList(r, store, home, home));
        JsonObject news = latestArticle(r, store);
        if (news != null) {
            data.add("third_level", news);
        }
        data.add("top_level", channels(store, user == null ? "" : Store.text(user, "usertype")));
        JsonObject share = store.object("share").deepCopy();
        share.addProperty("shareurl", r.url(Store.text(share, "shareurl")));
        data.add("mi_second_level", share);
        data.addProperty("mi_third_level", r.url(Store.text(store.object("home"), "about_url")));
        return Reply.ok("", data);
    }

    /** Puts a goods on the user's home tab (status 1) or takes it off (status 0). */
    private static Reply editIndexGoods(Request r, Store store) {
        JsonObject user = r.needUser();
        String goodsId = r.need("goodsid", "请选择商品");
        if (store.find("goods", "goodsid", goodsId) == null) {
            throw Reply.refuse("商品不存在");
        }
        JsonArray home = homeGoods(store, user).deepCopy();
        boolean show = "1".equals(r.get("status"));
        home.remove(new com.google.gson.JsonPrimitive(goodsId));
        if (show) {
            home.add(goodsId);
        }
        user.add("index_goods", home);
        return Reply.ok(show ? "已添加到首页" : "已从首页移除");
    }

    /**
     * module/main/home/bean/HomeSupplierStaticDataBean and the old Home1DTO: the supplier's finished orders today
     * and this month, offline recharges waiting for its check, paid orders waiting to be sent.
     */
    private static Reply supplierIndex(Request r, Store store) {
        JsonObject user = r.needUser();
        if (!"3".equals(Store.text(user, "usertype"))) {
            throw Reply.refuse("仅供应商可查看");
        }
        String supplierId = Store.text(user, "userid");
        String today = LocalDate.now().toString();
        String month = today.substring(0, 7);
        int todayCount = 0, monthCount = 0, waitSend = 0, waitCheckCount = 0;
        double todayAmount = 0, monthAmount = 0, waitCheck = 0;
        for (JsonObject order : store.where("orders", "supplier_id", supplierId)) {
            String day = Store.text(order, "add_time");
            double amount = Double.parseDouble(Store.text(order, "order_amount"));
            if ("2".equals(Store.text(order, "shipping_status"))) {
                if (day.startsWith(today)) {
                    todayCount++;
                    todayAmount += amount;
                }
                if (day.startsWith(month)) {
                    monthCount++;
                    monthAmount += amount;
                }
            } else if ("1".equals(Store.text(order, "pay_status")) && "0".equals(Store.text(order, "shipping_status"))) {
                waitSend++;
            }
        }
        for (JsonObject recharge : store.where("recharges", "supplier_id", supplierId)) {
            if ("0".equals(Store.text(recharge, "status"))) {
                waitCheckCount++;
                waitCheck += Double.parseDouble(Store.text(recharge, "amount"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("todayorderfinishedcount", String.valueOf(todayCount));
        data.addProperty("todayorderfinishedamount", money(todayAmount));
        data.addProperty("monthorderfinishedcount", String.valueOf(monthCount));
        data.addProperty("monthorderfinishedamount", money(monthAmount));
        data.addProperty("waitfinancecheckcount", String.valueOf(waitCheckCount));
        data.addProperty("waitfinancecheck", money(waitCheck));
        data.addProperty("waitissend", String.valueOf(waitSend));
        return Reply.ok("", data);
    }

    /** The goods ids on the user's home tab: the user's own pick, else the seed's default. */
    static JsonArray homeGoods(Store store, JsonObject user) {
        if (user != null && user.has("index_goods")) {
            return user.getAsJsonArray("index_goods");
        }
        return store.object("home").getAsJsonArray("goods");
    }

    private static JsonArray goodsList(Request r, Store store, JsonArray ids, JsonArray home) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject goods = store.find("goods", "goodsid", id.getAsString());
            if (goods != null) {
                out.add(goodsItem(r, store, goods, home));
            }
        }
        return out;
    }

    private static JsonObject goodsItem(Request r, Store store, JsonObject goods, JsonArray home) {
        JsonObject item = goods.deepCopy();
        item.addProperty("icon", r.url(Store.text(goods, "icon")));
        item.addProperty("opcat_name", Store.text(store.find("categories", "catid", Store.text(goods, "opcat_id")), "catname"));
        item.addProperty("status", home.contains(goods.get("goodsid")) ? "1" : "0");
        return item;
    }

    /** module/news/bean/NewsDataBean: the newest article. */
    private static JsonObject latestArticle(Request r, Store store) {
        JsonObject latest = null;
        for (JsonObject article : store.records("articles")) {
            if (latest == null || Store.text(article, "add_time").compareTo(Store.text(latest, "add_time")) > 0) {
                latest = article;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject item = latest.deepCopy();
        item.addProperty("article_url", r.url(Store.text(latest, "article_url")));
        return item;
    }

    /** module/main/home/bean/HomeChannelInfoBean: the channels whose "usertypes" name the user's type. */
    private static JsonArray channels(Store store, String userType) {
        JsonArray out = new JsonArray();
        for (JsonObject channel : store.records("channels")) {
            if (!userType.isEmpty() && ("," + Store.text(channel, "usertypes") + ",").contains("," + userType + ",")) {
                JsonObject item = new JsonObject();
                item.addProperty("channeltype", Store.text(channel, "channeltype"));
                item.addProperty("channelname", Store.text(channel, "channelname"));
                out.add(item);
            }
        }
        return out;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
