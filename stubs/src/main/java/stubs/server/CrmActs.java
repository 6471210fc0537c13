package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the salesmen's CRM on salesman.php - customers with their form fields and contacts
 * (module/crm/customer/*), daily records with comments and visit logs (module/crm/dailyrecord/*) - and the
 * customer / supplier pickers of the old activity/SelectCustomersActivity and its new customer on order.php.
 */
public class CrmActs implements Server.Acts {

    /** Fields whose value is a list, kept one item a line ("box" options, the address's four parts). */
    private static final String LIST_TYPES = ",box,address,";

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("salesman", "my_crm_customer", r -> customers(r, store));
        server.on("salesman", "fields", r -> Reply.ok("", store.list("crm_fields").deepCopy()));
        server.on("salesman", "viewnew", r -> Reply.ok("", customerItems(store, customer(store, r.get("customerid")))));
        server.on("salesman", "addnew", r -> addCustomer(r, store));
        server.on("salesman", "editnew", r -> editCustomer(r, store));
        server.on("salesman", "customer_delete", r -> {
            JsonObject customer = ownCustomer(r, store, r.get("customer_id"));
            customer.addProperty("is_deleted", "1");
            return Reply.ok("客户已删除");
        });
        server.on("salesman", "contactsview", r -> Reply.ok("", contactItems(store, contact(store, r.get("contacts_id")))));
        server.on("salesman", "addcontacts", r -> addContact(r, store));
        server.on("salesman", "editcontacts", r -> {
            JsonObject contact = contact(store, r.get("contacts_id"));
            ownCustomer(r, store, Store.text(contact, "customer_id"));
            String customerId = r.get("customer_id", Store.text(contact, "customer_id"));
            customer(store, customerId);
            setFields(r, store, contact, "contacts");
            contact.addProperty("customer_id", customerId);
            return Reply.ok("联系人已保存");
        });
        server.on("salesman", "contacts_delete", r -> {
            JsonObject contact = contact(store, r.get("contacts_id"));
            JsonObject customer = ownCustomer(r, store, Store.text(contact, "customer_id"));
            store.list("crm_contacts").remove(contact);
            if (Store.text(contact, "contacts_id").equals(Store.text(customer, "contacts_id"))) {
                customer.addProperty("contacts_id", "");
            }
            return Reply.ok("联系人已删除");
        });
        server.on("salesman", "contacts_list", r -> {
            customer(store, r.get("customerid"));
            JsonArray out = new JsonArray();
            for (JsonObject contact : store.where("crm_contacts", "customer_id", r.get("customerid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("contacts_id", Store.text(contact, "contacts_id"));
                item.addProperty("name", Store.text(contact, "con_name"));
                item.addProperty("mobilephone", Store.text(contact, "con_telephone"));
                out.add(item);
            }
            return Reply.ok("", page(r, out));
        });
        server.on("salesman", "listdialog", r -> {
            r.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject user : store.where("users", "usertype", "6")) {
                JsonObject item = new JsonObject();
                item.addProperty("userid", Store.text(user, "userid"));
                item.addProperty("realname", Store.text(user, "realname"));
                item.addProperty("mobilephone", Store.text(user, "mobile_phone"));
                out.add(item);
            }
            return Reply.ok("", page(r, out));
        });
        server.on("salesman", "customerloglist", r -> {
            r.needUser();
            customer(store, r.get("customer_id"));
            return logList(r, store, log -> Store.text(log, "customer_id").equals(r.get("customer_id")));
        });
        server.on("salesman", "mylog", r -> {
            JsonObject user = r.needUser();
            boolean all = "2".equals(r.get("type")) && isManager(user);
            return logList(r, store, log -> Store.text(log, "customer_id").isEmpty()
                    && (all || Store.text(log, "role_id").equals(Store.text(user, "userid"))));
        });
        server.on("salesman", "visit_log", r -> {
            JsonObject user = r.needUser();
            return logList(r, store, log -> "5".equals(Store.text(log, "category_id"))
                    && (isManager(user) || Store.text(log, "role_id").equals(Store.text(user, "userid"))));
        });
        server.on("salesman", "log_detail", r -> {
            r.needUser();
            JsonObject log = log(store, r.get("log_id"));
            JsonObject item = logItem(r, store, log);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : store.where("crm_comments", "log_id", Store.text(log, "log_id"))) {
                if (Store.text(comment, "parent_id").isEmpty()) {
                    JsonObject top = commentItem(store, comment);
                    JsonArray replies = new JsonArray();
                    addReplies(store, comment, replies);
                    top.add("reply", replies);
                    comments.add(top);
                }
            }
            item.add("comment_list", comments);
            return Reply.ok("", item);
        });
        server.on("salesman", "logadd", r -> saveLog(r, store, null));
        server.on("salesman", "log_edit", r -> saveLog(r, store, log(store, r.get("log_id"))));
        server.on("salesman", "log_delete", r -> {
            JsonObject log = ownLog(r, store, r.get("log_id"));
            store.list("crm_logs").remove(log);
            for (JsonObject comment : store.where("crm_comments", "log_id", Store.text(log, "log_id"))) {
                store.list("crm_comments").remove(comment);
            }
            return Reply.ok("日志已删除");
        });
        server.on("salesman", "comment_add", r -> {
            JsonObject user = r.needUser();
            JsonObject log = log(store, r.get("log_id"));
            String content = r.need("content", "评论内容不能为空");
            String parentId = r.get("comment_id", "");
            if (!parentId.isEmpty() && store.find("crm_comments", "comment_id", parentId) == null) {
                throw Reply.refuse("评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("log_id", Store.text(log, "log_id"));
            comment.addProperty("userid", Store.text(user, "userid"));
            comment.addProperty("touserid", r.get("to_role_id", Store.text(log, "role_id")));
            comment.addProperty("parent_id", parentId);
            comment.addProperty("content", content);
            comment.addProperty("add_time", Store.now());
            store.insert("crm_comments", "comment_id", comment);
            return Reply.ok(parentId.isEmpty() ? "评论成功" : "回复成功");
        });
        server.on("salesman", "del_comment", r -> {
            JsonObject user = r.needUser();
            JsonObject comment = store.find("crm_comments", "comment_id", r.get("comment_id"));
            if (comment == null) {
                throw Reply.refuse("评论不存在");
            }
            String userId = Store.text(user, "userid");
            JsonObject log = store.find("crm_logs", "log_id", Store.text(comment, "log_id"));
            if (!userId.equals(Store.text(comment, "userid")) && !userId.equals(Store.text(log, "role_id"))) {
                throw Reply.refuse("只能删除自己的评论");
            }
            removeWithReplies(store, comment);
            return Reply.ok("评论已删除");
        });
        server.on("order", "select_user", r -> selectUser(r, store));
        server.on("order", "select_buyer", r -> selectBuyer(r, store));
        server.on("order", "salesman_add_user", r -> addUser(r, store));
    }

    // ---- customers

    /** module/crm/customer/list/bean/CustomerInfoDataBean: type 0 all I may see, 1 mine; search by name or phone. */
    private static Reply customers(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        boolean mine = "1".equals(r.get("type"));
        String search = r.get("search", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : store.records("crm_customers")) {
            String owner = Store.text(customer, "owner_role_id");
            boolean visible = mine ? owner.equals(userId) : isManager(user) || owner.equals(userId) || owner.isEmpty();
            if (visible && !"1".equals(Store.text(customer, "is_deleted"))
                    && (Store.text(customer, "name").contains(search) || Store.text(customer, "crm_bbzqag").contains(search))) {
                found.add(customer);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> updated(c)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject customer : found) {
            JsonObject item = new JsonObject();
            item.addProperty("customerid", Store.text(customer, "customer_id"));
            item.addProperty("ownerroleid", Store.text(customer, "owner_role_id"));
            item.addProperty("creatorroleid", Store.text(customer, "creator_role_id"));
            item.addProperty("name", Store.text(customer, "name"));
            item.addProperty("origin", Store.text(customer, "origin"));
            item.addProperty("address", Store.text(customer, "address").replace('\n', ' '));
            item.addProperty("industry", Store.text(customer, "industry"));
            item.addProperty("annualrevenue", Store.text(customer, "annual_revenue"));
            item.addProperty("rating", Store.text(customer, "rating"));
            item.addProperty("createtime", Store.text(customer, "add_time"));
            item.addProperty("updatetime", updated(customer));
            item.addProperty("isdeleted", "0");
            item.addProperty("islocked", "0");
            item.addProperty("ownername", realName(store, Store.text(customer, "owner_role_id")));
            item.addProperty("creatorname", realName(store, Store.text(customer, "creator_role_id")));
            out.add(item);
        }
        return Reply.ok("", page(r, out));
    }

    /** The customer's form (module/crm/customer/detail/bean/CustomerDetailItemDataBean): value in "val", users' and contacts' id in "id". */
    private static JsonArray customerItems(Store store, JsonObject customer) {
        JsonArray out = new JsonArray();
        for (JsonObject field : store.where("crm_fields", "model", "customer")) {
            String name = Store.text(field, "field");
            String value = Store.text(customer, name);
            JsonObject item = field.deepCopy();
            if ("user".equals(Store.text(field, "form_type"))) {
                item.addProperty("id", value);
                value = realName(store, value);
            } else if ("contacts_id".equals(name)) {
                item.addProperty("id", value);
                value = Store.text(store.find("crm_contacts", "contacts_id", value), "con_name");
            }
            item.addProperty("val", value);
            out.add(item);
        }
        return out;
    }

    private static JsonArray contactItems(Store store, JsonObject contact) {
        JsonArray out = new JsonArray();
        for (JsonObject field : store.where("crm_fields", "model", "contacts")) {
            String name = Store.text(field, "field");
            JsonObject item = field.deepCopy();
            String value = Store.text(contact, name);
            if ("customer_id".equals(name)) {
                item.addProperty("id", value);
                value = Store.text(store.find("crm_customers", "customer_id", value), "name");
            }
            item.addProperty("val", value);
            out.add(item);
        }
        return out;
    }

    /** A new customer from the posted form; con_* fields, when a contact name is given, make its first contact. */
    private static Reply addCustomer(Request r, Store store) {
        JsonObject user = r.needUser();
        JsonObject customer = new JsonObject();
        customer.addProperty("owner_role_id", Store.text(user, "userid"));
        setFields(r, store, customer, "customer");
        checkName(store, customer);
        if (Store.text(customer, "owner_role_id").isEmpty()) {
            customer.addProperty("owner_role_id", Store.text(user, "userid"));
        }
        customer.addProperty("creator_role_id", Store.text(user, "userid"));
        customer.addProperty("contacts_id", "");
        customer.addProperty("add_time", Store.now());
        store.insert("crm_customers", "customer_id", customer);
        if (!r.get("con_name", "").isEmpty()) {
            JsonObject contact = new JsonObject();
            contact.addProperty("customer_id", Store.text(customer, "customer_id"));
            setFields(r, store, contact, "contacts");
            contact.addProperty("customer_id", Store.text(customer, "customer_id"));
            store.insert("crm_contacts", "contacts_id", contact);
            customer.addProperty("contacts_id", Store.text(contact, "contacts_id"));
        }
        return Reply.ok("客户添加成功");
    }

    private static Reply editCustomer(Request r, Store store) {
        JsonObject customer = ownCustomer(r, store, r.get("customerid"));
        JsonObject changed = customer.deepCopy();
        setFields(r, store, changed, "customer");
        String contactsId = Store.text(changed, "contacts_id");
        if (!contactsId.isEmpty() && !Store.text(customer, "customer_id").equals(
                Store.text(store.find("crm_contacts", "contacts_id", contactsId), "customer_id"))) {
            throw Reply.refuse("联系人不属于该客户");
        }
        checkName(store, changed);
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
            customer.add(e.getKey(), e.getValue());
        }
        customer.addProperty("update_time", Store.now());
        return Reply.ok("客户已保存");
    }

    private static Reply addContact(Request r, Store store) {
        JsonObject customer = ownCustomer(r, store, r.get("customer_id"));
        JsonObject contact = new JsonObject();
        setFields(r, store, contact, "contacts");
        if (Store.text(contact, "con_name").isEmpty()) {
            throw Reply.refuse("联系人姓名不能为空");
        }
        contact.addProperty("customer_id", Store.text(customer, "customer_id"));
        store.insert("crm_contacts", "contacts_id", contact);
        if (Store.text(customer, "contacts_id").isEmpty()) {
            customer.addProperty("contacts_id", Store.text(contact, "contacts_id"));
        }
        return Reply.ok("联系人添加成功");
    }

    /** Copies the posted fields of the model; a list field comes as a JSON array (or one line of text). */
    private static void setFields(Request r, Store store, JsonObject record, String model) {
        for (JsonObject field : store.where("crm_fields", "model", model)) {
            String name = Store.text(field, "field");
            String value = r.get(name);
            if (value == null || "creator_role_id".equals(name) || "customer_id".equals(name)) {
                continue;
            }
            if (LIST_TYPES.contains("," + Store.text(field, "form_type") + ",") && value.startsWith("[")) {
                List<String> parts = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                    parts.add(e.isJsonNull() ? "" : e.getAsString());
                }
                value = String.join("\n", parts);
            }
            if ("user".equals(Store.text(field, "form_type")) && !value.isEmpty() && store.userById(value) == null) {
                throw Reply.refuse(Store.text(field, "name") + "不存在");
            }
            record.addProperty(name, value.trim());
        }
    }

    private static void checkName(Store store, JsonObject customer) {
        String name = Store.text(customer, "name");
        if (name.isEmpty()) {
            throw Reply.refuse("客户名称不能为空");
        }
        for (JsonObject other : store.where("crm_customers", "name", name)) {
            if (!"1".equals(Store.text(other, "is_deleted"))
                    && !Store.text(other, "customer_id").equals(Store.text(customer, "customer_id"))) {
                throw Reply.refuse("客户名称已存在");
            }
        }
    }

    private static JsonObject customer(Store store, String id) {
        JsonObject customer = store.find("crm_customers", "customer_id", id);
        if (customer == null || "1".equals(Store.text(customer, "is_deleted"))) {
            throw Reply.refuse("客户不存在");
        }
        return customer;
    }

    /** The customer, when the user is its owner or a department manager. */
    private static JsonObject ownCustomer(Request r, Store store, String id) {
        JsonObject user = r.needUser();
        JsonObject customer = customer(store, id);
        if (!isManager(user) && !Store.text(user, "userid").equals(Store.text(customer, "owner_role_id"))) {
            throw Reply.refuse("您不是该客户的负责人");
        }
        return customer;
    }

    private static JsonObject contact(Store store, String id) {
        JsonObject contact = store.find("crm_contacts", "contacts_id", id);
        if (contact == null) {
            throw Reply.refuse("联系人不存在");
        }
        return contact;
    }

    // ---- daily records

    /** module/crm/dailyrecord/bean/DailyRecordListInfoDataBean, newest first, searched in subject and content. */
    private static Reply logList(Request r, Store store, java.util.function.Predicate<JsonObject> which) {
        String search = r.get("search", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : store.records("crm_logs")) {
            if (which.test(log) && (Store.text(log, "subject").contains(search) || Store.text(log, "content").contains(search)
                    || Store.text(store.find("crm_customers", "customer_id", Store.text(log, "customer_id")), "name").contains(search))) {
                found.add(log);
            }
        }
        found.sort(Comparator.comparing((JsonObject l) -> updated(l)).thenComparing(l -> Integer.parseInt(Store.text(l, "log_id"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject log : found) {
            out.add(logItem(r, store, log));
        }
        return Reply.ok("", page(r, out));
    }

    private static JsonObject logItem(Request r, Store store, JsonObject log) {
        JsonObject item = new JsonObject();
        for (String name : new String[]{"log_id", "role_id", "category_id", "subject", "content", "address", "lon", "lat"}) {
            item.addProperty(name, Store.text(log, name));
        }
        item.addProperty("create_date", Store.text(log, "add_time"));
        item.addProperty("update_date", updated(log));
        item.addProperty("is_delete", "0");
        JsonObject owner = new JsonObject();
        owner.addProperty("userid", Store.text(log, "role_id"));
        owner.addProperty("realname", realName(store, Store.text(log, "role_id")));
        item.add("owner", owner);
        JsonArray files = new JsonArray();
        JsonArray stored = log.getAsJsonArray("files");
        for (int i = 0; stored != null && i < stored.size(); i++) {
            JsonObject file = new JsonObject();
            file.addProperty("file_id", String.valueOf(i + 1));
            file.addProperty("file_path", r.url(stored.get(i).getAsString()));
            file.addProperty("create_time", Store.text(log, "add_time"));
            files.add(file);
        }
        item.add("file", files);
        item.addProperty("comment_count", String.valueOf(store.where("crm_comments", "log_id", Store.text(log, "log_id")).size()));
        return item;
    }

    /**
     * logadd / log_edit. With no category the kind follows what is posted: a visit (address) with a customer is 5,
     * a customer's communication log 1, else a daily report 4. Visit pictures come as files or kept URLs visit0..3.
     */
    private static Reply saveLog(Request r, Store store, JsonObject old) {
        JsonObject user = r.needUser();
        if (old != null) {
            ownLog(r, store, Store.text(old, "log_id"));
        }
        String subject = r.need("subject", "标题不能为空");
        String content = r.need("content", "内容不能为空");
        JsonObject log = old != null ? old : new JsonObject();
        String customerId = r.get("customer_id", "");
        if (old == null && !customerId.isEmpty()) {
            customer(store, customerId);
            log.addProperty("customer_id", customerId);
        } else if (old == null) {
            log.addProperty("customer_id", "");
        }
        String category = r.get("category_id", "");
        if (category.isEmpty()) {
            category = old != null ? Store.text(old, "category_id")
                    : customerId.isEmpty() ? "4" : r.get("address", "").isEmpty() ? "1" : "5";
        }
        log.addProperty("category_id", category);
        log.addProperty("subject", subject);
        log.addProperty("content", content);
        for (String name : new String[]{"address", "lon", "lat"}) {
            if (r.get(name) != null || old == null) {
                log.addProperty(name, r.get(name, ""));
            }
        }
        if (old == null) {
            log.addProperty("role_id", Store.text(user, "userid"));
            log.addProperty("add_time", Store.now());
            log.add("files", new JsonArray());
            store.insert("crm_logs", "log_id", log);
        } else {
            log.addProperty("update_time", Store.now());
        }
        if (r.get("visit0") != null || r.file("visit0") != null || "5".equals(category) && old != null) {
            JsonArray files = new JsonArray();
            for (int i = 0; r.get("visit" + i) != null || r.file("visit" + i) != null; i++) {
                String kept = r.get("visit" + i);
                files.add(kept != null ? kept.substring(kept.lastIndexOf('/') + 1)
                        : "visit_" + Store.text(log, "log_id") + "_" + i + ".png");
            }
            log.add("files", files);
        }
        JsonArray data = new JsonArray();
        data.add(logItem(r, store, log));
        return Reply.ok(old == null ? "发布成功" : "修改成功", data);
    }

    private static JsonObject log(Store store, String id) {
        JsonObject log = store.find("crm_logs", "log_id", id);
        if (log == null) {
            throw Reply.refuse("日志不存在");
        }
        return log;
    }

    /** The log, when the user wrote it or is a department manager. */
    private static JsonObject ownLog(Request r, Store store, String id) {
        JsonObject user = r.needUser();
        JsonObject log = log(store, id);
        if (!isManager(user) && !Store.text(user, "userid").equals(Store.text(log, "role_id"))) {
            throw Reply.refuse("只能修改自己的日志");
        }
        return log;
    }

    /** module/crm/dailyrecord/detail/comment/bean/CommentDataBean. */
    private static JsonObject commentItem(Store store, JsonObject comment) {
        JsonObject writer = store.userById(Store.text(comment, "userid"));
        JsonObject to = store.userById(Store.text(comment, "touserid"));
        JsonObject item = new JsonObject();
        item.addProperty("commentid", Store.text(comment, "comment_id"));
        item.addProperty("content", Store.text(comment, "content"));
        item.addProperty("createtime", Store.text(comment, "add_time"));
        item.addProperty("userid", Store.text(comment, "userid"));
        item.addProperty("realname", Store.text(writer, "realname"));
        item.addProperty("mobilephone", Store.text(writer, "mobile_phone"));
        item.addProperty("touserid", Store.text(comment, "touserid"));
        item.addProperty("torealname", Store.text(to, "realname"));
        item.addProperty("tomobilephone", Store.text(to, "mobile_phone"));
        return item;
    }

    /** A comment's replies, and theirs, in order. */
    private static void addReplies(Store store, JsonObject comment, JsonArray into) {
        for (JsonObject reply : store.where("crm_comments", "parent_id", Store.text(comment, "comment_id"))) {
            into.add(commentItem(store, reply));
            addReplies(store, reply, into);
        }
    }

    private static void removeWithReplies(Store store, JsonObject comment) {
        for (JsonObject reply : store.where("crm_comments", "parent_id", Store.text(comment, "comment_id"))) {
            removeWithReplies(store, reply);
        }
        store.list("crm_comments").remove(comment);
    }

    // ---- pickers of the old order screens (bean/ClientManagementDTO)

    /** A salesman's customers (his orders' buyers and users he brought), searched by name or phone; type 1 searches every customer. */
    private static Reply selectUser(Request r, Store store) {
        JsonObject user = r.needUser();
        String userId = Store.text(user, "userid");
        String search = r.get("search", "");
        boolean everyone = "1".equals(r.get("type"));
        if (everyone && search.isEmpty()) {
            throw Reply.refuse("请输入客户名称或手机号");
        }
        List<String> mine = new ArrayList<>();
        for (JsonObject order : store.where("orders", "salesman_id", userId)) {
            mine.add(Store.text(order, "userid"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject customer : store.records("users")) {
            String id = Store.text(customer, "userid");
            boolean buyer = "5".equals(Store.text(customer, "usertype")) || "4".equals(Store.text(customer, "usertype"));
            boolean own = mine.contains(id) || userId.equals(Store.text(customer, "salesman_id"));
            boolean matches = Store.text(customer, "realname").contains(search) || Store.text(customer, "mobile_phone").contains(search);
            if (buyer && matches && (everyone || own)) {
                JsonObject item = new JsonObject();
                item.addProperty("userid", id);
                item.addProperty("username", Store.text(customer, "user_name"));
                item.addProperty("realname", Store.text(customer, "realname"));
                item.addProperty("mobilephone", Store.text(customer, "mobile_phone"));
                item.addProperty("usertype", Store.text(customer, "usertype"));
                item.addProperty("usertypenames", Store.text(customer, "rank_name"));
                out.add(item);
            }
        }
        return Reply.ok("", page(r, out));
    }

    /** The new-customer screen: a customer user registered under the salesman, named by the remark ("username"). */
    private static Reply addUser(Request r, Store store) {
        JsonObject salesman = r.needUser();
        String phone = r.need("mobilephone", "请输入客户手机号码");
        if (store.userByAccount(phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_name", phone);
        user.addProperty("mobile_phone", phone);
        user.addProperty("realname", r.need("username", "请输入客户备注名"));
        user.addProperty("real_name", Store.text(user, "realname"));
        user.addProperty("usertype", "5");
        user.addProperty("user_type", "5");
        user.addProperty("status", "0");
        user.addProperty("salesman_id", Store.text(salesman, "userid"));
        user.addProperty("user_money", "0.00");
        user.addProperty("isnaturereg", "0");
        user.addProperty("reg_time", Store.now());
        store.insert("users", "userid", user);
        return Reply.ok("客户添加成功");
    }

    private static Reply selectBuyer(Request r, Store store) {
        r.needUser();
        String search = r.get("search", "");
        JsonArray out = new JsonArray();
        for (JsonObject supplier : store.records("suppliers")) {
            if (Store.text(supplier, "supplier_name").contains(search)) {
                JsonObject region = store.find("regions", "region_id", Store.text(supplier, "region_id"));
                boolean district = "3".equals(Store.text(region, "region_type"));
                JsonObject city = district ? store.find("regions", "region_id", Store.text(region, "parent_id")) : region;
                JsonObject item = new JsonObject();
                item.addProperty("supplier_id", Store.text(supplier, "supplier_id"));
                item.addProperty("supplier_name", Store.text(supplier, "supplier_name"));
                item.addProperty("city_name", Store.text(city, "region_name"));
                item.addProperty("district_name", district ? Store.text(region, "region_name") : "");
                out.add(item);
            }
        }
        return Reply.ok("", page(r, out));
    }

    // ---- helpers

    private static boolean isManager(JsonObject user) {
        return "1".equals(Store.text(user, "is_department_manager"));
    }

    private static String realName(Store store, String userId) {
        return Store.text(store.userById(userId), "realname");
    }

    private static String updated(JsonObject record) {
        String time = Store.text(record, "update_time");
        return time.isEmpty() ? Store.text(record, "add_time") : time;
    }

    /** The page asked for ("page" from 1, "pagesize" 20 when not given). */
    private static JsonArray page(Request r, JsonArray all) {
        int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.get("pagesize", "20")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
