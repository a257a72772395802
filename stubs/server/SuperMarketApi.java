// Part of the stand-in backend (see StandInServer): the supermarket's own server (its "qtz_sm" project, which
// the app reaches at HttpConfig.smHttp(), i.e. <curr_server_ip>/qtz_sm): storage centres, goods with their specs,
// its web pages and its orders.
//
// State: SuperMarketApi.Market market = server.state.market (State.reset() empties it). Tests seed it with:
//   Centre c = market.addCentre("城西仓", lat, lon, 3, 20)   a storage centre serving 3 km around, orders from 20 yuan
//   Category k = market.addCategory("水果")
//   Goods g = market.addGoods(k, "苹果", "500g", 5.5, 10)     goods with one spec: its price and stock
//   g.addSku("1kg", 10, 0)                                     another spec (a goods with several specs lets the
//                                                              app's spec popup choose; stock 0: not available)
//   market.hotKeywords                                         the hot search words, in order
// Orders are OrderApi orders (state.orders, kind SUPERMARKET, the same statuses and log) with the supermarket's
// part in market.order(id): Sm {centre, lines [SmLine {goods, sku, count, price}], expectedTime}. Tests seed one with
//   SuperMarketApi.place(state, account, new Sm().add(apple, 2), "张三", phone, address, note)   (TO_PAY)
//
// Endpoints (under /qtz_sm; answers in the shapes the app's supermaket.model classes read):
//   GET search/getCczxInfo?latitude&longitude      {cczxID, latitude, longitude, distributionRadius (km), minimumMoney}
//                                                  of the nearest centre that serves the point; none: CODE_OUT_OF_AREA
//   GET ppsh_cs/supermarket/index.html?latitude&longitude&token   the home page: every goods of the centre there
//   GET ppsh_cs/supermarket/classifiedHome.html?...                the categories
//   GET ppsh_cs/supermarket/classifiedDetail.html?categoryId&title&latitude&longitude   the goods of a category
//   GET ppsh_cs/supermarket/detail.html?goodsId&cczxId&...         one goods; getDetailData() gives its first spec
//       Each goods of a page links "ppsh://SUPERMARKET//goToNewPage?url==<detail.html url>" and
//       "ppsh://SUPERMARKET//addToShoppingCart?requestParams=={goodsId, goodsPrice, goodsPicUrl, cczxId}"; each
//       category links "ppsh://SUPERMARKET//goToNewPage?url==<classifiedDetail.html url>&title=<name>".
//   GET supermarket/goodsAPP/getGoodsSpecifications?cczxId&goodsId   {goodsId, name, pic, price, supplierId} with
//       "sku" {skuId, price, skuValueStr, stockQuantity} for one spec, else "skuPro" {name, proDetails [{name, price,
//       skuId, status (in stock)}]}; unknown goods: 400
//   GET supermarket/goodsAPP/getGoodsDetail?cczxId&goodsId[&skuId]   the same, with the given spec as "sku"
//   GET supermarket/goodsAPP/getGoodsStatus?skuIds=1,2&cczxId       [{skuId, status}] in the order asked: 1 in stock
//   GET supermarket/goodsAPP/getEnjoyGoodsList?cczxId               [{goodsId, name, goodsInfo (JSON text {price,
//                                                                   picUrl})}] goods to suggest (those with stock)
//   GET search/supermarketGoodsHotList             [{keyword}]
//   GET search/supermarketGoodsSearch?keyword&pageIndex&pageSize&cczxId   goods whose name holds the keyword, that
//                                                  page: [{goodsId, goodsName, picUrl, price}]
//   The order endpoints need the caller's token:
//   POST headOrder/order/createOrder   JSON {storageId, receivingName, receivingPhone, receivingAddress, note,
//       expectedTime, orderBuys [{goodsId, skuId, buyCount}]}: known goods in stock at the backend's prices; a sum
//       under the centre's minimumMoney: CODE_BAD_INPUT. Answers {orderId (as text)}; the order is TO_PAY.
//   POST headOrder/order/calculationOrderPrice  orderId   {orderPrice, paymentPrice, rule: []}
//   POST headOrder/order/replenishmentOrder     orderId   the unpaid order again: {orderId, paymentPrice}
//   GET  headOrder/order/getList?pageIndex&pageSize[&status]   the caller's orders, newest first:
//       {list [{orderStringID, orderStatus, goodsCount, paymentPrice, supermarketGoods [{goodsName, goodsImg,
//       goodsSpec, goodsNum, goodsPrice}]}], totalPage}; status: only those
//   GET  headOrder/order/getOrderInfo?orderId   {dmId, orderStringID, orderStatus, orderType, orderPrice,
//       couponPrice, paymentPrice, expectedTime, note, storageName, receivingName, receivingPhone,
//       receivingAddress, supermarketGoods}
//   GET  headOrder/order/getOrderOperationList?orderId   [{operationName, remark, createOn}] oldest first
//   POST headOrder/order/cancelOrder   orderId   TO_PAY or PAID -> CLOSED
//   POST headOrder/order/confirmOrder  orderId   TO_RECEIVE -> DONE
//   POST headOrder/order/returnOrder   orderId, reason   TO_RECEIVE -> REFUNDING
//   An order the move doesn't apply to: CODE_BAD_STATUS; another caller's or unknown order: 400.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SuperMarketApi {

    /** A point no centre serves. */
    public static final int CODE_OUT_OF_AREA = 2001;
    /** An order move its status doesn't allow. */
    public static final int CODE_BAD_STATUS = 2002;
    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;

    public static class Centre {
        public long id;
        public String name;
        public double lat;
        public double lon;
        public double radiusKm;
        public int minimumMoney;
    }

    public static class Category {
        public long id;
        public String name;
    }

    public static class Sku {
        public long id;
        public String spec;
        public double price;
        public int stock;
    }

    public static class Goods {
        public long id;
        public String name;
        public Category category;
        public String supplierId = "1";
        public final List<Sku> skus = new ArrayList<>();
        Market market;

        public synchronized Sku addSku(String spec, double price, int stock) {
            Sku sku = new Sku();
            sku.id = market.nextId++;
            sku.spec = spec;
            sku.price = price;
            sku.stock = stock;
            skus.add(sku);
            return sku;
        }

        Sku sku(String id) {
            for (Sku sku : skus) {
                if (String.valueOf(sku.id).equals(id)) {
                    return sku;
                }
            }
            return null;
        }
    }

    public static class SmLine {
        public Goods goods;
        public Sku sku;
        public int count;
        public double price;
    }

    /** The supermarket's part of an order. */
    public static class Sm {
        public Centre centre;
        public final List<SmLine> lines = new ArrayList<>();
        public long expectedTime;

        /** Adds a line of the goods' first spec at its price. */
        public Sm add(Goods goods, int count) {
            SmLine line = new SmLine();
            line.goods = goods;
            line.sku = goods.skus.get(0);
            line.count = count;
            line.price = line.sku.price;
            lines.add(line);
            return this;
        }
    }

    public static final class Market {
        public final List<Centre> centres = new ArrayList<>();
        public final List<Category> categories = new ArrayList<>();
        public final Map<Long, Goods> goods = new LinkedHashMap<>();
        public final List<String> hotKeywords = new ArrayList<>();
        final Map<Long, Sm> orders = new LinkedHashMap<>();
        long nextId = 501;

        public synchronized Centre addCentre(String name, double lat, double lon, double radiusKm, int minimumMoney) {
            Centre c = new Centre();
            c.id = nextId++;
            c.name = name;
            c.lat = lat;
            c.lon = lon;
            c.radiusKm = radiusKm;
            c.minimumMoney = minimumMoney;
            centres.add(c);
            return c;
        }

        public synchronized Category addCategory(String name) {
            Category k = new Category();
            k.id = nextId++;
            k.name = name;
            categories.add(k);
            return k;
        }

        public synchronized Goods addGoods(Category category, String name, String spec, double price, int stock) {
            Goods g = new Goods();
            g.id = nextId++;
            g.name = name;
            g.category = category;
            g.market = this;
            goods.put(g.id, g);
            g.addSku(spec, price, stock);
            return g;
        }

        public synchronized Sm order(long id) {
            return orders.get(id);
        }

        /** The nearest centre serving the point, or null. */
        synchronized Centre centreAt(double lat, double lon) {
            Centre best = null;
            double bestKm = 0;
            for (Centre c : centres) {
                double km = km(lat, lon, c.lat, c.lon);
                if (km <= c.radiusKm && (best == null || km < bestKm)) {
                    best = c;
                    bestKm = km;
                }
            }
            return best;
        }

        synchronized Centre centre(String id) {
            for (Centre c : centres) {
                if (String.valueOf(c.id).equals(id)) {
                    return c;
                }
            }
            return null;
        }

        public synchronized void reset() {
            centres.clear();
            categories.clear();
            goods.clear();
            hotKeywords.clear();
            orders.clear();
            nextId = 501;
        }
    }

    private SuperMarketApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;
        final Market market = state.market;
        final String root = "/qtz_sm/";
        final String pages = root + "ppsh_cs/supermarket/";

        server.route("GET", root + "search/getCczxInfo", call -> centreJson(centreAt(market, call)));

        server.route("GET", pages + "index\\.html", call -> {
            Centre c = centreAt(market, call);
            return page("胖胖超市", goodsHtml(c, new ArrayList<>(market.goods.values()), call));
        });
        server.route("GET", pages + "classifiedHome\\.html", call -> {
            StringBuilder html = new StringBuilder();
            for (Category k : market.categories) {
                String url = base(call) + "classifiedDetail.html?categoryId=" + k.id + "&latitude="
                        + call.param("latitude") + "&longitude=" + call.param("longitude") + "&title=" + enc(k.name);
                html.append("<p><a href=\"ppsh://SUPERMARKET//goToNewPage?url==").append(url).append("\">")
                        .append(k.name).append("</a></p>\n");
            }
            return page("分类", html.toString());
        });
        server.route("GET", pages + "classifiedDetail\\.html", call -> {
            Centre c = centreAt(market, call);
            List<Goods> list = new ArrayList<>();
            for (Goods g : market.goods.values()) {
                if (g.category != null && String.valueOf(g.category.id).equals(call.required("categoryId"))) {
                    list.add(g);
                }
            }
            return page(call.param("title"), goodsHtml(c, list, call));
        });
        server.route("GET", pages + "detail\\.html", call -> {
            Goods g = goods(market, call.required("goodsId"));
            Sku sku = g.skus.get(0);
            JSONObject data = new JSONObject(true);
            data.put("goodsId", String.valueOf(g.id));
            data.put("name", g.name);
            data.put("price", String.valueOf(sku.price));
            data.put("picUrl", pic(call, g));
            data.put("supplierId", g.supplierId);
            data.put("skuId", String.valueOf(sku.id));
            data.put("skuInfo", sku.spec);
            StringBuilder html = new StringBuilder("<h1>").append(g.name).append("</h1>\n");
            for (Sku s : g.skus) {
                html.append("<p>").append(s.spec).append(" ¥").append(money(s.price))
                        .append(s.stock > 0 ? "" : " 无库存").append("</p>\n");
            }
            html.append("<script>function getDetailData() { return '").append(data.toJSONString())
                    .append("'; }</script>\n");
            return page(g.name, html.toString());
        });
        server.route("GET", root + "images/goods/(\\d+)\\.png",
                call -> new StandInServer.Raw("image/png", HomeApi.image(Long.parseLong(call.group(1)), 48, 48)));

        server.route("GET", root + "supermarket/goodsAPP/getGoodsSpecifications",
                call -> goodsJson(call, goods(market, call.required("goodsId")), null));
        server.route("GET", root + "supermarket/goodsAPP/getGoodsDetail", call -> {
            Goods g = goods(market, call.required("goodsId"));
            return goodsJson(call, g, call.param("skuId") == null ? null : g.sku(call.param("skuId")));
        });
        server.route("GET", root + "supermarket/goodsAPP/getGoodsStatus", call -> {
            JSONArray list = new JSONArray();
            String ids = call.param("skuIds");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                Sku sku = sku(market, id);
                JSONObject item = new JSONObject(true);
                item.put("skuId", id);
                item.put("status", sku != null && sku.stock > 0 ? 1 : 0);
                list.add(item);
            }
            return list;
        });
        server.route("GET", root + "supermarket/goodsAPP/getEnjoyGoodsList", call -> {
            JSONArray list = new JSONArray();
            for (Goods g : market.goods.values()) {
                if (g.skus.get(0).stock > 0) {
                    JSONObject info = new JSONObject(true);
                    info.put("price", g.skus.get(0).price);
                    info.put("picUrl", pic(call, g));
                    JSONObject item = new JSONObject(true);
                    item.put("goodsId", String.valueOf(g.id));
                    item.put("name", g.name);
                    item.put("goodsInfo", info.toJSONString());
                    list.add(item);
                }
            }
            return list;
        });
        server.route("GET", root + "search/supermarketGoodsHotList", call -> {
            JSONArray list = new JSONArray();
            for (String word : market.hotKeywords) {
                JSONObject item = new JSONObject();
                item.put("keyword", word);
                list.add(item);
            }
            return list;
        });
        server.route("GET", root + "search/supermarketGoodsSearch", call -> {
            String keyword = call.required("keyword");
            int index = Math.max(1, Integer.parseInt(call.required("pageIndex")));
            int size = Math.max(1, Integer.parseInt(call.required("pageSize")));
            List<Goods> found = new ArrayList<>();
            for (Goods g : market.goods.values()) {
                if (g.name.contains(keyword)) {
                    found.add(g);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
                list.add(productJson(call, found.get(i)));
            }
            return list;
        });

        server.route("POST", root + "headOrder/order/createOrder", call -> {
            State.Account account = call.account();
            Centre centre = market.centre(call.required("storageId"));
            if (centre == null) {
                throw new StandInServer.ApiError(CODE_OUT_OF_AREA, "不在配送范围内");
            }
            JSONArray buys = JSON.parseArray(call.required("orderBuys"));
            Sm sm = new Sm();
            sm.centre = centre;
            String time = call.param("expectedTime");
            sm.expectedTime = time == null ? 0 : Long.parseLong(time);
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < buys.size(); i++) {
                JSONObject buy = buys.getJSONObject(i);
                Goods g = market.goods.get(buy.getLong("goodsId"));
                Sku sku = g == null ? null : g.sku(buy.getString("skuId"));
                int count = buy.getIntValue("buyCount");
                if (sku == null || count < 1) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品数据有误");
                }
                if (sku.stock < count) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, g.name + "库存不足");
                }
                SmLine line = new SmLine();
                line.goods = g;
                line.sku = sku;
                line.count = count;
                line.price = sku.price;
                sm.lines.add(line);
                total = total.add(BigDecimal.valueOf(sku.price).multiply(BigDecimal.valueOf(count)));
            }
            if (sm.lines.isEmpty()) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请选择商品");
            }
            if (total.compareTo(BigDecimal.valueOf(centre.minimumMoney)) < 0) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "未满" + centre.minimumMoney + "元起送");
            }
            OrderApi.Order order = place(state, account, sm, call.required("receivingName"),
                    call.required("receivingPhone"), call.required("receivingAddress"), call.param("note"));
            JSONObject data = new JSONObject();
            data.put("orderId", String.valueOf(order.id));
            return data;
        });
        server.route("POST", root + "headOrder/order/calculationOrderPrice", call -> {
            OrderApi.Order order = order(state, call);
            JSONObject data = new JSONObject(true);
            data.put("orderPrice", order.total);
            data.put("paymentPrice", order.total);
            data.put("rule", new JSONArray());
            return data;
        });
        server.route("POST", root + "headOrder/order/replenishmentOrder", call -> {
            OrderApi.Order order = order(state, call);
            if (order.status != OrderApi.TO_PAY) {
                throw new StandInServer.ApiError(CODE_BAD_STATUS, "订单不是待付款状态");
            }
            JSONObject data = new JSONObject(true);
            data.put("orderId", String.valueOf(order.id));
            data.put("paymentPrice", order.total);
            return data;
        });
        server.route("GET", root + "headOrder/order/getList", call -> {
            State.Account account = call.account();
            String status = call.param("status");
            List<OrderApi.Order> mine = new ArrayList<>();
            for (OrderApi.Order o : state.orders.orders(account)) {
                if (o.kind == OrderApi.Kind.SUPERMARKET && (status == null || status.isEmpty()
                        || String.valueOf(o.status).equals(status))) {
                    mine.add(0, o);
                }
            }
            int index = Math.max(1, Integer.parseInt(call.param("pageIndex") == null ? "1" : call.param("pageIndex")));
            int size = Math.max(1, Integer.parseInt(call.param("pageSize") == null ? "10" : call.param("pageSize")));
            JSONArray list = new JSONArray();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                OrderApi.Order o = mine.get(i);
                JSONObject item = new JSONObject(true);
                item.put("orderStringID", String.valueOf(o.id));
                item.put("orderStatus", o.status);
                int count = 0;
                for (SmLine l : market.order(o.id).lines) {
                    count += l.count;
                }
                item.put("goodsCount", count);
                item.put("paymentPrice", o.total);
                item.put("supermarketGoods", linesJson(call, market.order(o.id)));
                list.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            data.put("totalPage", (mine.size() + size - 1) / size);
            return data;
        });
        server.route("GET", root + "headOrder/order/getOrderInfo", call -> {
            OrderApi.Order o = order(state, call);
            Sm sm = market.order(o.id);
            JSONObject data = new JSONObject(true);
            data.put("dmId", o.id);
            data.put("orderStringID", String.valueOf(o.id));
            data.put("orderStatus", o.status);
            data.put("orderType", o.orderType);
            data.put("orderPrice", o.total);
            data.put("couponPrice", 0);
            data.put("paymentPrice", o.total);
            data.put("expectedTime", sm.expectedTime);
            data.put("note", o.note);
            data.put("storageName", sm.centre == null ? null : sm.centre.name);
            data.put("receivingName", o.address.name);
            data.put("receivingPhone", o.address.phone);
            data.put("receivingAddress", o.address.address);
            data.put("supermarketGoods", linesJson(call, sm));
            return data;
        });
        server.route("GET", root + "headOrder/order/getOrderOperationList", call -> {
            OrderApi.Order o = order(state, call);
            JSONArray list = new JSONArray();
            for (OrderApi.StatusLog entry : o.log) {
                JSONObject item = new JSONObject(true);
                item.put("operationName", entry.text);
                item.put("remark", "");
                item.put("createOn", entry.time);
                list.add(item);
            }
            return list;
        });
        server.route("POST", root + "headOrder/order/cancelOrder", call ->
                move(state, call, OrderApi.CLOSED, "订单已取消", OrderApi.TO_PAY, OrderApi.PAID));
        server.route("POST", root + "headOrder/order/confirmOrder", call ->
                move(state, call, OrderApi.DONE, "已确认收货", OrderApi.TO_RECEIVE));
        server.route("POST", root + "headOrder/order/returnOrder", call ->
                move(state, call, OrderApi.REFUNDING, "申请退款: " + call.required("reason"), OrderApi.TO_RECEIVE));
    }

    /**
     * Makes a supermarket order (TO_PAY) of the lines, at their prices, and takes their counts from stock;
     * createOrder's work, for tests to seed orders with too.
     */
    public static OrderApi.Order place(State state, State.Account account, Sm sm, String name, String phone,
                                       String address, String note) {
        BigDecimal total = BigDecimal.ZERO;
        OrderApi.Order order = new OrderApi.Order();
        order.kind = OrderApi.Kind.SUPERMARKET;
        order.accountId = account.dmId;
        order.orderType = 1;
        order.note = note;
        order.makeTime = sm.expectedTime;
        order.address = new OrderApi.Address();
        order.address.accountId = account.dmId;
        order.address.name = name;
        order.address.phone = phone;
        order.address.address = address;
        for (SmLine l : sm.lines) {
            OrderApi.Line line = new OrderApi.Line();
            line.goodsId = l.goods.id;
            line.name = l.goods.name;
            line.price = l.price;
            line.count = l.count;
            order.lines.add(line);
            l.sku.stock -= l.count;
            total = total.add(BigDecimal.valueOf(l.price).multiply(BigDecimal.valueOf(l.count)));
        }
        order.total = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
        synchronized (state.market) {
            state.orders.add(order);
            state.market.orders.put(order.id, sm);
        }
        return order;
    }

    private static Object move(State state, StandInServer.Call call, int to, String text, int... from)
            throws StandInServer.ApiError {
        OrderApi.Order o = order(state, call);
        for (int status : from) {
            if (o.status == status) {
                state.orders.move(o, to, text);
                return null;
            }
        }
        throw new StandInServer.ApiError(CODE_BAD_STATUS, o.status == OrderApi.TO_PAY ? "订单未付款" : "订单状态已变更");
    }

    /** The caller's supermarket order named by orderId. */
    private static OrderApi.Order order(State state, StandInServer.Call call) throws StandInServer.ApiError {
        State.Account account = call.account();
        String id = call.required("orderId");
        for (OrderApi.Order o : state.orders.orders(account)) {
            if (o.kind == OrderApi.Kind.SUPERMARKET && String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new StandInServer.ApiError(400, "订单不存在");
    }

    private static Centre centreAt(Market market, StandInServer.Call call) throws StandInServer.ApiError {
        Centre c = market.centreAt(Double.parseDouble(call.required("latitude")),
                Double.parseDouble(call.required("longitude")));
        if (c == null) {
            throw new StandInServer.ApiError(CODE_OUT_OF_AREA, "您所在的位置暂不在配送范围内");
        }
        return c;
    }

    private static JSONObject centreJson(Centre c) {
        JSONObject data = new JSONObject(true);
        data.put("cczxID", String.valueOf(c.id));
        data.put("latitude", c.lat);
        data.put("longitude", c.lon);
        data.put("distributionRadius", c.radiusKm);
        data.put("minimumMoney", c.minimumMoney);
        return data;
    }

    private static Goods goods(Market market, String id) throws StandInServer.ApiError {
        Goods g;
        try {
            g = market.goods.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) {
            throw new StandInServer.ApiError(400, "商品不存在");
        }
        return g;
    }

    private static Sku sku(Market market, String id) {
        for (Goods g : market.goods.values()) {
            Sku sku = g.sku(id);
            if (sku != null) {
                return sku;
            }
        }
        return null;
    }

    /** The goods as getGoodsSpecifications / getGoodsDetail answer it: one spec as "sku", several as "skuPro". */
    private static JSONObject goodsJson(StandInServer.Call call, Goods g, Sku chosen) {
        JSONObject data = new JSONObject(true);
        data.put("goodsId", g.id);
        data.put("name", g.name);
        data.put("pic", pic(call, g));
        data.put("price", g.skus.get(0).price);
        data.put("supplierId", g.supplierId);
        data.put("status", 1);
        if (chosen == null && g.skus.size() == 1) {
            chosen = g.skus.get(0);
        }
        if (chosen != null) {
            JSONObject sku = new JSONObject(true);
            sku.put("skuId", chosen.id);
            sku.put("goodsId", g.id);
            sku.put("price", chosen.price);
            sku.put("skuValueStr", chosen.spec);
            sku.put("stockQuantity", chosen.stock);
            data.put("sku", sku);
            data.put("stockQuantity", chosen.stock);
        } else {
            JSONArray details = new JSONArray();
            for (Sku s : g.skus) {
                JSONObject d = new JSONObject(true);
                d.put("name", s.spec);
                d.put("price", s.price);
                d.put("skuId", String.valueOf(s.id));
                d.put("status", s.stock > 0);
                details.add(d);
            }
            JSONObject pro = new JSONObject(true);
            pro.put("name", "规格");
            pro.put("proDetails", details);
            data.put("skuPro", pro);
        }
        return data;
    }

    private static JSONObject productJson(StandInServer.Call call, Goods g) {
        JSONObject item = new JSONObject(true);
        item.put("goodsId", String.valueOf(g.id));
        item.put("goodsName", g.name);
        item.put("picUrl", pic(call, g));
        item.put("price", g.skus.get(0).price);
        return item;
    }

    private static JSONArray linesJson(StandInServer.Call call, Sm sm) {
        JSONArray list = new JSONArray();
        for (SmLine l : sm.lines) {
            JSONObject item = new JSONObject(true);
            item.put("goodsName", l.goods.name);
            item.put("goodsImg", pic(call, l.goods));
            item.put("goodsSpec", l.sku.spec);
            item.put("goodsNum", l.count);
            item.put("goodsPrice", l.price);
            list.add(item);
        }
        return list;
    }

    /** The goods of a page, each with its detail link and its add-to-cart link. */
    private static String goodsHtml(Centre c, List<Goods> list, StandInServer.Call call) {
        StringBuilder html = new StringBuilder();
        for (Goods g : list) {
            Sku sku = g.skus.get(0);
            String detail = base(call) + "detail.html?goodsId=" + g.id + "&cczxId=" + c.id
                    + "&token=" + (call.param("token") == null ? "" : call.param("token"));
            JSONObject add = new JSONObject(true);
            add.put("goodsId", String.valueOf(g.id));
            add.put("goodsPrice", String.valueOf(sku.price));
            add.put("goodsPicUrl", pic(call, g));
            add.put("cczxId", String.valueOf(c.id));
            html.append("<p><a href=\"ppsh://SUPERMARKET//goToNewPage?url==").append(detail).append("\">")
                    .append(g.name).append(" ¥").append(money(sku.price)).append("</a> ")
                    .append("<a href='ppsh://SUPERMARKET//addToShoppingCart?requestParams==")
                    .append(add.toJSONString()).append("'>加入购物车(").append(g.name).append(")</a></p>\n");
        }
        return html.toString();
    }

    private static StandInServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head>\n<body>\n"
                + body + "</body></html>\n";
        return new StandInServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** http://host:port/qtz_sm/ppsh_cs/supermarket/ as the caller reached it. */
    private static String base(StandInServer.Call call) {
        return "http://" + call.header("Host") + "/qtz_sm/ppsh_cs/supermarket/";
    }

    private static String pic(StandInServer.Call call, Goods g) {
        return "http://" + call.header("Host") + "/qtz_sm/images/goods/" + g.id + ".png";
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
