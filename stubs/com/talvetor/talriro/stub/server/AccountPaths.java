/*
 * Part of the server stand-in (see TalriroServer): the account paths TalriroServerStubImpl posts to:
 * verify codes, registration, log-in (password or verify code, third-party binding), log-out, password
 * change and reset, the user's profile and counts.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

final class AccountPaths {

    /** Verify code purposes as LoginActivity sends them. */
    static final int CODE_REGISTER = 1;
    static final int CODE_FIND_PASSWORD = 2;

    /** Refusals (envelope code): LoginActivity reads 4 from getcode as "registered" / "no such user". */
    static final int FAIL_ACCOUNT = 3;
    static final int FAIL_EXISTS = 4;
    static final int FAIL_CODE = 5;

    static final String[] MOBILE = {"mobile", "phone", "phoneNum", "telNumber", "userName", "loginName", "account"};
    static final String[] CODE = {"checkCode", "verifyCode", "validateCode", "checkcode", "smsCode"};
    static final String[] CODE_TYPE = {"codeType", "type", "checkCodeType", "businessType"};
    static final String[] PASSWORD = {"password", "pwd", "passWord"};
    static final String[] NEW_PASSWORD = {"newPassword", "newPwd", "password", "pwd"};
    static final String[] OLD_PASSWORD = {"oldPassword", "originalPwd", "oldPwd", "password"};

    /** Profile fields (PersonalInfo's) the user may change through updateinfo. */
    private static final String[] LOCKED = {"userId", "mobile", "password", "ext", "visitCount", "authentication",
            "cardNumber", "completeStatus", "idCardCertified"};

    private AccountPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/common/checkcode/getcode.json", AccountPaths::getCode);
        paths.put("/common/checkcode/verify.json", AccountPaths::verifyCode);
        paths.put("/user/account/register.json", AccountPaths::registerUser);
        paths.put("/user/account/login.json", AccountPaths::login);
        paths.put("/user/account/extlogin.json", AccountPaths::extLogin);
        paths.put("/user/account/logout.json", AccountPaths::logout);
        paths.put("/user/account/findpassword.json", AccountPaths::findPassword);
        paths.put("/user/account/modifypassword.json", AccountPaths::modifyPassword);
        paths.put("/user/profile/getinfo.json", AccountPaths::getInfo);
        paths.put("/user/profile/updateinfo.json", AccountPaths::updateInfo);
        paths.put("/user/profile/getuserstat.json", AccountPaths::userStat);
    }

    private static JSONObject getCode(Call call) throws Fail, JSONException {
        String mobile = call.need("mobile", MOBILE);
        int type = call.num(0, CODE_TYPE);
        boolean known = call.store.userByMobile(mobile) != null;
        if (type == CODE_REGISTER && known) {
            throw new Fail(FAIL_EXISTS, "该号码已经注册");
        }
        if (type == CODE_FIND_PASSWORD && !known) {
            throw new Fail(FAIL_EXISTS, "该用户不存在");
        }
        call.store.issueCode(mobile, type);
        return new JSONObject();
    }

    private static JSONObject verifyCode(Call call) throws Fail, JSONException {
        String mobile = call.need("mobile", MOBILE);
        String code = call.need("verify code", CODE);
        if (!call.store.checkCode(mobile, call.num(0, CODE_TYPE), code, false)) {
            throw new Fail(FAIL_CODE, "验证码不正确");
        }
        return new JSONObject();
    }

    private static JSONObject registerUser(Call call) throws Fail, JSONException {
        String mobile = call.need("mobile", MOBILE);
        String code = call.need("verify code", CODE);
        String password = call.need("password", PASSWORD);
        if (call.store.userByMobile(mobile) != null) {
            throw new Fail(FAIL_EXISTS, "该号码已经注册");
        }
        if (!call.store.checkCode(mobile, CODE_REGISTER, code, true)) {
            throw new Fail(FAIL_CODE, "验证码不正确");
        }
        JSONObject user = newUser(call, mobile, password);
        return new JSONObject().put("userId", user.optString("userId"));
    }

    /**
     * By password, or by a verify code sent to the number (a new number signs up that way). The
     * answer carries the token later calls send as the "authentication" header.
     */
    private static JSONObject login(Call call) throws Fail, JSONException {
        String mobile = call.need("user name", MOBILE);
        String code = call.str(CODE);
        JSONObject user = call.store.userByMobile(mobile);
        if (!code.isEmpty()) {
            if (!call.store.checkAnyCode(mobile, code, true)) {
                throw new Fail(FAIL_CODE, "验证码不正确");
            }
            if (user == null) {
                user = newUser(call, mobile, "");
            }
        } else {
            String password = call.need("password", PASSWORD);
            if (user == null || user.optString("password").isEmpty()
                    || !user.optString("password").equals(password)) {
                throw new Fail(FAIL_ACCOUNT, "用户名或密码错误");
            }
        }
        return signedIn(call, user);
    }

    /**
     * Third-party log-in: signs in the user bound to this open id; a new open id of a known kind
     * (qq, weixin) gets a new account bound to it, as the app has no screen to bind one. Another
     * kind answers isBind 0.
     */
    private static JSONObject extLogin(Call call) throws Fail, JSONException {
        String openId = call.need("open id", "openId", "extUserId", "code", "ext_userId");
        String kind = call.str("loginType", "extAppType", "appType", "ext_apptype", "type");
        for (JSONObject user : call.store.collection("users")) {
            JSONObject ext = user.optJSONObject("ext");
            if (ext != null && openId.equals(ext.optString(kind))) {
                return signedIn(call, user).put("isBind", 1);
            }
        }
        if (!kind.equals("qq") && !kind.equals("weixin")) {
            return new JSONObject().put("isBind", 0);
        }
        JSONObject user = newUser(call, "", "").put("ext", new JSONObject().put(kind, openId));
        return signedIn(call, user).put("isBind", 1);
    }

    private static JSONObject logout(Call call) throws Fail, JSONException {
        call.user();
        call.store.signOut(call.token);
        return new JSONObject();
    }

    private static JSONObject findPassword(Call call) throws Fail, JSONException {
        String mobile = call.need("mobile", MOBILE);
        String code = call.need("verify code", CODE);
        String password = call.need("new password", NEW_PASSWORD);
        JSONObject user = call.store.userByMobile(mobile);
        if (user == null) {
            throw new Fail(FAIL_EXISTS, "该用户不存在");
        }
        if (!call.store.checkCode(mobile, CODE_FIND_PASSWORD, code, true)) {
            throw new Fail(FAIL_CODE, "验证码不正确");
        }
        user.put("password", password);
        return new JSONObject();
    }

    private static JSONObject modifyPassword(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        String old = call.need("old password", OLD_PASSWORD);
        String fresh = call.need("new password", "newPassword", "newPwd");
        if (!old.equals(user.optString("password"))) {
            throw new Fail(FAIL_ACCOUNT, "原密码不正确");
        }
        user.put("password", fresh);
        return new JSONObject();
    }

    private static JSONObject getInfo(Call call) throws Fail, JSONException {
        return profile(call.user());
    }

    private static JSONObject updateInfo(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject changes = call.body.optJSONObject("item") != null ? call.body.optJSONObject("item") : call.body;
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!locked(key)) {
                user.put(key, changes.opt(key));
            }
        }
        // real-name verification (CompletePersonActivity) posts the ID card number as cardNumber; the
        // profile answers the certified ID there
        if (!changes.optString("cardNumber").isEmpty() && !changes.optString("name").isEmpty()) {
            user.put("idCardNumber", changes.optString("cardNumber")).put("cardNumber", changes.optString("cardNumber"))
                    .put("idCardCertified", 1).put("visitCount", 1);
        }
        // the profile is complete once name, sex and birthday are given
        boolean complete = !user.optString("name").isEmpty() && !user.optString("sex").isEmpty()
                && !user.optString("birthday").isEmpty();
        user.put("completeStatus", complete ? 1 : 0);
        return new JSONObject();
    }

    /** Counts of what the user keeps: family members, followed doctors, followed hospitals. */
    private static JSONObject userStat(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        String userId = user.optString("userId");
        return new JSONObject()
                .put("familyMemberCount", GenericPaths.owned(call.store, "patient", userId).size())
                .put("doctorAttentionCount", GenericPaths.owned(call.store, "favorite/doctorfavorite", userId).size())
                .put("otherAttentionCount", GenericPaths.owned(call.store, "favorite/hospitalfavorite", userId).size());
    }

    private static JSONObject newUser(Call call, String mobile, String password) throws JSONException {
        String userId = call.store.newId();
        JSONObject user = new JSONObject()
                .put("userId", userId)
                .put("mobile", mobile)
                .put("password", password)
                .put("nickname", mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile)
                .put("cardNumber", userId)
                .put("visitCount", 0)
                .put("completeStatus", 0)
                .put("idCardCertified", 0);
        call.store.collection("users").add(user);
        return user;
    }

    private static JSONObject signedIn(Call call, JSONObject user) throws JSONException {
        String token = call.store.signIn(user);
        JSONObject answer = copyInto(new JSONObject(), profile(user))
                .put("authentication", token)
                .put("userId", user.optString("userId"));
        return answer;
    }

    /** The user as PersonalInfo reads it: everything but the password and bindings. */
    private static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject profile = new JSONObject();
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("password") && !key.equals("ext")) {
                profile.put(key, user.opt(key));
            }
        }
        return profile;
    }

    private static JSONObject copyInto(JSONObject target, JSONObject source) throws JSONException {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, source.opt(key));
        }
        return target;
    }

    private static boolean locked(String key) {
        for (String name : LOCKED) {
            if (name.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
