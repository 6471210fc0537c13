package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Server stand-in: the acts the start screens post - the version check (splash, module/main/MainPresenter, the old
 * MainActivity), the region tree, the agreements and the identity guide.
 */
public class StartActs implements Server.Acts {

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("download", "update", r -> update(r, store));
        server.on("register", "region", r -> Reply.ok("", regions(store, "1")));
        server.on("promoter", "promoter_about", r -> Reply.ok("", agreements(store)));
        server.on("supplier", "supplier_protocol", r -> Reply.ok("", agreements(store)));
        server.on("user", "deposit_rule", r -> Reply.ok("", agreements(store)));
        server.on("login", "login_identity_official", r -> identities(r, store));
        server.on("index", "article_list", r -> articles(r, store));
        server.on("user", "reset_user_type", r -> resetUserType(r, store));
    }

    /** module/guide/GuideModel: the identity chosen in the guide becomes the user's type ("mobilephone", else the session's user). */
    private static Reply resetUserType(Request r, Store store) {
        String phone = r.get("mobilephone", "");
        JsonObject user = phone.isEmpty() ? r.needUser() : store.userByAccount(phone);
        if (user == null) {
            throw Reply.refuse("该手机号未注册");
        }
        String type = r.need("usertype", "请选择身份");
        if (store.find("identities", "usertype", type) == null) {
            throw Reply.refuse("没有这个身份");
        }
        user.addProperty("usertype", type);
        user.addProperty("user_type", type);
        return Reply.ok("身份已确认");
    }

    /** module/news/bean/NewsDataBean: the articles, newest first, a page ("page", "pagesize") at a time. */
    private static Reply articles(Request r, Store store) {
        List<JsonObject> all = new java.util.ArrayList<>(store.records("articles"));
        all.sort((a, b) -> Store.text(b, "add_time").compareTo(Store.text(a, "add_time")));
        int size = Integer.parseInt(r.get("pagesize", "20"));
        int from = (Integer.parseInt(r.get("page", "1")) - 1) * size;
        JsonArray out = new JsonArray();
        for (JsonObject article : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JsonObject item = article.deepCopy();
            item.addProperty("article_url", r.url(Store.text(article, "article_url")));
            out.add(item);
        }
        return Reply.ok("", out);
    }

    /** bean/pro/UpdateDataBean: the current version; "url" stays a path (the app puts its base URL in front). */
    private static Reply update(Request r, Store store) {
        JsonObject data = store.object("update").deepCopy();
        data.addProperty("aboutus", r.url(Store.text(data, "aboutus")));
        data.addProperty("chongzhi", r.url(Store.text(data, "chongzhi")));
        return Reply.ok("", data);
    }

    /** module/user/address/bean/CityInfoDataBean: provinces, each with its cities as "son", each with its districts. */
    private static JsonArray regions(Store store, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject region : store.where("regions", "region_type", type)) {
            out.add(withChildren(store, region));
        }
        return out;
    }

    private static JsonObject withChildren(Store store, JsonObject region) {
        JsonObject node = region.deepCopy();
        List<JsonObject> children = store.where("regions", "parent_id", Store.text(region, "region_id"));
        if (!children.isEmpty()) {
            JsonArray son = new JsonArray();
            for (JsonObject child : children) {
                son.add(withChildren(store, child));
            }
            node.add("son", son);
        }
        return node;
    }

    /** module/agreement/bean/AgreementDataBean and the old AgereementDTO: each caller reads its own text. */
    private static JsonObject agreements(Store store) {
        return store.object("agreements").deepCopy();
    }

    /** module/guide/bean/GuideMessageDataBean: the apps for each identity. */
    private static Reply identities(Request r, Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject identity : store.records("identities")) {
            JsonObject item = identity.deepCopy();
            item.addProperty("androiddownload", r.url(Store.text(identity, "androiddownload")));
            out.add(item);
        }
        return Reply.ok("", out);
    }
}
