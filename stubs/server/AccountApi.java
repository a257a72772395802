// Part of the stand-in backend (see StandInServer): log in, register, passwords, profile, log out.
package server;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {

    /** The phone is registered already (FragmentRegister sends the user to log in). */
    static final int CODE_PHONE_REGISTERED = 5;
    static final int CODE_UNKNOWN_PHONE = 100001;
    static final int CODE_WRONG_PASSWORD = 100002;
    static final int CODE_WRONG_SMS_CODE = 100004;
    static final int CODE_BAD_INPUT = 100005;
    static final int CODE_WRONG_OLD_PASSWORD = 100006;
    static final int CODE_UNKNOWN_INVITATION = 100007;
    static final int CODE_ACCOUNT_TAKEN = 100008;
    static final int CODE_ACCOUNT_FIXED = 100009;

    /** The "input" of getAuthCode: phone_YMSJ_yyyyMMdd_V<versionCode>, AES-encrypted and Base64. */
    private static final Pattern AUTH_INPUT = Pattern.compile("^(\\d{11})_YMSJ_(\\d{8})_V\\d+$");

    private AccountApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;

        server.route("POST", "/v1\\.3/auth/login", call -> {
            synchronized (state) {
                State.Account account = state.byPhone(call.required("phone"));
                if (account == null) {
                    throw new StandInServer.ApiError(CODE_UNKNOWN_PHONE, "该手机号尚未注册");
                }
                if (!account.pwd.equalsIgnoreCase(call.required("pwd"))) {
                    throw new StandInServer.ApiError(CODE_WRONG_PASSWORD, "密码错误");
                }
                state.issueToken(account);
                return loginUser(call, account);
            }
        });

        // The app posts it (HttpUtils.getRegisterAuthCode); a GET with the header is taken as well.
        StandInServer.Handler authCode = call -> {
            String phone = authInputPhone(call);
            synchronized (state) {
                if (state.byPhone(phone) != null) {
                    throw new StandInServer.ApiError(CODE_PHONE_REGISTERED, "手机号码已经被注册,请直接登录");
                }
                state.sendSmsCode(phone);
            }
            return null;
        };
        server.route("POST", "/v1\\.0/auth/getAuthCode", authCode);
        server.route("GET", "/v1\\.0/auth/getAuthCode", authCode);

        server.route("POST", "/v1\\.3/auth/register", call -> {
            String phone = call.required("phone");
            String code = call.required("authCode");
            String pwd = call.required("pwd");
            synchronized (state) {
                if (state.byPhone(phone) != null) {
                    throw new StandInServer.ApiError(CODE_PHONE_REGISTERED, "手机号码已经被注册,请直接登录");
                }
                if (!state.useSmsCode(phone, code)) {
                    throw new StandInServer.ApiError(CODE_WRONG_SMS_CODE, "验证码错误");
                }
                State.Account account = state.newAccount(phone, pwd.toLowerCase());
                state.issueToken(account);
                return loginUser(call, account);
            }
        });

        server.route("POST", "/v1\\.0/user/perfectPersonInfo", call -> {
            State.Account account = call.account();
            String nickname = call.required("nickName");
            int sex = sex(call.required("sex"));
            String invitation = call.param("invitationCode");
            synchronized (state) {
                if (invitation != null && !invitation.trim().isEmpty()) {
                    State.Account inviter = state.byVistCode(invitation.trim());
                    if (inviter == null || inviter == account) {
                        throw new StandInServer.ApiError(CODE_UNKNOWN_INVITATION, "邀请码不存在");
                    }
                    account.invitationCode = inviter.vistCode;
                }
                if (call.param("headImg") != null) {
                    account.headimg = FilesApi.imageUrl(call, call.param("headImg"));
                }
                account.nickname = nickname;
                account.sex = sex;
                account.signat = call.param("signat");
                account.steps = 2;
                return user(account);
            }
        });

        server.route("GET", "/v1\\.0/user/getMyUser", call -> user(call.account()));

        server.route("GET", "/v1\\.0/user/RetrievePw/getCode/([^/]+)", call -> {
            String phone = call.group(1);
            synchronized (state) {
                if (state.byPhone(phone) == null) {
                    throw new StandInServer.ApiError(CODE_UNKNOWN_PHONE, "该手机号尚未注册");
                }
                state.sendSmsCode(phone);
            }
            return null;
        });

        server.route("GET", "/v1\\.0/user/getResetAuthCode", call -> {
            state.sendSmsCode(call.account().phone);
            return null;
        });

        server.route("POST", "/v1\\.0/user/retrievePassword", call -> {
            String phone = call.required("phone");
            String code = call.required("authCode");
            String pwd = call.required("pwd");
            synchronized (state) {
                State.Account account = state.byPhone(phone);
                if (account == null) {
                    throw new StandInServer.ApiError(CODE_UNKNOWN_PHONE, "该手机号尚未注册");
                }
                if (!state.useSmsCode(phone, code)) {
                    throw new StandInServer.ApiError(CODE_WRONG_SMS_CODE, "验证码错误");
                }
                account.pwd = pwd.toLowerCase();
            }
            return null;
        });

        // FragmentChangePwd: oldPw and newPw as md5, authCode empty.
        server.route("POST", "/v1\\.0/user/alterPassword", call -> {
            State.Account account = call.account();
            String oldPw = call.required("oldPw");
            String newPw = call.required("newPw");
            synchronized (state) {
                if (!account.pwd.equalsIgnoreCase(oldPw)) {
                    throw new StandInServer.ApiError(CODE_WRONG_OLD_PASSWORD, "原密码错误");
                }
                account.pwd = newPw.toLowerCase();
            }
            return null;
        });

        // Succeeds with any token: the splash screen logs out a stored token that may be stale.
        server.route("GET", "/v1\\.0/auth/logout", call -> {
            State.Account account = state.byToken(call.header("token"));
            if (account != null) {
                state.dropToken(account);
            }
            return null;
        });

        // Only the fields sent change.
        server.route("POST", "/v1\\.0/user/updatePersonal", call -> {
            State.Account account = call.account();
            synchronized (state) {
                String name = call.param("account");
                if (name != null) {
                    State.Account holder = state.byAccountName(name);
                    if (holder != null && holder != account) {
                        throw new StandInServer.ApiError(CODE_ACCOUNT_TAKEN, "该账户名称已被使用");
                    }
                    if (account.account != null && !account.account.equals(name)) {
                        throw new StandInServer.ApiError(CODE_ACCOUNT_FIXED, "账户名称设置后不能修改");
                    }
                }
                Integer sex = call.param("sex") != null ? sex(call.param("sex")) : null;
                if (call.param("headImg") != null) {
                    account.headimg = FilesApi.imageUrl(call, call.param("headImg"));
                }
                if (call.param("nickName") != null) {
                    account.nickname = call.param("nickName");
                }
                if (name != null) {
                    account.account = name;
                }
                if (sex != null) {
                    account.sex = sex;
                }
                if (call.param("signat") != null) {
                    account.signat = call.param("signat");
                }
                if (call.param("contactPhone") != null) {
                    account.contactPhone = call.param("contactPhone");
                }
                if (call.param("company") != null) {
                    account.company = call.param("company");
                }
                return user(account);
            }
        });
    }

    private static int sex(String value) throws StandInServer.ApiError {
        if (!"0".equals(value.trim()) && !"1".equals(value.trim())) {
            throw new StandInServer.ApiError(1, "参数错误: sex");
        }
        return Integer.parseInt(value.trim());
    }

    /** The phone in getAuthCode's encrypted "input" (header or parameter). */
    private static String authInputPhone(StandInServer.Call call) throws Exception {
        String input = call.header("input") != null ? call.header("input") : call.required("input");
        String text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(), "AES"));
            text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(input)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "非法请求");
        }
        Matcher m = AUTH_INPUT.matcher(text);
        if (!m.matches()) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "非法请求");
        }
        LocalDate sent;
        try {
            sent = LocalDate.parse(m.group(2), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "非法请求");
        }
        // A day either way, for clocks and time zones around midnight.
        if (Math.abs(ChronoUnit.DAYS.between(sent, LocalDate.now())) > 1) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "请求已过期");
        }
        String phone = m.group(1);
        String phoneNumber = call.param("phoneNumber");
        if (phoneNumber != null && !phoneNumber.trim().equals(phone)) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "非法请求");
        }
        return phone;
    }

    /** The key the app encrypts with (utils.CryptoUtils.AesEncryptor.key), shared with the backend. */
    private static byte[] aesKey() throws Exception {
        Field key = Class.forName("com.brivevex.tutu.utils.CryptoUtils$AesEncryptor").getDeclaredField("key");
        key.setAccessible(true);
        return ((String) key.get(null)).getBytes(StandardCharsets.UTF_8);
    }

    /** What login and register answer: model.LoginUser. */
    static Map<String, Object> loginUser(StandInServer.Call call, State.Account account) {
        Map<String, Object> oss = new LinkedHashMap<>();
        oss.put("key", "standin" + account.dmId);
        oss.put("secret", State.md5(account.token));
        oss.put("bucketOne", FilesApi.BUCKET_ONE);
        oss.put("bucketOneUrl", FilesApi.bucketUrl(call, FilesApi.BUCKET_ONE));
        oss.put("bucketTwo", FilesApi.BUCKET_TWO);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", user(account));
        login.put("tokenID", account.token);
        login.put("aliOos", oss);
        login.put("userType", 1);
        return login;
    }

    /** The account as model.User reads it (headImg too, for model.MyUser). */
    static Map<String, Object> user(State.Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("dmId", account.dmId);
        user.put("id", account.dmId);
        user.put("mphonenum", account.phone);
        user.put("account", account.account);
        user.put("nickname", account.nickname);
        user.put("headimg", account.headimg);
        user.put("headImg", account.headimg);
        user.put("sex", account.sex);
        user.put("signat", account.signat);
        user.put("userType", 1);
        user.put("authen", 0);
        user.put("newAuthen", account.authStatus != null && account.authStatus == 1 ? 1 : 0);
        user.put("ctrime", account.created);
        user.put("steps", account.steps);
        user.put("vistCode", account.vistCode);
        user.put("vistUserCode", account.invitationCode);
        user.put("contactPhone", account.contactPhone);
        user.put("contactWay", account.contactPhone);
        user.put("company", account.company);
        return user;
    }
}
