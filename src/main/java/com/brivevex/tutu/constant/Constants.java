/*
 * Holds constants shared across the app: the enum of screens that can be requested, the enum of
 * temporary file kinds, and one table mapping a result code to the Chinese message shown to the
 * user. The table is a plain HashMap filled once by the static initializer when the class loads.
 * The eight alias fields below all point to that same object rather than to copies.
 */
package com.brivevex.tutu.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * App wide constants: the screens an activity can be asked to open and the messages shown for the
 * result codes the app handles.
 */
public class Constants {

    /**
     * Screens opened through the "beingOpenedFragmentID" intent extra (see ActivityBase).
     */
    public enum FRAGMENT_IDS {
        LOGIN,
        MAIN_MESSAGE,
        MAIN_SEARCH,
        MAIN_CATEGORY_LIST,
        MY_QR,
        ADD_CONTACTS_FRIENDS,
        ADD_QR_FRIEDNS,
        ADD_QR_ORDER,
        ADD_FRIENDS,
        MY_TEAM,
        MY_DYNAMIC,
        FRIENDS_DYNAMIC_NEW,
        NEARBY_PERSON,
        ALL_FREE,
        INDUSTRY_CATERGORY,
        PERSON_DEAL_DETAIL,
        EDIT_SHIPPING_ADRESS,
        PERSON_ORDER_LIST,
        PERSON_ORDER_DETAIL,
        BX_ORDER_DETAIL,
        SELLER_GOOD_LIST,
        MY_ACCOUNT_INFO,
        PERSONAL_AUTH,
        PERSON_AUTH_RESULT,
        CONTACTS_SEARCH,
        BAIDU_MAP_VIEW,
        SELLER_ACCOUNT_DETAIL,
        PERSON_ACCOUNT_DETAIL,
        PERSON_SHIPPING_ADDRESS,
        PAYMENT_MODE,
        CONSUMPTION_DETAIL,
        CONSUMPTION_DETAIL_DAY,
        CONSUMPTION_DETAIL_DAY_GOLD,
        SETTING,
        SHOW_IMAGES,
        UPDATE_USER_ACCOUNT,
        UPDATE_SELLER_ACCOUNT,
        PURSE,
        PURSE_OLD
    }

    /**
     * Kinds of temporary files the app creates.
     */
    public enum FileType {
        IMAGE
    }

    /**
     * Message for each result code, used when the server sends no msg of its own. The negative
     * codes are generated locally by the HTTP layer (HttpUtils / HttpRequest).
     */
    public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>();

    static {
        // Codes fall into three groups: negative ones made on the device, the HTTP statuses 400,
        // 401 and 500, and larger values that come back as the server's result code.
        ERROR_MESSAGES.put(-1, "未知错误");
        ERROR_MESSAGES.put(-2, "未连接网络");
        ERROR_MESSAGES.put(-3, "请求超时");
        ERROR_MESSAGES.put(-4, "请求结果解析错误");
        ERROR_MESSAGES.put(-5, "连接不到服务器");
        ERROR_MESSAGES.put(-6, "请求错误");
        ERROR_MESSAGES.put(400, "请求参数错误");
        ERROR_MESSAGES.put(401, "没有访问权限，请重新登录");
        ERROR_MESSAGES.put(500, "服务器内部错误");
        ERROR_MESSAGES.put(100027, "请完善个人信息后重新登录");
        ERROR_MESSAGES.put(110001, "登录信息无效，请重新登录");
        ERROR_MESSAGES.put(110002, "登录已过期，请重新登录");
        ERROR_MESSAGES.put(80000, "认证失败");
        ERROR_MESSAGES.put(82034, "请重新扫描");
    }

    // The same table, under the names the screens read it by.
    public static final Map<Integer, String> CODE_MESSAGES = ERROR_MESSAGES;
    /**
     * Each alias is the same HashMap instance, so a put or remove through any of these names shows
     * up under all of them, and none of them is read-only.
     */
    public static final Map<Integer, String> ERROR_CODE_MESSAGES = ERROR_MESSAGES;
    public static final Map<Integer, String> HTTP_ERROR_MESSAGES = ERROR_MESSAGES;
    public static final Map<Integer, String> errorMessages = ERROR_MESSAGES;
    public static final Map<Integer, String> errorCodeMessages = ERROR_MESSAGES;
    public static final Map<Integer, String> codeMessages = ERROR_MESSAGES;
    public static final Map<Integer, String> resultMessages = ERROR_MESSAGES;
    public static final Map<Integer, String> networkErrorMap = ERROR_MESSAGES;
}
