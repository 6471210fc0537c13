/*
 * Registers on the Server the answers to the start screens' acts, and every handler uses the one
 * Store it was given, so a change such as marking a message read (isread "1") or setting a user's
 * type shows in later requests. Message and article lists are sorted newest first by comparing
 * add_time as text, which keeps time order for the store's yyyy-MM-dd HH:mm:ss format, and then
 * cut to one page: page 2 with 20 per page takes items 20 to 39, clamped to the list's size so a
 * page past the end comes back empty. The region tree starts from the records with region_type "1"
 * and nests each region's children, found by parent_id, under "son" recursively.
 */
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
        server.on("user", "news_type_list", r -> messageTypes(r, store));
        server.on("user", "news_type_detail", r -> messages(r, store));
        server.on("user", "news_list", r -> messages(r, store));
        server.on("user", "umeng_news_read", r -> {
            JsonObject message = store.find("messages", "id", r.need("id", "没有这条消息"));
            if (message == null || !Store.text(message, "userid").equals(Store.text(r.needUser(), "userid"))) {
                throw Reply.refuse("没有这条消息");
            }
            message.addProperty("isread", "1");
            return Reply.ok("");
        });
    }

    /** module/message/bean/MessageCenterServerResult: each message type (as "systemnews") with the user's unread count and newest message's body. */
    private static Reply messageTypes(Request r, Store store) {
        JsonArray types = new JsonArray();
        int unread = 0;
        for (JsonObject type : store.records("message_types")) {
            List<JsonObject> list = userMessages(r, store, Store.text(type, "type"));
            int count = (int) list.stream().filter(m -> !"1".equals(Store.text(m, "isread"))).count();
            unread += count;
            JsonObject item = type.deepCopy();
            item.addProperty("newscount", String.valueOf(count));
            if (!list.isEmpty()) {
                item.addProperty("body", Store.text(list.get(0), "body"));
                item.addProperty("createtime", Store.text(list.get(0), "add_time"));
            }
            types.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("systemnews", types); // what the message centre lists (MessageCenterPresenter)
        data.add("newstypelist", types);
        data.addProperty("newscount", String.valueOf(unread));
        return Reply.ok("", data);
    }

    /** The user's messages of one "type" (all without it), newest first, a page ("page", "limit") at a time, as "systemnews". */
    private static Reply messages(Request r, Store store) {
        List<JsonObject> list = userMessages(r, store, r.get("type", ""));
        int size = Integer.parseInt(r.get("limit", "20"));
        int from = (Integer.parseInt(r.get("page", "1")) - 1) * size;
        JsonArray out = new JsonArray();
        for (JsonObject message : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            JsonObject item = message.deepCopy();
            item.addProperty("createtime", Store.text(message, "add_time"));
            out.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("systemnews", out);
        return Reply.ok("", data);
    }

    private static List<JsonObject> userMessages(Request r, Store store, String type) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject m : store.where("messages", "userid", Store.text(r.needUser(), "userid"))) {
            if (type.isEmpty() || type.equals(Store.text(m, "type"))) list.add(m);
        }
        list.sort((a, b) -> Store.text(b, "add_time").compareTo(Store.text(a, "add_time")));
        return list;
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
