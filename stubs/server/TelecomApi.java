// Part of the stand-in backend (see StandInServer): the telecom area. Regions (province > city > district), phone
// numbers for sale with their plans, the operator's direct stores, number orders paid with points, phone credit
// top-ups and the 通讯专区 web page that links to both. Insurance (InsuranceApi) uses the same regions.
//
// State: TelecomApi.Telecom telecom = server.state.telecom (State.reset() empties it). Tests seed and check it with
// (types nested here):
//   Region gd = telecom.addRegion(null, "广东省"), gz = telecom.addRegion(gd, "广州市"), telecom.addRegion(gz, "天河区")
//   PhoneNumber n = telecom.addNumber(gz, "13012340001", 50, "58", "{\"key\":\"通话#####流量\",\"value\":\"300分钟#####2G\"}")
//                                     a number for sale in the city: price (points), least monthly consumption of its
//                                     plan (yuan), plan description (JSON, keys and values joined by "#####")
//   DirectStore s = telecom.addStore(gz, "天河营业厅")  a store in the city where the card is picked up
//   TopUp t = telecom.addTopUp("话费充值30元", 30, seller)  credit for any number (yuan, one point each), sold by
//                                     seller
//   telecom.numbersOf(account)        the numbers the account holds (n.holder = its dmId once a number order is
//                                     paid), as getUser's phoneList
//   telecom.numberOrders              NumberOrder {order (an OrderApi.Order in state.orders), number, store, name,
//                                     pno, photos (4 URLs)}
//   telecom.topUpOrders               TopUpOrder {order, topUp, phone}; telecom.topUpOf(orderId) (null: not a top-up)
// Points are State.Account.consumeTotal (the app's consumeTotalAmount).
//
// Endpoints:
//   GET  /v1.0/config/getRegionForAndroid     [{dmId, name, regions: [{dmId, name}]}]: provinces with their cities
//   GET  /v1.0/config/getRegion/{id}          {dmId, name, regions: "[...]"} (the children as JSON text, as the app
//                                             reads them); unknown id: 400
//   GET  /v1.0/virtualGoods/loadGoodsList/{province}/{city}/{page}   the city's numbers still for sale, PAGE_SIZE a
//                                             page from page 0: [{dmId, phoneNumber, price, leastConsume, description}]
//                                             with page {count, pageSize}
//   GET  /v1.0/store/loadDirectStore/{province}/{city}  [{storeName, sellerId, userId}] of the city
//   POST /v1.0/virtualGoodsOrder/proVirtualOrder  goodsMaps {numberId: "1"}, orderType 3, sellerId (the store's
//                                             userId), userId (the store's sellerId), name, pno, imgUrl (4 URLs of
//                                             uploaded photos, comma separated): a number still for sale, a store of
//                                             its city, a caller holding fewer than MAX_NUMBERS numbers; answers
//                                             {dmId (text), orderPrice}
//   POST /v1.0/order/subOrder with fillPhone  (OrderApi hands it over) goodsMaps {topUpId: "1"}, orderType 2,
//                                             sellerId, fillPhone: a top-up order; answers {dmId (text), orderPrice}
//   POST v1.0/wallet/payByWalletPaymentPlat   orderId, pwd (sha256 of the password), paymentMethod 6 (points),
//                                             paymentPrice: pays one of the caller's unpaid orders with points; a
//                                             wrong password, short points or a paid order are refused; a number
//                                             order gives the caller the number, a top-up adds the credit to it
//   GET  /share100/index.html?phone=a,b&points=n  the 通讯专区 page: a top-up link per number and top-up
//                                             (MOBILE_COMMIT_ORDER_PARAMS&phone=&dmId=&userId=), a new-card link
//                                             (MOBILE_BUY_PHONE_NUMBER)
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TelecomApi {

    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;
    /** A wallet without a payment password (the app then offers to set one). */
    public static final int CODE_NO_PAY_PASSWORD = 200001;
    public static final int CODE_WRONG_PAY_PASSWORD = 200002;
    public static final int CODE_SHORT_POINTS = 200003;
    /** The numbers one account may hold (the app's "开卡资格"). */
    public static final int MAX_NUMBERS = 2;
    public static final int PAGE_SIZE = 5;

    public static class Region {
        public long dmId;
        public String name;
        public Region parent;
        public final List<Region> children = new ArrayList<>();
    }

    public static class PhoneNumber {
        public long dmId;
        public String phone;
        public Region city;
        public double price;
        public String leastConsume;
        public String description;
        /** The account holding it (0: for sale). */
        public long holder;
    }

    public static class DirectStore {
        public String storeName;
        public long sellerId;
        public long userId;
        public Region city;
    }

    public static class TopUp {
        public long dmId;
        public String name;
        public double price;
        public long sellerId;
    }

    public static class NumberOrder {
        public OrderApi.Order order;
        public PhoneNumber number;
        public DirectStore store;
        public String name;
        public String pno;
        public final List<String> photos = new ArrayList<>();
    }

    public static class TopUpOrder {
        public OrderApi.Order order;
        public TopUp topUp;
        public String phone;
    }

    public static final class Telecom {
        final List<Region> regions = new ArrayList<>();
        final List<PhoneNumber> numbers = new ArrayList<>();
        final List<DirectStore> stores = new ArrayList<>();
        final List<TopUp> topUps = new ArrayList<>();
        public final List<NumberOrder> numberOrders = new ArrayList<>();
        public final List<TopUpOrder> topUpOrders = new ArrayList<>();
        /** Credit added to each number by paid top-ups (yuan: a top-up's price in points). */
        public final Map<String, Double> credit = new LinkedHashMap<>();
        private long nextId = 70001;

        public synchronized Region addRegion(Region parent, String name) {
            Region r = new Region();
            r.dmId = nextId++;
            r.name = name;
            r.parent = parent;
            (parent == null ? regions : parent.children).add(r);
            return r;
        }

        public synchronized PhoneNumber addNumber(Region city, String phone, double price, String leastConsume,
                                                  String description) {
            PhoneNumber n = new PhoneNumber();
            n.dmId = nextId++;
            n.phone = phone;
            n.city = city;
            n.price = price;
            n.leastConsume = leastConsume;
            n.description = description;
            numbers.add(n);
            return n;
        }

        public synchronized DirectStore addStore(Region city, String storeName) {
            DirectStore s = new DirectStore();
            s.storeName = storeName;
            s.sellerId = nextId++;
            s.userId = nextId++;
            s.city = city;
            stores.add(s);
            return s;
        }

        public synchronized TopUp addTopUp(String name, double price, long sellerId) {
            TopUp t = new TopUp();
            t.dmId = nextId++;
            t.name = name;
            t.price = price;
            t.sellerId = sellerId;
            topUps.add(t);
            return t;
        }

        /** The numbers the account holds, in the order it got them. */
        public synchronized List<String> numbersOf(long accountId) {
            List<String> list = new ArrayList<>();
            for (PhoneNumber n : numbers) {
                if (n.holder == accountId) {
                    list.add(n.phone);
                }
            }
            return list;
        }

        public List<String> numbersOf(State.Account account) {
            return numbersOf(account.dmId);
        }

        public synchronized TopUpOrder topUpOf(long orderId) {
            for (TopUpOrder o : topUpOrders) {
                if (o.order.id == orderId) {
                    return o;
                }
            }
            return null;
        }

        synchronized NumberOrder numberOrderOf(long orderId) {
            for (NumberOrder o : numberOrders) {
                if (o.order.id == orderId) {
                    return o;
                }
            }
            return null;
        }

        public synchronized Region region(long id) {
            return find(regions, id);
        }

        private static Region find(List<Region> list, long id) {
            for (Region r : list) {
                if (r.dmId == id) {
                    return r;
                }
                Region child = find(r.children, id);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }

        public synchronized void reset() {
            regions.clear();
            numbers.clear();
            stores.clear();
            topUps.clear();
            numberOrders.clear();
            topUpOrders.clear();
            credit.clear();
            nextId = 70001;
        }
    }

    private TelecomApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;
        final Telecom telecom = state.telecom;

        server.route("GET", "/v1\\.0/config/getRegionForAndroid", call -> {
            List<Object> list = new ArrayList<>();
            synchronized (telecom) {
                for (Region province : telecom.regions) {
                    Map<String, Object> p = region(province);
                    List<Object> cities = new ArrayList<>();
                    for (Region city : province.children) {
                        cities.add(region(city));
                    }
                    p.put("regions", cities);
                    list.add(p);
                }
            }
            return list;
        });

        server.route("GET", "/v1\\.0/config/getRegion/(\\d+)", call -> {
            Region r = telecom.region(Long.parseLong(call.group(1)));
            if (r == null) {
                throw new StandInServer.ApiError(400, "地区不存在");
            }
            Map<String, Object> data = region(r);
            List<Object> children = new ArrayList<>();
            synchronized (telecom) {
                for (Region child : r.children) {
                    children.add(region(child));
                }
            }
            data.put("regions", JSON.toJSONString(children));
            return data;
        });

        server.route("GET", "/v1\\.0/virtualGoods/loadGoodsList/(\\d+)/(\\d+)/(\\d+)", call -> {
            long cityId = Long.parseLong(call.group(2));
            int page = Integer.parseInt(call.group(3));
            List<PhoneNumber> forSale = new ArrayList<>();
            synchronized (telecom) {
                for (PhoneNumber n : telecom.numbers) {
                    if (n.holder == 0 && !ordered(telecom, n) && n.city.dmId == cityId
                            && n.city.parent.dmId == Long.parseLong(call.group(1))) {
                        forSale.add(n);
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (int i = page * PAGE_SIZE; i < forSale.size() && i < (page + 1) * PAGE_SIZE; i++) {
                PhoneNumber n = forSale.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dmId", n.dmId);
                item.put("phoneNumber", n.phone);
                item.put("price", n.price);
                item.put("leastConsume", n.leastConsume);
                item.put("description", n.description);
                list.add(item);
            }
            return new StandInServer.Paged(list, forSale.size(), PAGE_SIZE);
        });

        server.route("GET", "/v1\\.0/store/loadDirectStore/(\\d+)/(\\d+)", call -> {
            long cityId = Long.parseLong(call.group(2));
            List<Object> list = new ArrayList<>();
            synchronized (telecom) {
                for (DirectStore s : telecom.stores) {
                    if (s.city.dmId == cityId && s.city.parent.dmId == Long.parseLong(call.group(1))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("storeName", s.storeName);
                        item.put("sellerId", String.valueOf(s.sellerId));
                        item.put("userId", String.valueOf(s.userId));
                        list.add(item);
                    }
                }
            }
            return list;
        });

        server.route("POST", "/v1\\.0/virtualGoodsOrder/proVirtualOrder", call -> {
            State.Account account = call.account();
            long numberId = onlyGoods(call.required("goodsMaps"));
            String name = call.required("name");
            String pno = call.required("pno");
            String[] photos = call.required("imgUrl").split(",");
            if (photos.length != 4) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请上传四张证件照片");
            }
            for (String photo : photos) {
                if (!uploaded(state, photo.trim())) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "证件照片未上传: " + photo);
                }
            }
            NumberOrder numberOrder = new NumberOrder();
            synchronized (telecom) {
                PhoneNumber number = null;
                for (PhoneNumber n : telecom.numbers) {
                    if (n.dmId == numberId) {
                        number = n;
                    }
                }
                if (number == null || number.holder != 0 || ordered(telecom, number)) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "该号码已被选走，请重新选号");
                }
                if (telecom.numbersOf(account.dmId).size() >= MAX_NUMBERS) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "你的开卡资格已使用完毕！");
                }
                long sellerId = OrderApi.number(call.required("sellerId"));
                long userId = OrderApi.number(call.required("userId"));
                for (DirectStore s : telecom.stores) {
                    if (s.userId == sellerId && s.sellerId == userId && s.city == number.city) {
                        numberOrder.store = s;
                    }
                }
                if (numberOrder.store == null) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "请选择号码归属地的直营店");
                }
                numberOrder.number = number;
                numberOrder.name = name;
                numberOrder.pno = pno;
                for (String photo : photos) {
                    numberOrder.photos.add(photo.trim());
                }
                OrderApi.Order order = new OrderApi.Order();
                order.kind = OrderApi.Kind.GOODS;
                order.accountId = account.dmId;
                order.shopId = numberOrder.store.sellerId;
                order.orderType = 3;
                order.makeTime = System.currentTimeMillis();
                order.note = "手机号码 " + number.phone;
                order.lines.add(line(number.dmId, "手机号码 " + number.phone, number.price));
                order.total = number.price;
                numberOrder.order = state.orders.add(order);
                telecom.numberOrders.add(numberOrder);
            }
            return answer(numberOrder.order);
        });

        server.route("POST", "/v1\\.0/wallet/payByWalletPaymentPlat", call -> {
            State.Account account = call.account();
            WalletApi.Wallet wallet = state.wallet(account);
            if (!"6".equals(call.param("paymentMethod"))) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "不支持的支付方式");
            }
            if (wallet.payPassword == null) {
                throw new StandInServer.ApiError(CODE_NO_PAY_PASSWORD, "请先设置支付密码");
            }
            String pwd = call.required("pwd");
            if (!pwd.equalsIgnoreCase(wallet.payPassword)) {
                throw new StandInServer.ApiError(CODE_WRONG_PAY_PASSWORD, "支付密码错误");
            }
            long orderId = OrderApi.number(call.required("orderId"));
            OrderApi.Order order = null;
            for (OrderApi.Order o : state.orders.orders(account)) {
                if (o.id == orderId) {
                    order = o;
                }
            }
            if (order == null) {
                throw new StandInServer.ApiError(400, "订单不存在");
            }
            synchronized (state) {
                if (order.status != OrderApi.TO_PAY) {
                    throw new StandInServer.ApiError(400, "订单已支付或已关闭");
                }
                if (account.consumeTotal < order.total) {
                    throw new StandInServer.ApiError(CODE_SHORT_POINTS, "积分不足");
                }
                account.consumeTotal = BigDecimal.valueOf(account.consumeTotal)
                        .subtract(BigDecimal.valueOf(order.total)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }
            state.orders.move(order, OrderApi.PAID, "积分支付 " + order.total);
            synchronized (telecom) {
                NumberOrder numberOrder = telecom.numberOrderOf(order.id);
                if (numberOrder != null) {
                    numberOrder.number.holder = account.dmId;
                }
                TopUpOrder topUp = telecom.topUpOf(order.id);
                if (topUp != null) {
                    telecom.credit.merge(topUp.phone, topUp.topUp.price, Double::sum);
                }
            }
            return null;
        });

        server.route("GET", "/share100/index\\.html", call -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>通讯专区</title></head><body>"
                    + "<h1>通讯专区</h1>");
            String points = call.param("points");
            html.append("<p>可用积分: ").append(escape(points == null ? "0" : points)).append("</p>");
            String phones = call.param("phone");
            synchronized (telecom) {
                for (String phone : (phones == null ? "" : phones).split(",")) {
                    html.append("<h2>").append(phone.isEmpty() ? "充值" : escape(phone)).append("</h2><ul>");
                    for (TopUp t : telecom.topUps) {
                        html.append("<li><a href=\"ppsh://MOBILE_COMMIT_ORDER_PARAMS&phone=").append(escape(phone))
                                .append("&dmId=").append(t.dmId).append("&userId=").append(t.sellerId).append("\">")
                                .append(escape(t.name)).append(" (").append(t.price).append("积分)</a></li>");
                    }
                    html.append("</ul>");
                }
            }
            html.append("<p><a href=\"ppsh://MOBILE_BUY_PHONE_NUMBER\">办理新卡</a></p></body></html>");
            return new StandInServer.Raw("text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** OrderApi's subOrder with a fillPhone: a top-up of that number, paid with points. */
    static Object topUpOrder(StandInServer.Call call, State state) throws StandInServer.ApiError {
        State.Account account = call.account();
        Telecom telecom = state.telecom;
        long topUpId = onlyGoods(call.required("goodsMaps"));
        String phone = call.required("fillPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "手机号码有误");
        }
        if (!"2".equals(call.param("orderType"))) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "订单类型错误");
        }
        TopUpOrder topUpOrder = new TopUpOrder();
        synchronized (telecom) {
            for (TopUp t : telecom.topUps) {
                if (t.dmId == topUpId && String.valueOf(t.sellerId).equals(call.param("sellerId"))) {
                    topUpOrder.topUp = t;
                }
            }
            if (topUpOrder.topUp == null) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品不存在或已下架: " + topUpId);
            }
            topUpOrder.phone = phone;
            OrderApi.Order order = new OrderApi.Order();
            order.kind = OrderApi.Kind.GOODS;
            order.accountId = account.dmId;
            order.shopId = topUpOrder.topUp.sellerId;
            order.orderType = 2;
            order.makeTime = OrderApi.number(call.required("makeTime"));
            order.note = "充值号码 " + phone;
            order.lines.add(line(topUpOrder.topUp.dmId, topUpOrder.topUp.name, topUpOrder.topUp.price));
            order.total = topUpOrder.topUp.price;
            topUpOrder.order = state.orders.add(order);
            telecom.topUpOrders.add(topUpOrder);
        }
        return answer(topUpOrder.order);
    }

    /** An unpaid order already holds the number. */
    private static boolean ordered(Telecom telecom, PhoneNumber n) {
        for (NumberOrder o : telecom.numberOrders) {
            if (o.number == n && o.order.status == OrderApi.TO_PAY) {
                return true;
            }
        }
        return false;
    }

    /** goodsMaps of one item bought once: {"id": "1"}. */
    private static long onlyGoods(String goodsMaps) throws StandInServer.ApiError {
        JSONObject map;
        try {
            map = JSON.parseObject(goodsMaps);
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品参数错误");
        }
        if (map == null || map.size() != 1 || !"1".equals(String.valueOf(map.values().iterator().next()))) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品参数错误");
        }
        return OrderApi.number(map.keySet().iterator().next());
    }

    /** A photo the app uploaded to one of FilesApi's buckets (its URL ends in /files/bucket/key). */
    private static boolean uploaded(State state, String url) {
        int at = url.indexOf("/files/");
        return at >= 0 && state.file(url.substring(at + "/files/".length())) != null;
    }

    private static OrderApi.Line line(long id, String name, double price) {
        OrderApi.Line line = new OrderApi.Line();
        line.goodsId = id;
        line.name = name;
        line.price = price;
        line.count = 1;
        return line;
    }

    private static Map<String, Object> answer(OrderApi.Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dmId", String.valueOf(order.id));
        data.put("orderPrice", order.total);
        return data;
    }

    private static Map<String, Object> region(Region r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dmId", r.dmId);
        item.put("name", r.name);
        return item;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
