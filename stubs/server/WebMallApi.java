// Part of the stand-in backend (see StandInServer): the web mall ("凸凸商城", wap.shop.example) that ActivityShop shows
// in its WebView, and its payment portal (portal.shop.example/WXpayController), whose WeChat Pay is a billing service:
// an order stays unpaid unless a test's own call says WeChat Pay took the money. The app reaches both hosts here
// when the "curr_server_ip" setting is set (ServerEnv.orChosenServ).
//
// State: WebMallApi.Mall mall = server.state.mall (State.reset() empties it). Tests seed and check it with:
//   MallOrder o = mall.addOrder(account, "凸凸T恤", 59)   an unpaid order of the account, with a new serial (o.serial)
//   mall.wechatPaid(o.serial)                           WeChat Pay took the money for the order's prepay (as its
//                                                       notice to the portal would tell); fails without a prepay
//   o.status (UNPAID / PAID), o.payType, o.prepayId     the pay type and prepay id the app asked for, null before
//
// Pages and endpoints:
//   GET  /src/index.html?userid=&token=     the mall's page. For the account of a valid token and its userid: its
//                                           unpaid orders, each with a link android://wxpay?{serial}&{payType}
//                                           (payType 1: WeChat in the app), and a cookie that names the user to the
//                                           mall's other pages. Otherwise a login form whose submit opens
//                                           android://loginView?{phone}&{password}.
//   GET  /src/user_dingd.html               the orders of the cookie's user ("#index=dfk" picks the unpaid tab in
//                                           the page), each with its status; without the cookie a link to log in.
//   POST /WXpayController/payMethod/{payType}/{serial}   a WeChat prepay for the unpaid order: data {appid,
//                                           partnerid, prepayid, package, noncestr, timestamp, sign} as the app's
//                                           WechatParam takes it (sign: WeChat's md5 over the sorted fields and the
//                                           merchant key). Unknown serial: 404; paid already: CODE_PAID.
//   POST /WXpayController/orderStatus/{serial}   data {serial, status "paid"/"unpaid", amount}; unknown serial: 404.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class WebMallApi {

    static final int CODE_PAID = 200101;
    static final String UNPAID = "unpaid";
    static final String PAID = "paid";
    private static final String COOKIE = "tutu_mall";

    /** An order placed in the web mall. */
    public static class MallOrder {
        public String serial;
        public long accountId;
        public String title;
        public double amount;
        public String status = UNPAID;
        public String payType;
        public String prepayId;
    }

    /** The mall's orders and its WeChat Pay merchant. */
    public static class Mall {
        public final String appId = "wx0standin0mall";
        public final String partnerId = "1900000109";
        final String merchantKey = "standin-merchant-key";
        public final Map<String, MallOrder> orders = new LinkedHashMap<>();
        private long nextSerial = 1;

        public synchronized MallOrder addOrder(State.Account account, String title, double amount) {
            MallOrder order = new MallOrder();
            order.serial = String.format("TT%08d", nextSerial++);
            order.accountId = account.dmId;
            order.title = title;
            order.amount = amount;
            orders.put(order.serial, order);
            return order;
        }

        /** WeChat Pay took the money for the order's prepay. */
        public synchronized void wechatPaid(String serial) {
            MallOrder order = orders.get(serial);
            if (order == null || order.prepayId == null) {
                throw new IllegalStateException("no WeChat prepay for " + serial);
            }
            order.status = PAID;
        }

        synchronized List<MallOrder> of(long accountId, boolean unpaidOnly) {
            List<MallOrder> list = new ArrayList<>();
            for (MallOrder order : orders.values()) {
                if (order.accountId == accountId && (!unpaidOnly || UNPAID.equals(order.status))) {
                    list.add(order);
                }
            }
            return list;
        }

        public synchronized void reset() {
            orders.clear();
            nextSerial = 1;
        }
    }

    private WebMallApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        Mall mall = state.mall;

        server.route("GET", "/src/index\\.html", call -> {
            State.Account account = state.byToken(call.param("token"));
            StringBuilder body = new StringBuilder("<h1>凸凸商城</h1>");
            if (account == null || !String.valueOf(account.dmId).equals(call.param("userid"))) {
                body.append("<form id=\"login\" onsubmit=\"location.href='android://loginView?'+this.phone.value+'&'+this.pwd.value;return false\">")
                        .append("<input name=\"phone\" placeholder=\"手机号\"><input name=\"pwd\" type=\"password\" placeholder=\"密码\">")
                        .append("<button>登录</button></form>");
            } else {
                call.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + account.token + "; Path=/");
                body.append("<p>").append(escape(account.nickname)).append("</p><a href=\"user_dingd.html#index=dfk\">我的订单</a><ul>");
                for (MallOrder order : mall.of(account.dmId, true)) {
                    body.append("<li>").append(escape(order.title)).append(" ¥").append(order.amount)
                            .append(" <a href=\"android://wxpay?").append(order.serial).append("&1\">微信支付</a></li>");
                }
                body.append("</ul>");
            }
            return page(body);
        });

        server.route("GET", "/src/user_dingd\\.html", call -> {
            State.Account account = state.byToken(cookie(call));
            StringBuilder body = new StringBuilder("<h1>我的订单</h1>");
            if (account == null) {
                body.append("<a href=\"index.html\">请先登录</a>");
            } else {
                body.append("<ul>");
                for (MallOrder order : mall.of(account.dmId, false)) {
                    body.append("<li class=\"").append(order.status).append("\">").append(escape(order.title))
                            .append(" ¥").append(order.amount).append(PAID.equals(order.status) ? " 已付款" : " 待付款").append("</li>");
                }
                body.append("</ul>");
            }
            return page(body);
        });

        server.route("POST", "/WXpayController/payMethod/([^/]+)/([^/]+)", call -> {
            synchronized (mall) {
                MallOrder order = order(mall, call.group(2));
                if (PAID.equals(order.status)) {
                    throw new StandInServer.ApiError(CODE_PAID, "订单已支付");
                }
                order.payType = call.group(1);
                // The prepay id is made up locally from a random UUID, whereas a real WeChat Pay
                // merchant server gets it from WeChat Pay's unified order API, so no order exists
                // on WeChat's side behind it, and the sign built below is checked by nothing here.
                order.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> fields = new TreeMap<>();
                fields.put("appid", mall.appId);
                fields.put("partnerid", mall.partnerId);
                fields.put("prepayid", order.prepayId);
                fields.put("package", "Sign=WXPay");
                fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                Map<String, Object> data = new LinkedHashMap<>(fields);
                data.put("sign", State.md5(signed + "key=" + mall.merchantKey).toUpperCase());
                return data;
            }
        });

        server.route("POST", "/WXpayController/orderStatus/([^/]+)", call -> {
            synchronized (mall) {
                MallOrder order = order(mall, call.group(1));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("serial", order.serial);
                data.put("status", order.status);
                data.put("amount", order.amount);
                return data;
            }
        });
    }

    private static MallOrder order(Mall mall, String serial) throws StandInServer.ApiError {
        MallOrder order = mall.orders.get(serial);
        if (order == null) {
            throw new StandInServer.ApiError(404, "没有这个订单");
        }
        return order;
    }

    private static String cookie(StandInServer.Call call) {
        String header = call.header("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static StandInServer.Raw page(CharSequence body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>凸凸商城</title></head><body>" + body + "</body></html>";
        return new StandInServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
