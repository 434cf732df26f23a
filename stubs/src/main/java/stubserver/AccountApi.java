/*
 * Stand-in server: the endpoints of the app's account area, computed from data/account.json:
 * SMS codes (newGetCaptcha, one stored code per phone and purpose), whether a phone has an
 * account, log in by SMS code, password or WeChat openid, register, bind a phone to a WeChat
 * login, reset the password, read and edit the profile (avatar, sex, e-mail), submit an invite
 * code, the users invited with a code (paged), and the user centre's lucky-draw banners (the
 * nine-grid draws of data/lucky.json). Error codes are the ones LoginUtils.getMessage knows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Answers the account endpoints, and one call on the shared /api endpoint, from the "account" and
 * "lucky" areas of server.store, changing the stored JSON objects in place. A false return from
 * handle means this Api did not take the request.
 */
public class AccountApi implements Api {
    private static final String USER = "/App_Config/user/";
    private final StubServer server;

    AccountApi(StubServer server) {
        this.server = server;
    }

    private JsonArray users() {
        return server.store.list("account", "users");
    }

    private JsonArray captchas() {
        return server.store.list("account", "captchas");
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        // Only a POST to /api whose decrypted body names queryLuckyAct is taken here. Any other
        // name on the same endpoint returns false. This branch runs outside the store lock.
        if (req.is("mps.webtv.example", "/api") && "POST".equals(req.method)) {
            JsonObject body = req.decryptedJson();
            if (!"queryLuckyAct".equals(str(body, "name"))) {
                return false;
            }
            luckyActs(req, res);
            return true;
        }
        if (!req.path.startsWith(USER)) {
            return false;
        }
        // Every user endpoint runs under the store's lock, so a lookup followed by a change cannot
        // interleave with another request. Examples are nextId followed by add in addUser, and the
        // find-then-remove of a code.
        synchronized (server.store) {
            return user(req.path.substring(USER.length()), req, res);
        }
    }

    /**
     * The cases that call req.decrypted() before their handler also reply with encryptedReply. The
     * others read their parameters directly and reply with res.ok or res.error. An unknown name
     * returns false.
     */
    private boolean user(String name, Req req, Res res) {
        switch (name) {
            case "newGetCaptcha":
                req.decrypted();
                getCaptcha(req, res);
                return true;
            case "userExist":
                userExist(req, res);
                return true;
            case "newCaptchaLogin":
                req.decrypted();
                captchaLogin(req, res);
                return true;
            case "newLogin":
                req.decrypted();
                passwordLogin(req, res);
                return true;
            case "newMobileRegister":
                req.decrypted();
                register(req, res);
                return true;
            case "newChangePassword":
                req.decrypted();
                changePassword(req, res);
                return true;
            case "weChatInfo":
                req.decrypted();
                weChatInfo(req, res);
                return true;
            case "wechatAuthorize":
                req.decrypted();
                wechatAuthorize(req, res);
                return true;
            case "getUserInfo":
                userInfo(req, res);
                return true;
            case "submitInviteCode":
                submitInviteCode(req, res);
                return true;
            case "invitedUserList":
                invitedUsers(req, res);
                return true;
            case "uploadHeadIcon":
                uploadHead(req, res);
                return true;
            case "updateUserInfo":
                updateInfo(req, res);
                return true;
            default:
                return false;
        }
    }

    // ---- SMS codes ----------------------------------------------------------------------

