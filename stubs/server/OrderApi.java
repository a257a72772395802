// Part of the stand-in backend (see StandInServer): goods details, shipping addresses and orders (goods orders
// and orders paid in store). Shops and goods are HomeApi's and ShopApi's.
//
// State: OrderApi.Orders orders = server.state.orders (State.reset() empties it). Tests seed and check it with
// (types nested here):
//   orders.describe(goods, "麻辣鲜香", "url1,url2")      the goods' details page: its text and pictures (both may
//                                                       be null; no pictures: the app shows the goods' own image)
//   Address a = orders.addAddress(account, "张三", "13800138000", "杭州市西湖区文三路1号", "3号楼201")
//                                                       a shipping address; the account's first one is its default;
//                                                       a.sex (1 male, 0 female), a.lat, a.lon, a.pno as the app sends
//   orders.addresses(account)                           its addresses as getReceivingInfo lists them: the default
//                                                       first, then the newest first
//   orders.orders(account)                              its orders, oldest first: Order {id, kind (GOODS or
//                                                       IN_STORE), shopId, orderType (1 delivered, 2 in the shop),
//                                                       lines [Line {goodsId, name, price, count}], address (a
//                                                       copy as it was ordered, null in the shop), makeTime, note,
//                                                       total (goods: the sum of price x count of the backend's
//                                                       prices; in store: the amount), receipt (URL or null)}
//   orders.add(order)                                   an order as subOrder makes it (an Order with accountId,
//                                                       shopId, lines, total...): its id, status TO_PAY, logged
//   orders.move(order, status, "text")                  a move to a status (e.g. the shop's), logged
//
// Endpoints (answers in the shapes the app reads; all but the goods details need the caller's token):
//   GET  /v1.0/goods/getPersonageGoodsInfo/{goods}  {dmId, goodsName, price, desc, descImgs, imgs}: imgs the goods'
//                                               image(s), descImgs the details' pictures, both "url1,url2"
//                                               (unknown goods: 400)
//   GET  /v1.0/user/getReceivingInfo/1          [{dmId, name, phone, sex, address, houseNumber, isDefault, pno,
//                                               latitude, longitude}] of the caller, the default first
//   POST /v1.0/user/addOrUpdateReceivingInfo    dmId (absent: a new address), name, phone, sex, address,
//                                               houseNumber, isDefault (1 makes it the default), loc.lon, loc.lat,
//                                               pno; an update changes only what is sent; a new one needs name,
//                                               phone and address (else CODE_BAD_INPUT); another account's dmId:
//                                               400. Answers the address.
//   POST /v1.0/user/removeReceivingInfo         dmId of one of the caller's addresses (else 400); removing the
//                                               default makes the next listed one the default
//   POST /v1.0/order/subOrder                   (with fillPhone: a phone top-up, see TelecomApi)
//                                               JSON {goodsMaps: {"goodsId": "count"}, receivingInfoId, orderType
//                                               (1 delivered, 2 in the shop), makeTime (ms), note}: goods on sale
//                                               of one shop with counts above 0 (else CODE_BAD_INPUT); orderType 1
//                                               without an address of the caller: CODE_NO_ADDRESS. Answers
//                                               {dmId (as text), orderPrice, orderType, sellerId}.
//   POST /v1.0/order/orderInStore               userShopId (a HomeApi shop, else 400), orderPrice (an amount above 0
//                                               with at most two decimals, else CODE_BAD_INPUT), receipt (optional:
//                                               a key uploaded through FilesApi to either bucket, or a URL; a key
//                                               not uploaded is refused). Answers {dmId (as text), orderPrice,
//                                               sellerId}.
//   GET  /v1.0/order/getOrderList/{status}/{category}/{page}  the caller's orders as model.Order (seller: the
//                                               shop; orderGoods, prices, address, times, reviews 1 once the
//                                               caller reviewed it), newest first, orders.pageSize a page (page
//                                               from 1); status -1 all, else only that status; category 2 the
//                                               caller's purchases, 1 the sales of the shops whose platform
//                                               number (HomeApi.Shop.account) is the caller's (State.Account.account)
//   GET  /v1.0/order/getOrderLog/{id}           [OrderStatusLog {title (the status's name), note, time}] of one
//                                               of the caller's orders (bought or sold), oldest first (else 400)
//   POST /v1.0/order/cancelOrder                orderId: the buyer cancels an order to pay (-> CLOSED) or a paid
//                                               one (-> REFUNDED: what it cost goes back to the buyer's wallet as
//                                               a "refund" movement: its wallet payments, else its total)
//   POST /v1.0/order/confirmOrder               orderId: the buyer confirms an order to receive (-> DONE)
//   POST /v1.0/order/applyRefund                orderId, refundNote (needed): the buyer asks a refund of an order
//                                               to receive (-> REFUNDING, the note logged)
//                                               Each move is logged (Order.log); another status: CODE_BAD_STATUS;
//                                               not the caller's order: 400.
//   POST /v1.0/insurance/getInsuranceList       pageIndex (from 1): the caller's insurance orders as
//                                               model.BxOrderBean, newest first, orders.pageSize a page; tests
//                                               and the insurance purchase add them with orders.addInsurance(
//                                               account, commercial, compulsory)
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderApi {

    /** Input the app's forms must not send: the code its screens show the message of. */
    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;
    /** A delivered order without one of the caller's addresses (the app shows "请求参数错误" for 400). */
    public static final int CODE_NO_ADDRESS = 400;
    /** A cancel, confirm or refund that the order's status does not allow. */
    public static final int CODE_BAD_STATUS = 400;

    /** Order statuses as the app shows them (FragmentMainOrder). */
    public static final int DONE = 0, TO_PAY = 1, REFUNDED = 2, REJECTED = 3, TO_RECEIVE = 4, PAID = 5, CLOSED = 6,
            REFUNDING = 7;

    /** The statuses' names, as FragmentMainOrder shows them (by status). */
    static final String[] STATUS_NAMES = {"交易完成", "待付款", "已退款", "拒绝接单", "待收货", "已付款", "已关闭", "退款中"};

    /**
     * A goods order from a shop's goods list, an amount paid in a shop after a scan, or a supermarket order; HAITAO
     * and VIP: a cross-border or VIP order as the pay endpoints see it (PayApi.order), never in Orders.
     */
    public enum Kind { GOODS, IN_STORE, SUPERMARKET, HAITAO, VIP }

    /** The goods' details page. */
    public static class GoodsDetails {
        public String desc;
        public String descImgs;
    }

    public static class Address {
        public long dmId;
        public long accountId;
        public String name;
        public String phone;
        /** 1 male, 0 female. */
        public int sex = 1;
        public String address;
        public String houseNumber;
        public double lat;
        public double lon;
        public String pno;
        public boolean isDefault;
        public long created = System.currentTimeMillis();

        Address copy() {
            Address copy = new Address();
            copy.dmId = dmId;
            copy.accountId = accountId;
            copy.name = name;
            copy.phone = phone;
            copy.sex = sex;
            copy.address = address;
            copy.houseNumber = houseNumber;
            copy.lat = lat;
            copy.lon = lon;
            copy.pno = pno;
            copy.isDefault = isDefault;
            copy.created = created;
            return copy;
        }
    }

    /** One goods line of an order, with the price the backend had when it was ordered. */
    public static class Line {
        public long goodsId;
        public String name;
        public double price;
        public int count;
    }

    public static class Order {
        public long id;
        public Kind kind;
        public long accountId;
        public long shopId;
        /** 1 delivered, 2 in the shop (an in-store order is 2). */
        public int orderType = 2;
        public final List<Line> lines = new ArrayList<>();
        /** The address as it was when ordered (null in the shop). */
        public Address address;
        public long makeTime;
        public String note;
        public double total;
        /** The receipt photo's URL (in-store orders; null without one). */
        public String receipt;
        public int status = TO_PAY;
        /** Each status the order has had, oldest first (its first one when made). */
        public final List<StatusLog> log = new ArrayList<>();
        public long created = System.currentTimeMillis();
    }

    /** One move of an order to a status, with what happened. */
    public static class StatusLog {
        public int status;
        public String text;
        public long time = System.currentTimeMillis();
    }

    /** A car insurance order: its commercial and compulsory parts (yuan), made and handled times (ms). */
    public static class InsuranceOrder {
        public String orderId;
        public String quoteNo;
        public long accountId;
        public double commercial;
        public double compulsory;
        public long created = System.currentTimeMillis();
        public long handled = created;
    }

    public static final class Orders {
        final Map<Long, GoodsDetails> details = new LinkedHashMap<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<InsuranceOrder> insurance = new ArrayList<>();
        /** Rows per page of the order lists. */
        public int pageSize = 10;
        private long nextId = 90001;

        public synchronized InsuranceOrder addInsurance(State.Account account, double commercial, double compulsory) {
            InsuranceOrder order = new InsuranceOrder();
            long id = nextId++;
            order.orderId = "BX" + id;
            order.quoteNo = "Q" + id;
            order.accountId = account.dmId;
            order.commercial = commercial;
            order.compulsory = compulsory;
            insurance.add(order);
            return order;
        }

        public synchronized GoodsDetails describe(ShopApi.Goods goods, String desc, String descImgs) {
            GoodsDetails d = new GoodsDetails();
            d.desc = desc;
            d.descImgs = descImgs;
            details.put(goods.id, d);
            return d;
        }

        public synchronized Address addAddress(State.Account account, String name, String phone, String address,
                                               String houseNumber) {
            Address a = new Address();
            a.dmId = nextId++;
            a.accountId = account.dmId;
            a.name = name;
            a.phone = phone;
            a.address = address;
            a.houseNumber = houseNumber;
            a.isDefault = addresses(account.dmId).isEmpty();
            addresses.add(a);
            return a;
        }

        /** The account's addresses: the default first, then the newest first. */
        public synchronized List<Address> addresses(State.Account account) {
            return addresses(account.dmId);
        }

        synchronized List<Address> addresses(long accountId) {
            List<Address> list = new ArrayList<>();
            for (int i = addresses.size() - 1; i >= 0; i--) {
                Address a = addresses.get(i);
                if (a.accountId == accountId) {
                    if (a.isDefault) {
                        list.add(0, a);
                    } else {
                        list.add(a);
                    }
                }
            }
            return list;
        }

        synchronized Address address(long accountId, long dmId) {
            for (Address a : addresses) {
                if (a.dmId == dmId && a.accountId == accountId) {
                    return a;
                }
            }
            return null;
        }

        synchronized void makeDefault(Address address) {
            for (Address a : addresses) {
                if (a.accountId == address.accountId) {
                    a.isDefault = a == address;
                }
            }
        }

        synchronized void remove(Address address) {
            addresses.remove(address);
            if (address.isDefault) {
                List<Address> rest = addresses(address.accountId);
                if (!rest.isEmpty()) {
                    rest.get(0).isDefault = true;
                }
            }
        }

        public synchronized Order add(Order order) {
            order.id = nextId++;
            orders.add(order);
            move(order, order.status, "订单已提交");
            return order;
        }

        /** Moves the order to a status and logs the move. */
        public synchronized void move(Order order, int status, String text) {
            StatusLog entry = new StatusLog();
            entry.status = status;
            entry.text = text;
            order.status = status;
            order.log.add(entry);
        }

        /** The account's orders, oldest first. */
        public synchronized List<Order> orders(State.Account account) {
            List<Order> list = new ArrayList<>();
            for (Order order : orders) {
                if (order.accountId == account.dmId) {
                    list.add(order);
                }
            }
            return list;
        }

        synchronized Order order(long id) {
            for (Order order : orders) {
                if (order.id == id) {
                    return order;
                }
            }
            return null;
        }

        public synchronized void reset() {
            details.clear();
            addresses.clear();
            orders.clear();
            insurance.clear();
            pageSize = 10;
            nextId = 90001;
        }
    }

    private OrderApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;
        final HomeApi.Home home = state.home;
        final ShopApi.Stores stores = state.stores;
        final Orders orders = state.orders;

        server.route("GET", "/v1\\.0/goods/getPersonageGoodsInfo/(\\d+)", call -> {
            long id = Long.parseLong(call.group(1));
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (stores) {
                ShopApi.Goods goods = stores.goods.get(id);
                if (goods == null) {
                    throw new StandInServer.ApiError(400, "商品不存在");
                }
                data.put("dmId", goods.id);
                data.put("goodsName", goods.name);
                data.put("price", goods.price);
                data.put("imgs", goods.imgs != null ? goods.imgs
                        : FilesApi.baseUrl(call) + "/images/goods/" + goods.id + ".png");
            }
            synchronized (orders) {
                GoodsDetails details = orders.details.get(id);
                data.put("desc", details == null ? null : details.desc);
                data.put("descImgs", details == null ? null : details.descImgs);
            }
            // GoodsDetailsActivity.parseDetails reads the goods from a "data" object inside the answer's data.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", data);
            return answer;
        });

        server.route("GET", "/v1\\.0/user/getReceivingInfo/1", call -> {
            State.Account account = call.account();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (orders) {
                for (Address a : orders.addresses(account.dmId)) {
                    list.add(addressMap(a));
                }
            }
            return list;
        });

        server.route("POST", "/v1\\.0/user/addOrUpdateReceivingInfo", call -> {
            State.Account account = call.account();
            String id = blankToNull(call.param("dmId"));
            synchronized (orders) {
                Address a;
                if (id != null) {
                    a = orders.address(account.dmId, number(id));
                    if (a == null) {
                        throw new StandInServer.ApiError(400, "收货地址不存在");
                    }
                } else {
                    a = new Address();
                    a.accountId = account.dmId;
                    if (blankToNull(call.param("name")) == null) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入联系人姓名");
                    }
                    if (blankToNull(call.param("phone")) == null) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入手机号");
                    }
                    if (blankToNull(call.param("address")) == null) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "请选择收货地址");
                    }
                }
                String phone = blankToNull(call.param("phone"));
                if (phone != null && !phone.matches("1\\d{10}")) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入正确的手机号码");
                }
                String sex = blankToNull(call.param("sex"));
                String isDefault = blankToNull(call.param("isDefault"));
                if (blankToNull(call.param("name")) != null) {
                    a.name = call.param("name").trim();
                }
                if (phone != null) {
                    a.phone = phone;
                }
                if (sex != null) {
                    a.sex = (int) number(sex);
                }
                if (blankToNull(call.param("address")) != null) {
                    a.address = call.param("address").trim();
                }
                if (blankToNull(call.param("houseNumber")) != null) {
                    a.houseNumber = call.param("houseNumber").trim();
                }
                if (blankToNull(call.param("loc.lat")) != null) {
                    a.lat = decimal(call.param("loc.lat")).doubleValue();
                }
                if (blankToNull(call.param("loc.lon")) != null) {
                    a.lon = decimal(call.param("loc.lon")).doubleValue();
                }
                if (blankToNull(call.param("pno")) != null) {
                    a.pno = call.param("pno").trim();
                }
                if (a.dmId == 0) {
                    a.dmId = orders.nextId++;
                    a.isDefault = orders.addresses(account.dmId).isEmpty();
                    orders.addresses.add(a);
                }
                if ("1".equals(isDefault)) {
                    orders.makeDefault(a);
                } else if ("0".equals(isDefault) && a.isDefault) {
                    // The list always has a default: another one takes its place, if there is one.
                    List<Address> list = orders.addresses(account.dmId);
                    if (list.size() > 1) {
                        a.isDefault = false;
                        list.get(1).isDefault = true;
                    }
                }
                return addressMap(a);
            }
        });

        server.route("POST", "/v1\\.0/user/removeReceivingInfo", call -> {
            State.Account account = call.account();
            long id = number(call.required("dmId"));
            synchronized (orders) {
                Address a = orders.address(account.dmId, id);
                if (a == null) {
                    throw new StandInServer.ApiError(400, "收货地址不存在");
                }
                orders.remove(a);
            }
            return null;
        });

        server.route("POST", "/v1\\.0/order/subOrder", call -> {
            if (call.param("fillPhone") != null) {
                return TelecomApi.topUpOrder(call, state);
            }
            State.Account account = call.account();
            String goodsMaps = call.required("goodsMaps");
            JSONObject map;
            try {
                map = JSON.parseObject(goodsMaps);
            } catch (RuntimeException e) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品参数错误");
            }
            if (map == null || map.isEmpty()) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请先挑选商品");
            }
            int orderType = (int) number(call.required("orderType"));
            if (orderType != 1 && orderType != 2) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "订单类型错误");
            }
            Order order = new Order();
            order.kind = Kind.GOODS;
            order.accountId = account.dmId;
            order.orderType = orderType;
            order.makeTime = number(call.required("makeTime"));
            order.note = blankToNull(call.param("note"));
            BigDecimal total = BigDecimal.ZERO;
            synchronized (stores) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    ShopApi.Goods goods = stores.goods.get(number(entry.getKey()));
                    // On sale: status 0 (ShopApi.Goods).
                    if (goods == null || goods.status != 0) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品不存在或已下架: " + entry.getKey());
                    }
                    ShopApi.GoodsCategory category = stores.goodsCategories.get(goods.categoryId);
                    long shopId = category == null ? 0 : category.shopId;
                    if (order.shopId != 0 && order.shopId != shopId) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "一个订单只能包含同一店铺的商品");
                    }
                    order.shopId = shopId;
                    long count = number(String.valueOf(entry.getValue()));
                    if (count < 1 || count > 9999) {
                        throw new StandInServer.ApiError(CODE_BAD_INPUT, "商品数量错误: " + goods.name);
                    }
                    Line line = new Line();
                    line.goodsId = goods.id;
                    line.name = goods.name;
                    line.price = goods.price;
                    line.count = (int) count;
                    order.lines.add(line);
                    total = total.add(BigDecimal.valueOf(goods.price).multiply(BigDecimal.valueOf(count)));
                }
            }
            if (home.shop(order.shopId) == null) {
                throw new StandInServer.ApiError(400, "店铺不存在");
            }
            order.total = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (orderType == 1) {
                String addressId = blankToNull(call.param("receivingInfoId"));
                Address address = addressId == null ? null : orders.address(account.dmId, number(addressId));
                if (address == null) {
                    throw new StandInServer.ApiError(CODE_NO_ADDRESS, "请添加收货地址");
                }
                synchronized (orders) {
                    order.address = address.copy();
                }
            }
            orders.add(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dmId", String.valueOf(order.id));
            data.put("orderPrice", order.total);
            data.put("orderType", order.orderType);
            data.put("sellerId", order.shopId);
            return data;
        });

        server.route("POST", "/v1\\.0/order/orderInStore", call -> {
            State.Account account = call.account();
            HomeApi.Shop shop = home.shop(number(call.required("userShopId")));
            if (shop == null) {
                throw new StandInServer.ApiError(400, "商家不存在");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.required("orderPrice"));
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入正确的金额");
            }
            if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入正确的金额");
            }
            Order order = new Order();
            order.kind = Kind.IN_STORE;
            order.accountId = account.dmId;
            order.shopId = shop.dmId;
            order.orderType = 2;
            order.total = amount.doubleValue();
            String receipt = blankToNull(call.param("receipt"));
            if (receipt != null) {
                order.receipt = FilesApi.uploadedUrl(call, state, receipt);
            }
            orders.add(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dmId", String.valueOf(order.id));
            data.put("orderPrice", order.total);
            data.put("sellerId", order.shopId);
            return data;
        });

        server.route("GET", "/v1\\.0/order/getOrderList/(-?\\d+)/(\\d+)/(\\d+)", call -> {
            State.Account account = call.account();
            int status = Integer.parseInt(call.group(1));
            boolean sales = "1".equals(call.group(2));
            if (!sales && !"2".equals(call.group(2))) {
                throw new StandInServer.ApiError(400, "订单类别错误");
            }
            int page = Math.max(1, Integer.parseInt(call.group(3)));
            List<Order> found = new ArrayList<>();
            synchronized (orders) {
                for (int i = orders.orders.size() - 1; i >= 0; i--) {
                    Order order = orders.orders.get(i);
                    boolean mine = sales ? sellsIt(home, account, order) : order.accountId == account.dmId;
                    // Supermarket orders are the supermarket server's, listed by its own screens.
                    if (mine && order.kind != Kind.SUPERMARKET && (status == -1 || order.status == status)) {
                        found.add(order);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order order : found.subList(Math.min(found.size(), (page - 1) * orders.pageSize),
                        Math.min(found.size(), page * orders.pageSize))) {
                    list.add(orderMap(state, order));
                }
                return new StandInServer.Paged(list, found.size(), orders.pageSize);
            }
        });

        server.route("GET", "/v1\\.0/order/getOrderLog/(\\d+)", call -> {
            State.Account account = call.account();
            synchronized (orders) {
                Order order = orders.order(Long.parseLong(call.group(1)));
                if (order == null || order.accountId != account.dmId && !sellsIt(home, account, order)) {
                    throw new StandInServer.ApiError(400, "订单不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (StatusLog entry : order.log) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", STATUS_NAMES[entry.status]);
                    item.put("note", entry.text);
                    item.put("time", entry.time);
                    list.add(item);
                }
                return list;
            }
        });

        server.route("POST", "/v1\\.0/order/cancelOrder", call -> {
            State.Account account = call.account();
            synchronized (orders) {
                Order order = bought(orders, account, call);
                if (order.status == TO_PAY) {
                    orders.move(order, CLOSED, "买家取消了订单");
                } else if (order.status == PAID) {
                    WalletApi.Wallet wallet = state.wallet(account);
                    double paid = 0;
                    synchronized (wallet) {
                        for (WalletApi.Movement m : wallet.movements) {
                            if (m.orderId == order.id && "payment".equals(m.type)) {
                                paid -= m.amount;
                            }
                        }
                    }
                    wallet.move("refund", paid > 0 ? paid : order.total, order.id, "取消订单退款");
                    orders.move(order, REFUNDED, "买家取消了订单，款项已退回钱包");
                } else {
                    throw badStatus(order);
                }
            }
            return null;
        });

        server.route("POST", "/v1\\.0/order/confirmOrder", call -> {
            State.Account account = call.account();
            synchronized (orders) {
                Order order = bought(orders, account, call);
                if (order.status != TO_RECEIVE) {
                    throw badStatus(order);
                }
                orders.move(order, DONE, "买家已确认收货");
            }
            return null;
        });

        server.route("POST", "/v1\\.0/order/applyRefund", call -> {
            State.Account account = call.account();
            String note = blankToNull(call.param("refundNote"));
            synchronized (orders) {
                Order order = bought(orders, account, call);
                if (note == null) {
                    throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入退款原因");
                }
                if (order.status != TO_RECEIVE) {
                    throw badStatus(order);
                }
                orders.move(order, REFUNDING, note);
            }
            return null;
        });

        server.route("POST", "/v1\\.0/insurance/getInsuranceList", call -> {
            State.Account account = call.account();
            String index = blankToNull(call.param("pageIndex"));
            int page = index == null ? 1 : (int) Math.max(1, number(index));
            synchronized (orders) {
                List<InsuranceOrder> found = new ArrayList<>();
                for (int i = orders.insurance.size() - 1; i >= 0; i--) {
                    if (orders.insurance.get(i).accountId == account.dmId) {
                        found.add(orders.insurance.get(i));
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (InsuranceOrder bx : found.subList(Math.min(found.size(), (page - 1) * orders.pageSize),
                        Math.min(found.size(), page * orders.pageSize))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("orderId", bx.orderId);
                    item.put("quoteNo", bx.quoteNo);
                    item.put("orderMoney", BigDecimal.valueOf(bx.commercial).add(BigDecimal.valueOf(bx.compulsory))
                            .doubleValue());
                    item.put("orderJiaoqxMoney", bx.compulsory);
                    item.put("orderShagyxMoney", bx.commercial);
                    item.put("createTimeUx", bx.created);
                    item.put("handeTimeUx", bx.handled);
                    list.add(item);
                }
                return list;
            }
        });
    }

    /** True when the order is of a shop whose platform number is the account's. */
    private static boolean sellsIt(HomeApi.Home home, State.Account account, Order order) {
        HomeApi.Shop shop = home.shop(order.shopId);
        return shop != null && account.account != null && account.account.equals(shop.account);
    }

    /** The caller's own purchase named by the orderId parameter (else 400). */
    private static Order bought(Orders orders, State.Account account, StandInServer.Call call)
            throws StandInServer.ApiError {
        Order order = orders.order(number(call.required("orderId")));
        if (order == null || order.accountId != account.dmId) {
            throw new StandInServer.ApiError(400, "订单不存在");
        }
        return order;
    }

    private static StandInServer.ApiError badStatus(Order order) {
        return new StandInServer.ApiError(CODE_BAD_STATUS, "订单" + STATUS_NAMES[order.status] + "，不能进行此操作");
    }

    /** The order as model.Order reads it. */
    private static Map<String, Object> orderMap(State state, Order order) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dmId", order.id);
        item.put("orderType", order.orderType);
        item.put("orderStatus", order.status);
        HomeApi.Shop shop = state.home.shop(order.shopId);
        if (shop != null) {
            Map<String, Object> seller = new LinkedHashMap<>();
            seller.put("dmId", shop.dmId);
            seller.put("nickname", shop.nickname);
            seller.put("headimg", shop.headimg);
            item.put("seller", seller);
            for (ShopApi.Review review : state.stores.reviews(shop)) {
                if (String.valueOf(order.id).equals(review.orderId) && review.accountId == order.accountId) {
                    item.put("reviews", 1);
                }
            }
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        int count = 0;
        for (Line line : order.lines) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("goodsName", line.name);
            g.put("goodsNum", line.count);
            g.put("goodsPrice", line.price);
            g.put("goodsTotalPrice", BigDecimal.valueOf(line.price).multiply(BigDecimal.valueOf(line.count))
                    .doubleValue());
            goods.add(g);
            count += line.count;
        }
        item.put("orderGoods", goods);
        item.put("goodsCount", count);
        item.put("orderPrice", order.total);
        item.put("paymentPrice", order.total);
        item.put("note", order.note);
        if (order.address != null) {
            item.put("receivingName", order.address.name);
            item.put("receivingPhone", order.address.phone);
            item.put("receivingAddress", order.address.address);
            item.put("houseNumber", order.address.houseNumber);
        }
        item.put("crtime", order.created);
        item.put("makeTime", order.makeTime);
        for (StatusLog entry : order.log) {
            if (entry.status == PAID && !item.containsKey("chargeTime")) {
                item.put("chargeTime", entry.time);
            } else if (entry.status == DONE) {
                item.put("successTime", entry.time);
            }
        }
        return item;
    }

    /** The address as model.RecieverAddress (and the supermarket's AddressBean) read it. */
    private static Map<String, Object> addressMap(Address a) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dmId", a.dmId);
        item.put("name", a.name);
        item.put("phone", a.phone);
        item.put("sex", a.sex);
        item.put("address", a.address);
        item.put("houseNumber", a.houseNumber);
        item.put("isDefault", a.isDefault);
        item.put("pno", a.pno);
        item.put("latitude", a.lat);
        item.put("longitude", a.lon);
        return item;
    }

    /** A number the request sends; anything else is refused as bad input. */
    static long number(String value) throws StandInServer.ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "参数错误: " + value);
        }
    }

    static BigDecimal decimal(String value) throws StandInServer.ApiError {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "参数错误: " + value);
        }
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
