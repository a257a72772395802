// Part of the stand-in backend (see StandInServer): paying for OrderApi's orders, cross-border orders (HaitaoApi) and
// VIP orders (WalletApi), with the wallet (WalletApi.Wallet) or through a pay service (Alipay, WeChat Pay, quick pay,
// code pay, POS), and the subsidy rule that lowers the price. A paid cross-border order moves to TO_SHIP, a paid VIP
// order is paid.
//
// State: PayApi.Payments payments = server.state.payments (State.reset() puts it back as new). Tests seed and check it:
//   payments.modes                              the pay modes getPayList offers, in order (a new backend: 0 wallet,
//                                               1 Alipay, 2 WeChat Pay); payments.offer(12, "支付宝扫码",
//                                               "v1.0/tlPay/pushOrder") adds one (targetUrl: where the app asks
//                                               for its code, null for the modes with their own endpoint)
//   payments.goldPercent                        the subsidy rule "金币抵扣": up to this share (%) of an order's total
//                                               is paid with the account's points (State.Account.goldTotal)
//   payments.trades(order)                      the trades the pay services were asked for: Trade {tradeNo,
//                                               orderId, payType, service, amount, paid}
//   payments.servicePaid(state, trade)          the pay service reports the trade paid: the order moves to PAID.
//                                               Nothing else makes a pay service answer paid.
//   payments.posTrade(order, "POS123")          a payment on the shop's POS terminal with its trade number
//   payments.directShops                        ids of shops that are run directly (validateUserShop)
// The payment password is kept in Wallet.payPassword as the app sends it: the sha256 hex of the password.
//
// Endpoints (all but the quick-pay page need the caller's token; an order is one of the caller's, else 400):
//   GET  /v1.0/config/getPayList[?appType&userType]   {list: [{payType, cation, targetUrl}]}
//   POST /v1.0/wallet/validateUserShop          orderId: {isDirectCamp} (1 when the order's shop is run directly)
//   POST /v1.0/userwallet/checkExistPayPwd      code 0 when the caller's wallet has a payment password, else
//                                               CODE_NO_PAY_PWD
//   POST /v1.0/wallet/walletPayList             [{title, value, isSelected}]: the wallet's balance (the app sends
//                                               the position of the one picked as paymentMethod)
//   GET  /v1.0/order/getOrderGoodsList/{id}     [{goodsName, imgs, goodsNum, goodsPrice, goodsTotalPrice}]
//   GET  /v1.0/order/newCalculateOrderPrice     orderId, couponId (ignored): {dmId, orderPrice, paymentPrice,
//                                               goodsCount, rule: [{constantKey, constantName, deductionPrice,
//                                               discountPercent, notes}]}; only an order to pay (else
//                                               CODE_BAD_INPUT); the rule is listed when it deducts something
//   GET  /v1.0/order/newOrderDeductionPrice     orderId [, constantKey, discountPercentByNow, ductionPrice]:
//                                               {orderPrice, paymentPrice} with the rule (its deduction as the
//                                               backend computes it now must be the one sent, else
//                                               CODE_BAD_INPUT) or without one
//   POST /v1.0/wallet/payByUserWallet           orderId, pwd (sha256), paymentMethod (0), constantKey,
//                                               paymentPrice, ductionPrice: refused with a message when the
//                                               password is not set or wrong, the price is not the backend's,
//                                               or the balance is short; else the wallet pays (a "payment"
//                                               movement), the points pay the deduction and the order is PAID
//   POST /v1.0/aliPay/pushOrder                 orderId: "<order info>&<tradeNo>" (text)
//   POST /v1.0/wftpay/pushOrderForApp           orderId, payType: WeChat Pay's app parameters {appId, partnerId,
//   POST /v1.0/zxPay/pushOrder                  prepayId, packageValue, nonceStr, timeStamp, sign, out_trade_no}
//   POST /v1.0/cspaying/pushOrderInfo           orderId, payType: 20 WeChat's app parameters, 22 Alipay's
//                                               {callback, default_partner, default_seller, private_key,
//                                               public_key}, 21 and 23 {codeUrl}
//   POST /v1.0/(tlPay|llPay|bdPay)/pushOrder    orderId, payType of a mode offered with this path as targetUrl:
//                                               {code_url}
//   GET  /v1.0/allpay/toPay                     orderId, token, price: the quick-pay page (HTML), which takes
//                                               no payment here
//   POST /v1.0/posPay/checkOrder                orderId, checkNum: the POS trade of that number pays the order
//   GET  /v1.0/order/queryOrderPaymentStatus/{id}/{n}  code 0 when the order is paid, else CODE_NOT_PAID
//   GET  /v1.0/aliPay/queryOrderResult/{tradeNo}       the same for the order of a trade
//   POST /v1.0/wftpay/queryOrderResult/{tradeNo}      WeChat Pay's result of its trade (out_trade_no; the app
//                                               sends no token): code 0 when the service paid it, else CODE_NOT_PAID
// Every trade's amount is the order's total; a code URL points at this backend (/pay/code/{tradeNo}), nothing
// answers it.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PayApi {

    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;
    /** No payment password set (the app then offers to set one). */
    public static final int CODE_NO_PAY_PWD = 100301;
    /** A payment the wallet refuses: wrong password, short balance. */
    public static final int CODE_PAY_REFUSED = 100302;
    /** An order not paid (yet). */
    public static final int CODE_NOT_PAID = 100303;

    /** The subsidy rule's key and name. */
    public static final String GOLD_RULE = "goldDeduction";
    static final String GOLD_RULE_NAME = "金币抵扣";

    /** A pay mode as getPayList lists it. */
    public static class PayMode {
        public int payType;
        public String cation;
        public String targetUrl;
    }

    /** A payment a pay service was asked for. */
    public static class Trade {
        public String tradeNo;
        public long orderId;
        public int payType;
        /** "alipay", "wechat", "cspaying", "code", "pos". */
        public String service;
        public double amount;
        public boolean paid;
    }

    public static final class Payments {
        public final List<PayMode> modes = new ArrayList<>();
        public final Set<Long> directShops = new HashSet<>();
        public double goldPercent = 10;
        final List<Trade> trades = new ArrayList<>();
        private long nextNo = 1;

        public Payments() {
            reset();
        }

        /** Back to a new backend's: the wallet, Alipay and WeChat Pay offered, no trades. */
        public synchronized void reset() {
            modes.clear();
            directShops.clear();
            goldPercent = 10;
            trades.clear();
            nextNo = 1;
            offer(0, "钱包支付", null);
            offer(1, "支付宝", null);
            offer(2, "微信支付", null);
        }

        public synchronized PayMode offer(int payType, String cation, String targetUrl) {
            PayMode mode = new PayMode();
            mode.payType = payType;
            mode.cation = cation;
            mode.targetUrl = targetUrl;
            modes.add(mode);
            return mode;
        }

        /** The trades asked for the order, oldest first. */
        public synchronized List<Trade> trades(OrderApi.Order order) {
            List<Trade> list = new ArrayList<>();
            for (Trade trade : trades) {
                if (trade.orderId == order.id) {
                    list.add(trade);
                }
            }
            return list;
        }

        synchronized Trade trade(String tradeNo) {
            for (Trade trade : trades) {
                if (trade.tradeNo.equals(tradeNo)) {
                    return trade;
                }
            }
            return null;
        }

        synchronized Trade newTrade(OrderApi.Order order, int payType, String service) {
            Trade trade = new Trade();
            trade.tradeNo = "T" + order.id + String.format("%04d", nextNo++);
            trade.orderId = order.id;
            trade.payType = payType;
            trade.service = service;
            trade.amount = order.total;
            trades.add(trade);
            return trade;
        }

        /** The shop's POS terminal took the order's payment under this trade number (not yet checked by the app). */
        public synchronized Trade posTrade(OrderApi.Order order, String tradeNo) {
            Trade trade = new Trade();
            trade.tradeNo = tradeNo;
            trade.orderId = order.id;
            trade.payType = 30;
            trade.service = "pos";
            trade.amount = order.total;
            trades.add(trade);
            return trade;
        }

        /** What a pay service's notice does: the trade is paid, and its order with it. */
        public void servicePaid(State state, Trade trade) {
            synchronized (state.orders) {
                synchronized (this) {
                    trade.paid = true;
                }
                OrderApi.Order order = order(state, trade.orderId);
                if (order != null && order.status == OrderApi.TO_PAY) {
                    paid(state, order, "订单已支付(" + trade.service + ")");
                }
            }
        }
    }

    private PayApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;

        server.route("GET", "/v1\\.0/config/getPayList/?", call -> {
            call.account();
            List<Map<String, Object>> list = new ArrayList<>();
            Payments payments = state.payments;
            synchronized (payments) {
                for (PayMode mode : payments.modes) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("payType", mode.payType);
                    item.put("cation", mode.cation);
                    item.put("targetUrl", mode.targetUrl);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.route("POST", "/v1\\.0/wallet/validateUserShop", call -> {
            OrderApi.Order order = callersOrder(call, state);
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (state.payments) {
                data.put("isDirectCamp", state.payments.directShops.contains(order.shopId) ? 1 : 0);
            }
            return data;
        });

        server.route("POST", "/v1\\.0/userwallet/checkExistPayPwd", call -> {
            WalletApi.Wallet wallet = state.wallet(call.account());
            synchronized (wallet) {
                if (wallet.payPassword == null) {
                    throw new StandInServer.ApiError(CODE_NO_PAY_PWD, "您尚未设置支付密码");
                }
            }
            return null;
        });

        server.route("POST", "/v1\\.0/wallet/walletPayList", call -> {
            WalletApi.Wallet wallet = state.wallet(call.account());
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> balance = new LinkedHashMap<>();
            synchronized (wallet) {
                balance.put("title", "钱包余额");
                balance.put("value", money(wallet.balance));
                balance.put("isSelected", 0);
            }
            list.add(balance);
            return list;
        });

        server.route("GET", "/v1\\.0/order/getOrderGoodsList/(\\d+)", call -> {
            OrderApi.Order order = callersOrder(call, state, Long.parseLong(call.group(1)));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state.orders) {
                for (OrderApi.Line line : order.lines) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("goodsName", line.name);
                    item.put("imgs", FilesApi.baseUrl(call) + "/images/goods/" + line.goodsId + ".png");
                    item.put("goodsNum", line.count);
                    item.put("goodsPrice", line.price);
                    item.put("goodsTotalPrice", money(line.price * line.count));
                    list.add(item);
                }
            }
            return list;
        });

        server.route("GET", "/v1\\.0/order/newCalculateOrderPrice", call -> {
            State.Account account = call.account();
            OrderApi.Order order = orderToPay(call, state);
            double deduction = goldDeduction(state, account, order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dmId", order.id);
            data.put("orderPrice", order.total);
            data.put("paymentPrice", order.total);
            int count = 0;
            for (OrderApi.Line line : order.lines) {
                count += line.count;
            }
            data.put("goodsCount", count);
            List<Map<String, Object>> rules = new ArrayList<>();
            if (deduction > 0) {
                Map<String, Object> rule = new LinkedHashMap<>();
                rule.put("constantKey", GOLD_RULE);
                rule.put("constantName", GOLD_RULE_NAME);
                rule.put("deductionPrice", deduction);
                rule.put("discountPercent", state.payments.goldPercent);
                rule.put("notes", "用金币抵扣订单金额的" + BigDecimal.valueOf(state.payments.goldPercent)
                        .stripTrailingZeros().toPlainString() + "%，以您的金币余额为限");
                rules.add(rule);
            }
            data.put("rule", rules);
            return data;
        });

        server.route("GET", "/v1\\.0/order/newOrderDeductionPrice", call -> {
            State.Account account = call.account();
            OrderApi.Order order = orderToPay(call, state);
            double deduction = deduction(call, state, account, order, "ductionPrice");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderPrice", order.total);
            data.put("paymentPrice", money(order.total - deduction));
            return data;
        });

        server.route("POST", "/v1\\.0/wallet/payByUserWallet", call -> {
            State.Account account = call.account();
            OrderApi.Order order = orderToPay(call, state);
            WalletApi.Wallet wallet = state.wallet(account);
            String pwd = call.required("pwd");
            double deduction = deduction(call, state, account, order, "ductionPrice");
            double payment = money(order.total - deduction);
            synchronized (state.orders) {
                synchronized (wallet) {
                    if (wallet.payPassword == null) {
                        throw new StandInServer.ApiError(CODE_NO_PAY_PWD, "您尚未设置支付密码");
                    }
                    if (!wallet.payPassword.equalsIgnoreCase(pwd)) {
                        throw new StandInServer.ApiError(CODE_PAY_REFUSED, "支付密码错误");
                    }
                    if (!"0".equals(call.required("paymentMethod"))) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "支付方式不存在");
                    }
                    if (OrderApi.decimal(call.required("paymentPrice")).subtract(BigDecimal.valueOf(payment)).abs()
                            .compareTo(new BigDecimal("0.005")) > 0) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "支付金额有误，请重新进入支付页面");
                    }
                    if (wallet.balance + 0.005 < payment) {
                        throw new StandInServer.ApiError(CODE_PAY_REFUSED, "钱包余额不足");
                    }
                    if (order.status != OrderApi.TO_PAY) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "订单已支付或已关闭");
                    }
                    wallet.move("payment", -payment, order.id, "订单支付");
                    account.goldTotal = money(account.goldTotal - deduction);
                    account.consumeTotal = money(account.consumeTotal + deduction);
                    paid(state, order, deduction > 0
                            ? "钱包支付" + payment + "元，" + GOLD_RULE_NAME + deduction + "元" : "钱包支付" + payment + "元");
                }
            }
            return null;
        });

        server.route("POST", "/v1\\.0/aliPay/pushOrder", call -> {
            OrderApi.Order order = orderToPay(call, state);
            Trade trade = state.payments.newTrade(order, 1, "alipay");
            return "service=\"mobile.securitypay.pay\"&out_trade_no=\"" + trade.tradeNo + "\"&subject=\"订单"
                    + order.id + "\"&total_fee=\"" + trade.amount + "\"&" + trade.tradeNo;
        });

        StandInServer.Handler wechat = call -> {
            OrderApi.Order order = orderToPay(call, state);
            String payType = call.param("payType");
            return wechatParams(state.payments.newTrade(order, payType == null ? 24 : (int) OrderApi.number(payType), "wechat"));
        };
        server.route("POST", "/v1\\.0/wftpay/pushOrderForApp", wechat);
        server.route("POST", "/v1\\.0/zxPay/pushOrder", wechat);

        server.route("POST", "/v1\\.0/cspaying/pushOrderInfo", call -> {
            OrderApi.Order order = orderToPay(call, state);
            int payType = (int) OrderApi.number(call.required("payType"));
            if (payType < 20 || payType > 23) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "支付方式不存在");
            }
            Trade trade = state.payments.newTrade(order, payType, "cspaying");
            if (payType == 20) {
                return wechatParams(trade);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (payType == 22) {
                data.put("callback", FilesApi.baseUrl(call) + "/pay/notify/" + trade.tradeNo);
                data.put("default_partner", "standin-partner");
                data.put("default_seller", "standin-seller");
                data.put("private_key", "standin-key-" + trade.tradeNo);
                data.put("public_key", "standin-public-key");
            } else {
                data.put("codeUrl", codeUrl(call, trade));
            }
            return data;
        });

        server.route("POST", "/v1\\.0/(tlPay|llPay|bdPay)/pushOrder", call -> {
            OrderApi.Order order = orderToPay(call, state);
            int payType = (int) OrderApi.number(call.required("payType"));
            String path = call.path.substring(1);
            boolean offered = false;
            synchronized (state.payments) {
                for (PayMode mode : state.payments.modes) {
                    offered |= mode.payType == payType && path.equals(mode.targetUrl);
                }
            }
            if (!offered) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "支付方式不可用");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code_url", codeUrl(call, state.payments.newTrade(order, payType, "code")));
            return data;
        });

        server.route("GET", "/v1\\.0/allpay/toPay", call -> {
            State.Account account = state.byToken(call.required("token"));
            if (account == null) {
                throw new StandInServer.ApiError(StandInServer.CODE_INVALID_TOKEN, "登录已失效，请重新登录");
            }
            OrderApi.Order order = callersOrder(state, account, OrderApi.number(call.required("orderId")));
            Trade trade = state.payments.newTrade(order, -1, "quickpay");
            String html = "<html><head><meta charset=\"utf-8\"><title>快捷支付</title></head><body>"
                    + "<p>订单 " + order.id + "</p><p>金额 " + trade.amount + " 元</p>"
                    + "<p>交易号 " + trade.tradeNo + "</p></body></html>";
            return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        server.route("POST", "/v1\\.0/posPay/checkOrder", call -> {
            OrderApi.Order order = callersOrder(call, state);
            String checkNum = call.required("checkNum");
            Trade trade = state.payments.trade(checkNum);
            if (trade == null || trade.orderId != order.id || !"pos".equals(trade.service)) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "交易号不存在");
            }
            state.payments.servicePaid(state, trade);
            return null;
        });

        server.route("GET", "/v1\\.0/order/queryOrderPaymentStatus/(\\d+)/(-?\\d+)", call -> {
            OrderApi.Order order = callersOrder(call, state, Long.parseLong(call.group(1)));
            return paidStatus(state, order);
        });

        server.route("GET", "/v1\\.0/aliPay/queryOrderResult/(\\w+)", call -> {
            State.Account account = call.account();
            Trade trade = state.payments.trade(call.group(1));
            if (trade == null) {
                throw new StandInServer.ApiError(400, "交易不存在");
            }
            return paidStatus(state, callersOrder(state, account, trade.orderId));
        });

        server.route("POST", "/v1\\.0/wftpay/queryOrderResult/(\\w+)", call -> {
            Trade trade = state.payments.trade(call.group(1));
            if (trade == null || !"wechat".equals(trade.service)) {
                throw new StandInServer.ApiError(400, "交易不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (state.payments) {
                if (!trade.paid) {
                    throw new StandInServer.ApiError(CODE_NOT_PAID, "订单未支付");
                }
                data.put("orderId", trade.orderId);
                data.put("tradeNo", trade.tradeNo);
            }
            return data;
        });
    }

    private static Object paidStatus(State state, OrderApi.Order order) throws StandInServer.ApiError {
        synchronized (state.orders) {
            if (order.status != OrderApi.PAID) {
                throw new StandInServer.ApiError(CODE_NOT_PAID, "订单未支付");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.id);
        data.put("status", order.status);
        return data;
    }

    private static Map<String, Object> wechatParams(Trade trade) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", "wxstandin");
        data.put("partnerId", "standin-partner");
        data.put("prepayId", "wx" + trade.tradeNo);
        data.put("packageValue", "Sign=WXPay");
        data.put("nonceStr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", State.md5(trade.tradeNo + trade.amount));
        data.put("out_trade_no", trade.tradeNo);
        return data;
    }

    private static String codeUrl(StandInServer.Call call, Trade trade) {
        return FilesApi.baseUrl(call) + "/pay/code/" + trade.tradeNo;
    }

    /**
     * The deduction the request asks for: 0 without constantKey; with the gold rule the backend's own deduction,
     * which must be the one sent in the given parameter.
     */
    private static double deduction(StandInServer.Call call, State state, State.Account account, OrderApi.Order order,
                                    String sentParam) throws StandInServer.ApiError {
        String key = call.param("constantKey");
        if (key == null || key.trim().isEmpty()) {
            return 0;
        }
        if (!GOLD_RULE.equals(key.trim())) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "补贴规则不存在");
        }
        double deduction = goldDeduction(state, account, order);
        String sent = call.param(sentParam);
        if (deduction <= 0 || sent == null || OrderApi.decimal(sent).subtract(BigDecimal.valueOf(deduction)).abs()
                .compareTo(new BigDecimal("0.005")) > 0) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "补贴金额已变化，请重新选择");
        }
        return deduction;
    }

    /** The gold rule's deduction: goldPercent of the total, at most the account's points, down to the cent. */
    static double goldDeduction(State state, State.Account account, OrderApi.Order order) {
        BigDecimal share = BigDecimal.valueOf(order.total).multiply(BigDecimal.valueOf(state.payments.goldPercent))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        BigDecimal gold;
        synchronized (state) {
            gold = BigDecimal.valueOf(account.goldTotal).setScale(2, RoundingMode.DOWN);
        }
        return share.min(gold).max(BigDecimal.ZERO).doubleValue();
    }

    /** The caller's order named by the orderId parameter, which must be waiting for payment. */
    private static OrderApi.Order orderToPay(StandInServer.Call call, State state) throws StandInServer.ApiError {
        OrderApi.Order order = callersOrder(call, state);
        synchronized (state.orders) {
            if (order.status != OrderApi.TO_PAY) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "订单已支付或已关闭");
            }
        }
        return order;
    }

    private static OrderApi.Order callersOrder(StandInServer.Call call, State state) throws StandInServer.ApiError {
        return callersOrder(call, state, OrderApi.number(call.required("orderId")));
    }

    private static OrderApi.Order callersOrder(StandInServer.Call call, State state, long id)
            throws StandInServer.ApiError {
        return callersOrder(state, call.account(), id);
    }

    private static OrderApi.Order callersOrder(State state, State.Account account, long id)
            throws StandInServer.ApiError {
        OrderApi.Order order = order(state, id);
        if (order == null || order.accountId != account.dmId) {
            throw new StandInServer.ApiError(400, "订单不存在");
        }
        return order;
    }

    /**
     * The order of that id: one of state.orders, else a cross-border order (HaitaoApi) or a VIP order (WalletApi)
     * as these endpoints pay it, an OrderApi.Order of kind HAITAO or VIP made from it (see paid).
     */
    static OrderApi.Order order(State state, long id) {
        synchronized (state.orders) {
            for (OrderApi.Order order : state.orders.orders) {
                if (order.id == id) {
                    return order;
                }
            }
        }
        OrderApi.Order order = state.haitao.toPay(id);
        return order != null ? order : state.walletPlatform.toPay(id);
    }

    /** The order moves to PAID; a cross-border or VIP order that it stands for moves to its own paid state. */
    private static void paid(State state, OrderApi.Order order, String text) {
        state.orders.move(order, OrderApi.PAID, text);
        if (order.kind == OrderApi.Kind.HAITAO) {
            state.haitao.paid(order.id);
        } else if (order.kind == OrderApi.Kind.VIP) {
            state.walletPlatform.paid(order.id);
        }
    }

    private static double money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