    /**
     * type 1 register (phone must be new), 2 reset password (phone must exist), 3 SMS login, 4
     * bind a phone to WeChat. The code sent is the phone's last four digits.
     */
    private void getCaptcha(Req req, Res res) {
        // Types 3 and 4 have no check on whether the phone has an account. Only types 1 and 2 do.
        String phone = req.param("telphone", "");
        String type = req.param("type", "");
        if (!isPhone(phone) || !type.matches("[1-4]")) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        JsonObject user = byName(phone);
        if ("1".equals(type) && user != null) {
            res.encryptedReply(req, 210, "该手机号已经被注册", null);
            return;
        }
        if ("2".equals(type) && user == null) {
            res.encryptedReply(req, 211, "该账号未注册", null);
            return;
        }
        // A code already stored for the same phone and type is overwritten, not duplicated. Asking
        // again replaces the code, and at most one code exists per phone and purpose.
        JsonObject c = findCaptcha(phone, type);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("telphone", phone);
            c.addProperty("type", type);
            captchas().add(c);
        }
        // The code is the last four characters of the phone, e.g. 13812345678 gives "5678".
        c.addProperty("captcha", phone.substring(phone.length() - 4));
        res.encryptedReply(req, 200, "success", null);
    }

    private JsonObject findCaptcha(String phone, String type) {
        for (JsonElement e : captchas()) {
            JsonObject c = e.getAsJsonObject();
            if (phone.equals(str(c, "telphone")) && type.equals(str(c, "type"))) {
                return c;
            }
        }
        return null;
    }

    /** 0 when the code matches (it is then used up), else the error code: 208 none sent, 202 wrong. */
    private int useCaptcha(String phone, String type, String captcha) {
        // A wrong code leaves the stored entry in place, so the user can retry. Only a match
        // removes it, which makes each code usable once.
        JsonObject c = findCaptcha(phone, type);
        if (c == null) {
            return 208;
        }
        if (!str(c, "captcha").equals(captcha)) {
            return 202;
        }
        captchas().remove(c);
        return 0;
    }

    // ---- log in, register, password -----------------------------------------------------

    private void userExist(Req req, Res res) {
        // This endpoint answers in plain form with res.ok, not encrypted, as {exist: true|false}.
        String phone = req.param("username", "");
        if (!isPhone(phone)) {
            res.error(201, "参数异常");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("exist", byName(phone) != null);
        res.ok(data);
    }

    /** SMS login; a new phone needs a nickname (the profile step) and gets an account. */
    private void captchaLogin(Req req, Res res) {
        String phone = req.param("telphone", "");
        if (!isPhone(phone)) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        JsonObject user = byName(phone);
        String nickname = req.param("nickname", "");
        String invite = req.param("code", "");
        // The new-user checks run before useCaptcha. A bad nickname or invite code therefore does
        // not use up the SMS code, and the user can correct it and resend.
        if (user == null) {
            int check = newUserCheck(nickname, invite);
            if (check != 0) {
                res.encryptedReply(req, check, "注册信息有误", null);
                return;
            }
        }
        int bad = useCaptcha(phone, "3", req.param("captcha", ""));
        if (bad != 0) {
            res.encryptedReply(req, bad, "验证码错误", null);
            return;
        }
        if (user == null) {
            // The password parameter may be empty here. passwordLogin then always answers 212 for
            // this account, so it can only log in by SMS or WeChat.
            user = addUser(phone, req.param("password", ""), nickname, invite, "", "", null);
        }
        res.encryptedReply(req, 200, "success", login(user));
    }

    private void passwordLogin(Req req, Res res) {
        // The username is not checked with isPhone. Any name that matches no account gives 211.
        JsonObject user = byName(req.param("username", ""));
        if (user == null) {
            res.encryptedReply(req, 211, "该账号未注册", null);
        } else if (!str(user, "password").equals(req.param("password", "")) || str(user, "password").isEmpty()) {
            res.encryptedReply(req, 212, "密码错误", null);
        } else {
            res.encryptedReply(req, 200, "success", login(user));
        }
    }

    private void register(Req req, Res res) {
        String phone = req.param("username", "");
        String nickname = req.param("nickname", "");
        String invite = req.param("code", "");
        // The checks run in this order: parameters (201), phone already registered (210), nickname
        // and invite code (newUserCheck), and last the type-1 SMS code. As a result, the code is
        // only consumed once everything else has passed.
        if (!isPhone(phone) || req.param("password", "").isEmpty() || nickname.isEmpty()) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        if (byName(phone) != null) {
            res.encryptedReply(req, 210, "该手机号已经被注册", null);
            return;
        }
        int check = newUserCheck(nickname, invite);
        if (check != 0) {
            res.encryptedReply(req, check, "注册信息有误", null);
            return;
        }
        int bad = useCaptcha(phone, "1", req.param("captcha", ""));
        if (bad != 0) {
            res.encryptedReply(req, bad, "验证码错误", null);
            return;
        }
        JsonObject user = addUser(phone, req.param("password", ""), nickname, invite, "", "", null);
        res.encryptedReply(req, 200, "success", login(user));
    }

    /** A new password; the old login token stops working. */
    private void changePassword(Req req, Res res) {
        String phone = req.param("username", "");
        JsonObject user = byName(phone);
        if (user == null) {
            res.encryptedReply(req, 211, "该账号未注册", null);
            return;
        }
        if (req.param("password", "").isEmpty()) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        // The check uses a type-2 code. A code requested for login or registration does not match
        // here.
        int bad = useCaptcha(phone, "2", req.param("captcha", ""));
        if (bad != 0) {
            res.encryptedReply(req, bad, "验证码错误", null);
            return;
        }
        // param without a default is not null here, because the empty-password check above already
        // passed.
        user.addProperty("password", req.param("password"));
        // Clearing the token makes the next login() issue a new one, so a token handed out before
        // the change is no longer the stored one.
        user.addProperty("token", "");
        res.encryptedReply(req, 200, "success", null);
    }

    // ---- WeChat -------------------------------------------------------------------------

    private void weChatInfo(Req req, Res res) {
        String openid = req.param("openid", "");
        // An empty openid is treated as unknown without searching, so it cannot match an account
        // stored without an openid.
        JsonObject user = openid.isEmpty() ? null : Store.find(users(), "openid", openid);
        if (user == null) {
            res.encryptedReply(req, 211, "该账号未注册", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("openid", openid);
        res.encryptedReply(req, 200, "success", data);
    }

    /**
     * Without a phone: log in the account of the openid (211 when there is none). With a phone and
     * its code (type 4): bind the openid to the phone's account, or make one from the WeChat
     * profile, and log in.
     */
    private void wechatAuthorize(Req req, Res res) {
        String openid = req.param("openid", "");
        if (openid.isEmpty()) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        // A missing telphone selects the plain WeChat login. An empty or malformed one takes the
        // bind branch and fails isPhone with 201.
        String phone = req.param("telphone");
        if (phone == null) {
            JsonObject user = Store.find(users(), "openid", openid);
            if (user == null) {
                res.encryptedReply(req, 211, "该账号未注册", null);
            } else {
                res.encryptedReply(req, 200, "success", login(user));
            }
            return;
        }
        if (!isPhone(phone)) {
            res.encryptedReply(req, 201, "参数异常", null);
            return;
        }
        JsonObject user = byName(phone);
        String nickname = req.param("nickname", "");
        String invite = req.param("inviteCode", "");
        // newUserCheck only applies when the phone has no account. Binding to an existing account
        // ignores the nickname and inviteCode parameters.
        if (user == null) {
            int check = newUserCheck(nickname, invite);
            if (check != 0) {
                res.encryptedReply(req, check, "注册信息有误", null);
                return;
            }
        }
        int bad = useCaptcha(phone, "4", req.param("captcha", ""));
        if (bad != 0) {
            res.encryptedReply(req, bad, "验证码错误", null);
            return;
        }
        if (user == null) {
            String logo = req.param("logo", "");
            // The WeChat account gets an empty password, sex from the request (default "C"), and
            // the logo. A logo sent as the literal text "null" is stored as empty.
            user = addUser(phone, "", nickname, invite, req.param("sex", "C"), "null".equals(logo) ? "" : logo, openid);
        } else {
            // The openid on an existing account is overwritten, so a phone account keeps only the
            // last WeChat login bound to it.
            user.addProperty("openid", openid);
        }
        res.encryptedReply(req, 200, "success", login(user));
    }

    // ---- profile ------------------------------------------------------------------------

    private void userInfo(Req req, Res res) {
        JsonObject user = byName(req.param("username", ""));
        if (user == null) {
            res.error(211, "该账号未注册");
        } else {
            res.ok(profile(user));
        }
    }

    private void uploadHead(Req req, Res res) {
        JsonObject user = byName(req.param("username", ""));
        if (user == null) {
            res.error(211, "该账号未注册");
        } else if (req.param("headIcon", "").isEmpty()) {
            res.error(201, "参数异常");
        } else {
            int n = server.store.area("account").has("uploads") ? server.store.area("account").get("uploads").getAsInt() + 1 : 1;
            server.store.area("account").addProperty("uploads", n);
            user.addProperty("logo", "http://img.example/avatar/" + str(user, "username") + "-" + n + ".png");
            user.addProperty("gmtModified", now());
            res.ok(null);
        }
    }

    /** Sex M, F or C; an e-mail, when given, must be one; an empty one is kept as it was. */
    private void updateInfo(Req req, Res res) {
        JsonObject user = byName(req.param("username", ""));
        String sex = req.param("sex", "");
        String email = req.param("email", "");
        if (user == null) {
            res.error(211, "该账号未注册");
        } else if (!sex.matches("[MFC]") || (!email.isEmpty() && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))) {
            res.error(201, "参数异常");
        } else {
            user.addProperty("sex", sex);
            if (!email.isEmpty()) {
                user.addProperty("email", email);
            }
            user.addProperty("gmtModified", now());
            res.ok(null);
        }
    }

    // ---- invites ------------------------------------------------------------------------

    private void submitInviteCode(Req req, Res res) {
        JsonObject user = byName(req.param("username", ""));
        // The code is trimmed before lookup, so " A1005 " finds the user whose code is A1005.
        String code = req.param("code", "").trim();
        JsonObject inviter = code.isEmpty() ? null : Store.find(users(), "code", code);
        if (user == null || code.isEmpty()) {
            res.error(201, "参数异常！");
        } else if (!str(user, "inviteCode").isEmpty()) {
            res.error(216, "您已填写过邀请码！");
        } else if (inviter == null) {
            res.error(215, "邀请码不存在！");
        } else if (inviter == user) {
            res.error(217, "不能填写自己的邀请码！");
        } else {
            user.addProperty("inviteCode", code);
            user.addProperty("gmtModified", now());
            res.ok(null);
        }
    }

    private void invitedUsers(Req req, Res res) {
        String code = req.param("inviteCode", "");
        if (code.isEmpty()) {
            res.error(201, "参数异常");
            return;
        }
        JsonArray invited = new JsonArray();
        for (JsonElement e : Store.where(users(), "inviteCode", code)) {
            invited.add(profile(e.getAsJsonObject()));
        }
        JsonObject area = server.store.area("account");
        // pageSize comes from an optional "pageSize" field in the account area, defaulting to 10.
        // A page below 1 is treated as 1.
        int pageSize = area.has("pageSize") ? area.get("pageSize").getAsInt() : 10;
        JsonObject data = new JsonObject();
        // count is the total number of users invited with this code, not the size of the page
        // returned.
        data.addProperty("count", invited.size());
        data.add("userList", Store.page(invited, Math.max(1, req.intParam("page", 1)), pageSize));
        res.ok(data);
    }

    // ---- lucky-draw banners -------------------------------------------------------------

    private void luckyActs(Req req, Res res) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.store.list("lucky", "nineDraws")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            // actId is stored as text and sent as a number. A non-numeric actId throws
            // NumberFormatException out of handle.
            o.addProperty("actId", Integer.parseInt(str(d, "actId")));
            o.addProperty("logo", d.has("logo") ? str(d, "logo") : "http://img.example/lucky/draw" + str(d, "actId") + ".png");
            o.addProperty("title", str(d, "title"));
            out.add(o);
        }
        res.encryptedReply(req, 200, "success", out);
    }

    // ---- helpers ------------------------------------------------------------------------

    /** 0, or 201 no nickname, 214 nickname taken, 215 unknown invite code. */
    private int newUserCheck(String nickname, String invite) {
        // The checks run in order and the first failure wins: an empty nickname gives 201 even
        // when the invite code is also unknown. An empty invite code is allowed.
        if (nickname.isEmpty()) {
            return 201;
        }
        // Nicknames are compared exactly, so names differing only in case or spaces both pass.
        if (Store.find(users(), "nickName", nickname) != null) {
            return 214;
        }
        if (!invite.isEmpty() && Store.find(users(), "code", invite) == null) {
            return 215;
        }
        return 0;
    }

    private JsonObject addUser(String phone, String password, String nickname, String invite, String sex, String logo, String openid) {
        // nextId picks the id from the existing users' "id" fields. The user's own invite code is
        // derived from it, e.g. id 5 gives "A1005", which is what others enter as their invite
        // code.
        int id = Store.nextId(users(), "id");
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("username", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", nickname);
        u.addProperty("logo", logo);
        u.addProperty("code", "A" + (1000 + id));
        u.addProperty("inviteCode", invite);
        u.addProperty("sex", sex);
        u.addProperty("email", "");
        u.addProperty("telphone", phone);
        u.addProperty("token", "");
        u.addProperty("gmtModified", now());
        // The openid field is only added for WeChat accounts. Phone accounts have none until
        // wechatAuthorize binds one.
        if (openid != null) {
            u.addProperty("openid", openid);
        }
        users().add(u);
        return u;
    }

    /** Gives the user a login token (kept until the password changes) and answers {username, token}. */
    private JsonObject login(JsonObject user) {
        // An existing token is reused, so repeated logins return the same token until
        // changePassword clears it. nanoTime only makes a new token differ from earlier ones for
        // the same phone.
        if (str(user, "token").isEmpty()) {
            user.addProperty("token", "token-" + str(user, "username") + "-" + System.nanoTime());
        }
        JsonObject o = new JsonObject();
        o.addProperty("username", str(user, "username"));
        o.addProperty("token", str(user, "token"));
        return o;
    }

    /** The user without password, token and openid. */
    private static JsonObject profile(JsonObject user) {
        // profile deep-copies the user first, so removing the secret fields leaves the stored user
        // intact.
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("token");
        o.remove("openid");
        return o;
    }

    private JsonObject byName(String username) {
        // Null or empty gives null without a search, so callers get 211 or 201 rather than a match
        // on an account with an empty username.
        return username == null || username.isEmpty() ? null : Store.find(users(), "username", username);
    }

    private static boolean isPhone(String s) {
        // Eleven digits starting with 1 and a second digit from 3 to 9: 13812345678 passes,
        // 12812345678 and 1381234567 fail.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    private static String now() {
        // The timestamp uses minute precision in the server's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        // A missing or JSON-null field reads as "", so the equals and isEmpty checks above never
        // meet null.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
