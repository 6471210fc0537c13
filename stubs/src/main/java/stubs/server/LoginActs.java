package stubs.server;

import com.google.gson.JsonObject;

/**
 * Server stand-in: logging in (password, SMS code, the saved session's auto-login), logging out, SMS codes,
 * registering and resetting the password - login.php as module/user/UserModel, UserWebService, register/*, the old
 * activity/LoginActivity, RegiestActivity* and SplashActiviay post it.
 */
public class LoginActs implements Server.Acts {

    /** New users are customers ("5", UserSharedPref.isQualityBroker), not yet verified (status "0"). */
    private static final String NEW_USER_TYPE = "5";

    @Override
    public void register(Server server) {
        Store store = server.store();
        server.on("login", "login", r -> login(r, store));
        server.on("login", "login_smscode", r -> {
            registeredUser(store, r.need("mobilephone", "请输入手机号"));
            store.sendSms(r.get("mobilephone"));
            return Reply.ok("验证码已发送");
        });
        server.on("login", "check_login_smscode", r -> loginBySms(r, store));
        server.on("login", "logout", r -> {
            JsonObject user = r.user();
            if (user != null) {
                store.closeSession(user);
            }
            return Reply.ok("已退出登录");
        });
        server.on("login", "smscode", r -> smsCode(r, store));
        server.on("login", "sendsmscode", r -> {
            store.sendSms(r.need("phone", "请输入手机号"));
            return Reply.ok("验证码已发送");
        });
        server.on("login", "smscode_check", r -> {
            checkCode(r, store);
            return Reply.ok("验证成功");
        });
        server.on("login", "register", r -> register(r, store));
        server.on("login", "password_reset", r -> resetPassword(r, store));
    }

    /**
     * bean/pro/LoginDataBean (and the old LogDTO): the user's record less its password, with a new certificate.
     * type "3" logs in with the certificate password an SMS login gave (module/index/SplashPresenterImpl.autoLogin).
     */
    private static Reply login(Request r, Store store) {
        String account = r.need("username", "请输入账号");
        String password = r.need("password", "请输入密码");
        JsonObject user = registeredUser(store, account);
        boolean byCertificatePassword = "3".equals(r.get("type"));
        boolean right = byCertificatePassword
                ? password.equals(Store.text(user, "certificate_password")) && !password.isEmpty()
                : store.passwordMatches(user, password);
        if (!right) {
            throw Reply.refuse("密码错误");
        }
        JsonObject data = loginData(r, user);
        if (byCertificatePassword) {
            data.addProperty("certificate_password", Store.text(user, "certificate_password"));
        }
        return Reply.ok("登录成功", data);
    }

    /** The SMS login also hands out a certificate password, which the app keeps for its auto-login. */
    private static Reply loginBySms(Request r, Store store) {
        String phone = r.need("mobilephone", "请输入手机号");
        JsonObject user = registeredUser(store, phone);
        if (!store.smsMatches(phone, r.need("smscode", "请输入验证码"))) {
            throw Reply.refuse("验证码错误");
        }
        store.useSms(phone);
        user.addProperty("certificate_password", store.token(8));
        JsonObject data = loginData(r, user);
        data.addProperty("certificate_password", Store.text(user, "certificate_password"));
        return Reply.ok("登录成功", data);
    }

    static JsonObject loginData(Request r, JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("certificate_password");
        data.remove("index_goods");
        data.addProperty("headimg", r.url(Store.text(user, "headimg")));
        data.addProperty("certificate", r.openSession(user));
        return data;
    }

    /**
     * module/user/register/bean/SmsCodeDataBean: the code goes back as "verify" (the register screen compares what
     * is typed with it). check "2" is a new registration, "1" a password reset.
     */
    private static Reply smsCode(Request r, Store store) {
        String phone = r.need("phone", "请输入手机号");
        JsonObject user = store.userByAccount(phone);
        if ("2".equals(r.get("check")) && user != null) {
            throw Reply.refuse("该手机号已注册");
        }
        if ("1".equals(r.get("check")) && user == null) {
            throw Reply.refuse("该手机号未注册");
        }
        JsonObject data = new JsonObject();
        data.addProperty("verify", store.sendSms(phone));
        data.addProperty("user_id", Store.text(user, "userid"));
        data.addProperty("certificate", "");
        return Reply.ok("验证码已发送", data);
    }

    private static Reply register(Request r, Store store) {
        String phone = r.need("mobilephone", "请输入手机号");
        String password = r.need("password", "请输入密码");
        if (store.userByAccount(phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        checkCode(r, store);
        store.useSms(phone);
        JsonObject user = new JsonObject();
        user.addProperty("user_name", phone);
        user.addProperty("mobile_phone", phone);
        user.addProperty("usertype", NEW_USER_TYPE);
        user.addProperty("user_type", NEW_USER_TYPE);
        user.addProperty("status", "0");
        user.addProperty("user_money", "0.00");
        user.addProperty("isagent", "0");
        user.addProperty("isnaturereg", "1");
        user.addProperty("reg_time", Store.now());
        store.setPassword(user, password);
        store.insert("users", "userid", user);
        return Reply.ok("注册成功");
    }

    private static Reply resetPassword(Request r, Store store) {
        String phone = r.need("mobilephone", "请输入手机号");
        String password = r.need("password", "请输入密码");
        JsonObject user = registeredUser(store, phone);
        checkCode(r, store);
        store.useSms(phone);
        store.setPassword(user, password);
        store.closeSession(user);
        return Reply.ok("密码修改成功");
    }

    private static void checkCode(Request r, Store store) {
        if (!store.smsMatches(r.need("mobilephone", "请输入手机号"), r.need("mobilecode", "请输入验证码"))) {
            throw Reply.refuse("验证码错误");
        }
    }

    private static JsonObject registeredUser(Store store, String account) {
        JsonObject user = store.userByAccount(account);
        if (user == null) {
            throw Reply.refuse("该账号未注册");
        }
        return user;
    }
}
