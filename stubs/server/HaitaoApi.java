// Part of the stand-in backend (see StandInServer): the cross-border mall (海淘): its goods and web pages, and
// cross-border orders with their own statuses, refunds and returns. The app reaches it through HttpConfig.baseUrl,
// which a home cell sets from its skipMethod "nullpoint<<<{base}/esh<<<{areaId}" (pages under {base}/esh, the
// endpoints under {base}); shipping addresses are OrderApi's.
//
// State: HaitaoApi.Haitao haitao = server.state.haitao (State.reset() empties it). Tests seed and check it with:
//   Goods g = haitao.addGoods(areaId, "澳洲奶粉", 199.0, 159.0, 40)   goods of an area: goodPrice (list price),
//                                                  payMoney (what is paid), payIntegral (points it takes);
//                                                  g.onSale = false takes it off the shelves; g.desc its page text
//   HtOrder o = haitao.addOrder(account, address, status, g, count)  an order as subOrder makes it, in that status
//   haitao.orders(account)                         the account's orders, oldest first: HtOrder {dmId, status, lines
//                                                  [Line {goods, count}], consignee, phone, detailAddr, note, crtime,
//                                                  log [Step {status, title, time}], refund (Refund {choice, reason,
//                                                  express, expressCode, deliverTime} or null)}
//   haitao.move(order, status, title)              sets a status and logs the step (as shipping does: TO_SHIP -> TO_RECEIVE)
//   haitao.returnAddress / returnConsignee / returnTel   where returned goods go
// The pay endpoints (PayApi) pay an unpaid order (its payMoney), which then moves to TO_SHIP.
// Statuses as the cross-border screens show them (OrdersRecyclerView, ActivityOrderFilter): DONE 0 已完成, TO_PAY 1
// 待付款, REFUNDING 2 退款中, CLOSED 3 已关闭, TO_RECEIVE 4 待收货, TO_SHIP 5 待发货 (paid).
//
// Endpoints (all but the pages need the caller's token; an order of another account: 400):
//   GET  /esh/index.html?areaId=        the mall page: the area's goods on sale, each with the app's links
//                                       ppsh://HAITAO://toGoodDetail?requestParams=={json}, ...addGoodToCard?goodInfo==
//                                       {json} and ...buyNow?goodInfo=={json} (json: url, goodId, goodName, goodPrice,
//                                       mainPicture, payIntegral, payManey)
//   GET  /esh/detail.html?goodId=       the goods' page (unknown goods: 404 page)
//   GET  /findShelvesTop5List           {goodS: [{dmId, goodName, mainPicture, price, costPrice, payIntegral,
//                                       goodsNumber}]}: the 5 goods on sale ordered most (goodsNumber pieces ordered)
//   GET  /v1.0/good/queryFailure?goodsId=1,2   [{goodId}] of those goods still on sale
//   POST /v1.0/htOrder/subOrder         JSON {goodsMaps {"goodsId": count}, receivingInfoId, note}: goods on sale with
//                                       counts above 0 (else CODE_BAD_INPUT), an address of the caller (else 400).
//                                       Answers {dmId}; the order is TO_PAY.
//   GET  /v1.0/htOrder/calculateHtOrderPrice/{id}   {dmId, orderPrice (list prices), paymentPrice, goodsCount}
//   GET  /v1.0/htOrder/queryOrderGoodsByOrderId?orderId=   [{goodsName, goodsNum, goodsPrice, goodsTotalPrice}]
//   GET  /v1.0/htOrder/getHtOrderList?pageIndex=&orderStatus=   [HtOrderView] newest first, 10 a page
//   GET  /v1.0/htOrder/getHtOrderInfo?htOrderId=   HtOrderView {dmId, status, crtime, goodsNum, payMoney, consignee,
//                                       mphoneNo, detailAddr, noteMan, htOrderGoodsList [{goodName, goodPrice}],
//                                       refundChoice (null without a refund)}
//   GET  /v1.0/htOrder/getOrderstatusList/{id}   [{title, note, time}] its steps, oldest first
//   POST /v1.0/htOrder/cancelHtOrder    htOrderId: TO_PAY -> CLOSED (else CODE_STATE)
//   POST /v1.0/htOrder/userConfirmReceipt   htOrderId: TO_RECEIVE -> DONE (else CODE_STATE)
//   POST /v1.0/htOrder/applyRefund      htOrderId, choice, reason: TO_SHIP with choice 0, or TO_RECEIVE with choice 1
//                                       (received: the goods go back) or 2 (not received) -> REFUNDING; TO_PAY and
//                                       the rest: CODE_STATE. The refund's id is the order's.
//   GET  /v1.0/htOrder/getOrderApplyById?orderApplyId=   {orderId, shopAddress, shopConsignee, shopTel}
//   POST /v1.0/htOrder/customerDelivery   htOrderId, express, expressCode, deliverTime (ms): the return's parcel, for
//                                       a refund of received goods (else CODE_STATE)
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HaitaoApi {

    public static final int DONE = 0, TO_PAY = 1, REFUNDING = 2, CLOSED = 3, TO_RECEIVE = 4, TO_SHIP = 5;

    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;
    /** A move the order's status doesn't allow. */
    public static final int CODE_STATE = 300;

    public static class Goods {
        public long dmId;
        public String areaId;
        public String name;
        public double goodPrice;
        public double payMoney;
        public int payIntegral;
        public String mainPicture;
        public String desc = "";
        public boolean onSale = true;
        /** Pieces ordered so far. */
        public int ordered;
    }

    public static class Line {
        public Goods goods;
        public int count;
    }

    public static class Step {
        public int status;
        public String title;
        public long time = System.currentTimeMillis();
    }

    public static class Refund {
        /** 0 not shipped, 1 received (goods go back), 2 not received. */
        public int choice;
        public String reason;
        public String express;
        public String expressCode;
        public long deliverTime;
    }

    public static class HtOrder {
        public long dmId;
        public long accountId;
        public int status;
        public final List<Line> lines = new ArrayList<>();
        public String consignee, phone, detailAddr, note;
        public long crtime = System.currentTimeMillis();
        public final List<Step> log = new ArrayList<>();
        public Refund refund;

        public double payMoney() {
            double sum = 0;
            for (Line l : lines) {
                sum += l.goods.payMoney * l.count;
            }
            return Math.round(sum * 100) / 100.0;
        }
    }

    public static final class Haitao {
        final List<Goods> goods = new ArrayList<>();
        final List<HtOrder> orders = new ArrayList<>();
        public String returnAddress = "上海市浦东新区保税区跨境仓1号库";
        public String returnConsignee = "跨境仓退货组";
        public String returnTel = "021-50000000";
        private long nextGoodsId = 7001;
        // Order numbers above the int range: the app reads subOrder's dmId as a Long.
        private long nextOrderId = 2017000000001L;

        public synchronized Goods addGoods(String areaId, String name, double goodPrice, double payMoney, int payIntegral) {
            Goods g = new Goods();
            g.dmId = nextGoodsId++;
            g.areaId = areaId;
            g.name = name;
            g.goodPrice = goodPrice;
            g.payMoney = payMoney;
            g.payIntegral = payIntegral;
            goods.add(g);
            return g;
        }

        public synchronized HtOrder addOrder(State.Account account, OrderApi.Address address, int status, Goods g, int count) {
            HtOrder o = new HtOrder();
            o.dmId = nextOrderId++;
            o.accountId = account.dmId;
            o.consignee = address.name;
            o.phone = address.phone;
            o.detailAddr = address.address + (address.houseNumber == null ? "" : address.houseNumber);
            Line line = new Line();
            line.goods = g;
            line.count = count;
            o.lines.add(line);
            g.ordered += count;
            orders.add(o);
            move(o, TO_PAY, "订单已提交");
            if (status != TO_PAY) {
                move(o, status, TITLES.get(status));
            }
            return o;
        }

        public synchronized List<HtOrder> orders(State.Account account) {
            List<HtOrder> list = new ArrayList<>();
            for (HtOrder o : orders) {
                if (o.accountId == account.dmId) {
                    list.add(o);
                }
            }
            return list;
        }

        public synchronized void move(HtOrder order, int status, String title) {
            order.status = status;
            Step step = new Step();
            step.status = status;
            step.title = title;
            order.log.add(step);
        }

        synchronized Goods goods(long id) {
            for (Goods g : goods) {
                if (g.dmId == id) {
                    return g;
                }
            }
            return null;
        }

        /**
         * The order as the pay endpoints see it (PayApi.order): kind HAITAO, its lines at what is paid for them, its
         * total what is paid; TO_PAY while unpaid, CLOSED once cancelled, else PAID. Null for no order of that id.
         */
        synchronized OrderApi.Order toPay(long id) {
            for (HtOrder o : orders) {
                if (o.dmId == id) {
                    OrderApi.Order order = new OrderApi.Order();
                    order.id = o.dmId;
                    order.kind = OrderApi.Kind.HAITAO;
                    order.accountId = o.accountId;
                    order.orderType = 1;
                    for (Line l : o.lines) {
                        OrderApi.Line line = new OrderApi.Line();
                        line.goodsId = l.goods.dmId;
                        line.name = l.goods.name;
                        line.price = l.goods.payMoney;
                        line.count = l.count;
                        order.lines.add(line);
                    }
                    order.total = o.payMoney();
                    order.status = o.status == TO_PAY ? OrderApi.TO_PAY : o.status == CLOSED ? OrderApi.CLOSED : OrderApi.PAID;
                    return order;
                }
            }
            return null;
        }

        /** The pay endpoints took the order's payment: an unpaid order moves to TO_SHIP. */
        synchronized void paid(long id) {
            for (HtOrder o : orders) {
                if (o.dmId == id && o.status == TO_PAY) {
                    move(o, TO_SHIP, TITLES.get(TO_SHIP));
                }
            }
        }

        synchronized HtOrder order(State.Account account, String id) throws StandInServer.ApiError {
            for (HtOrder o : orders) {
                if (String.valueOf(o.dmId).equals(id) && o.accountId == account.dmId) {
                    return o;
                }
            }
            throw new StandInServer.ApiError(400, "订单不存在");
        }

        synchronized void reset() {
            goods.clear();
            orders.clear();
        }
    }

    static final Map<Integer, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put(DONE, "已确认收货");
        TITLES.put(TO_PAY, "订单已提交");
        TITLES.put(REFUNDING, "已申请退款");
        TITLES.put(CLOSED, "订单已取消");
        TITLES.put(TO_RECEIVE, "商品已发货");
        TITLES.put(TO_SHIP, "订单已支付");
    }

    private HaitaoApi() {
    }

    static void register(StandInServer server) {
        Haitao ht = server.state.haitao;
        server.route("GET", "/esh/index\\.html", call -> {
            String area = call.param("areaId");
            String base = "http://" + call.header("Host") + "/esh";
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>海淘</title></head><body>");
            synchronized (ht) {
                for (Goods g : ht.goods) {
                    if (!g.onSale || !g.areaId.equals(area)) {
                        continue;
                    }
                    JSONObject info = new JSONObject(true);
                    info.put("url", base + "/detail.html");
                    info.put("goodId", g.dmId);
                    info.put("goodName", g.name);
                    info.put("goodPrice", g.goodPrice);
                    info.put("mainPicture", g.mainPicture);
                    info.put("payIntegral", g.payIntegral);
                    info.put("payManey", g.payMoney);
                    String json = URLEncoder.encode(info.toJSONString(), "UTF-8");
                    html.append("<div><h3>").append(escape(g.name)).append("</h3><p>￥").append(g.goodPrice).append("</p>")
                            .append("<a href=\"ppsh://HAITAO://toGoodDetail?requestParams==").append(json).append("\">详情</a>")
                            .append("<a href=\"ppsh://HAITAO://addGoodToCard?goodInfo==").append(json).append("\">加入购物车</a>")
                            .append("<a href=\"ppsh://HAITAO://buyNow?goodInfo==").append(json).append("\">立即购买</a></div>");
                }
            }
            return page(html.append("</body></html>").toString());
        });
        server.route("GET", "/esh/detail\\.html", call -> {
            Goods g = ht.goods(parseId(call.param("goodId")));
            if (g == null) {
                return page("<html><body><h1>商品不存在</h1></body></html>");
            }
            return page("<html><head><meta charset=\"utf-8\"><title>" + escape(g.name) + "</title></head><body><h1>"
                    + escape(g.name) + "</h1><p>￥" + g.goodPrice + "</p><p>" + escape(g.desc) + "</p></body></html>");
        });
        server.route("GET", "/findShelvesTop5List", call -> {
            call.account();
            List<Goods> shelf = new ArrayList<>();
            synchronized (ht) {
                for (Goods g : ht.goods) {
                    if (g.onSale) {
                        shelf.add(g);
                    }
                }
            }
            shelf.sort((a, b) -> b.ordered - a.ordered);
            List<Object> list = new ArrayList<>();
            for (Goods g : shelf.subList(0, Math.min(5, shelf.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dmId", g.dmId);
                m.put("goodName", g.name);
                m.put("mainPicture", g.mainPicture);
                m.put("price", g.payMoney);
                m.put("costPrice", g.goodPrice);
                m.put("payIntegral", g.payIntegral);
                m.put("goodsNumber", g.ordered);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodS", list);
            return data;
        });
        server.route("GET", "/v1\\.0/good/queryFailure", call -> {
            call.account();
            List<Object> valid = new ArrayList<>();
            for (String id : call.required("goodsId").split(",")) {
                Goods g = ht.goods(parseId(id));
                if (g != null && g.onSale) {
                    valid.add(single("goodId", g.dmId));
                }
            }
            return valid;
        });
        server.route("POST", "/v1\\.0/htOrder/subOrder", call -> {
            State.Account account = call.account();
            JSONObject body = JSON.parseObject(new String(call.body, StandardCharsets.UTF_8));
            JSONObject counts = body.getJSONObject("goodsMaps");
            if (counts == null || counts.isEmpty()) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请选择商品");
            }
            OrderApi.Address address = server.state.orders.address(account.dmId, parseId(body.getString("receivingInfoId")));
            if (address == null) {
                throw new StandInServer.ApiError(400, "请选择收货地址");
            }
            synchronized (ht) {
                List<Line> lines = new ArrayList<>();
                for (Map.Entry<String, Object> e : counts.entrySet()) {
                    Goods g = ht.goods(parseId(e.getKey()));
                    int count = Integer.parseInt(String.valueOf(e.getValue()));
                    if (g == null || !g.onSale || count <= 0) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品已下架或数量有误");
                    }
                    Line line = new Line();
                    line.goods = g;
                    line.count = count;
                    lines.add(line);
                }
                HtOrder o = ht.addOrder(account, address, TO_PAY, lines.get(0).goods, lines.get(0).count);
                for (Line line : lines.subList(1, lines.size())) {
                    o.lines.add(line);
                    line.goods.ordered += line.count;
                }
                o.note = body.getString("note");
                return single("dmId", o.dmId);
            }
        });
        server.route("GET", "/v1\\.0/htOrder/calculateHtOrderPrice/(\\d+)", call -> {
            HtOrder o = ht.order(call.account(), call.group(1));
            double listPrice = 0;
            int count = 0;
            for (Line l : o.lines) {
                listPrice += l.goods.goodPrice * l.count;
                count += l.count;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dmId", o.dmId);
            m.put("orderPrice", Math.round(listPrice * 100) / 100.0);
            m.put("paymentPrice", o.payMoney());
            m.put("goodsCount", count);
            return m;
        });
        server.route("GET", "/v1\\.0/htOrder/queryOrderGoodsByOrderId", call -> {
            HtOrder o = ht.order(call.account(), call.required("orderId"));
            List<Object> list = new ArrayList<>();
            for (Line l : o.lines) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("goodsName", l.goods.name);
                m.put("goodsNum", l.count);
                m.put("goodsPrice", l.goods.payMoney);
                m.put("goodsTotalPrice", Math.round(l.goods.payMoney * l.count * 100) / 100.0);
                list.add(m);
            }
            return list;
        });
        server.route("GET", "/v1\\.0/htOrder/getHtOrderList", call -> {
            State.Account account = call.account();
            String status = call.param("orderStatus");
            int page = call.param("pageIndex") == null ? 1 : Integer.parseInt(call.param("pageIndex"));
            List<Object> list = new ArrayList<>();
            synchronized (ht) {
                List<HtOrder> mine = ht.orders(account);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (status == null || status.isEmpty() || String.valueOf(mine.get(i).status).equals(status)) {
                        list.add(view(mine.get(i)));
                    }
                }
            }
            int from = Math.min((page - 1) * 10, list.size());
            return new ArrayList<>(list.subList(from, Math.min(from + 10, list.size())));
        });
        server.route("GET", "/v1\\.0/htOrder/getHtOrderInfo", call -> view(ht.order(call.account(), call.required("htOrderId"))));
        server.route("GET", "/v1\\.0/htOrder/getOrderstatusList/(\\d+)", call -> {
            HtOrder o = ht.order(call.account(), call.group(1));
            List<Object> list = new ArrayList<>();
            synchronized (ht) {
                for (Step s : o.log) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", s.title);
                    m.put("note", "订单号 " + o.dmId);
                    m.put("time", s.time);
                    list.add(m);
                }
            }
            return list;
        });
        server.route("POST", "/v1\\.0/htOrder/cancelHtOrder", call -> {
            HtOrder o = ht.order(call.account(), call.required("htOrderId"));
            synchronized (ht) {
                if (o.status != TO_PAY) {
                    throw new StandInServer.ApiError(CODE_STATE, "只有待付款的订单可以取消");
                }
                ht.move(o, CLOSED, TITLES.get(CLOSED));
            }
            return null;
        });
        server.route("POST", "/v1\\.0/htOrder/userConfirmReceipt", call -> {
            HtOrder o = ht.order(call.account(), call.required("htOrderId"));
            synchronized (ht) {
                if (o.status != TO_RECEIVE) {
                    throw new StandInServer.ApiError(CODE_STATE, "订单不是待收货状态");
                }
                ht.move(o, DONE, TITLES.get(DONE));
            }
            return null;
        });
        server.route("POST", "/v1\\.0/htOrder/applyRefund", call -> {
            HtOrder o = ht.order(call.account(), call.required("htOrderId"));
            int choice = Integer.parseInt(call.required("choice"));
            String reason = call.required("reason");
            synchronized (ht) {
                boolean allowed = o.status == TO_SHIP ? choice == 0 : o.status == TO_RECEIVE && (choice == 1 || choice == 2);
                if (!allowed) {
                    throw new StandInServer.ApiError(CODE_STATE, o.status == TO_PAY ? "订单未支付，不能退款" : "当前状态不允许退款");
                }
                Refund r = new Refund();
                r.choice = choice;
                r.reason = reason;
                o.refund = r;
                ht.move(o, REFUNDING, TITLES.get(REFUNDING) + "：" + reason);
            }
            return null;
        });
        server.route("GET", "/v1\\.0/htOrder/getOrderApplyById", call -> {
            HtOrder o = ht.order(call.account(), call.required("orderApplyId"));
            if (o.refund == null) {
                throw new StandInServer.ApiError(400, "没有这个退款申请");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", String.valueOf(o.dmId));
            m.put("shopAddress", ht.returnAddress);
            m.put("shopConsignee", ht.returnConsignee);
            m.put("shopTel", ht.returnTel);
            return m;
        });
        server.route("POST", "/v1\\.0/htOrder/customerDelivery", call -> {
            HtOrder o = ht.order(call.account(), call.required("htOrderId"));
            synchronized (ht) {
                if (o.status != REFUNDING || o.refund == null || o.refund.choice != 1) {
                    throw new StandInServer.ApiError(CODE_STATE, "该订单无需退货");
                }
                o.refund.express = call.required("express");
                o.refund.expressCode = call.required("expressCode");
                o.refund.deliverTime = Long.parseLong(call.required("deliverTime"));
                Step step = new Step();
                step.status = REFUNDING;
                step.title = "退货已寄出：" + o.refund.express + " " + o.refund.expressCode;
                o.log.add(step);
            }
            return null;
        });
    }

    static Map<String, Object> view(HtOrder o) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> goods = new ArrayList<>();
        int count = 0;
        for (Line l : o.lines) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("goodName", l.goods.name);
            g.put("goodPrice", l.goods.payMoney);
            goods.add(g);
            count += l.count;
        }
        m.put("dmId", o.dmId);
        m.put("status", o.status);
        m.put("crtime", o.crtime);
        m.put("goodsNum", count);
        m.put("payMoney", o.payMoney());
        m.put("consignee", o.consignee);
        m.put("mphoneNo", o.phone);
        m.put("detailAddr", o.detailAddr);
        m.put("noteMan", o.note);
        m.put("htOrderGoodsList", goods);
        m.put("refundChoice", o.refund == null ? null : o.refund.choice);
        return m;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static StandInServer.Raw page(String html) {
        return new StandInServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
