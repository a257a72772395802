// Part of the stand-in backend (see StandInServer): store pages, goods, favourite shops, reviews and
// complaints. The shops are HomeApi's (State.home.addShop): a store page's seller id is the shop's dmId,
// and so is its store's id (sellerStore.dmId, the id the favourites take).
//
// State: ShopApi.Stores stores = server.state.stores (State.reset() empties it and puts back the default
// review labels and complaint types). Tests seed it with (types nested here):
//   Shop shop = home.addShop("老王火锅", lat, lon, sub)   (HomeApi) the seller; shop.region ("浙江省-杭州市"),
//                                                       address, phone, serviceTime, photos fill its pages
//   Store st  = stores.store(shop)                      its store: sendOutUpFee (minimum order), sendFee,
//                                                       mealFee, isSend, isStop, district (defaults 0/1)
//   GoodsCategory c = stores.addGoodsCategory(shop, "招牌菜")     a goods tab (getCategoryList/1/{shop}/1)
//   Goods g   = stores.addGoods(c, "毛肚", 28.5)         goods on sale in the tab; g.sales, g.imgs (null: the
//                                                       backend's /images/goods/{id}.png), g.status 1 = off sale
//   Review r  = stores.addReview(shop, account, 4, "味道好,上菜快", "好吃")  a stored review (account may be
//                                                       null: r.userName then names the writer); r.time (ms,
//                                                       default now) places it in a week
//   stores.labels                                       the labels offered to reviewers (getAppraisalLabel),
//                                                       DEFAULT_LABELS after reset
//   ComplaintType t = stores.addComplaintType("刷单")    added before the last type, which stays "其他" (the
//                                                       app opens its free-text reason for the last one)
//   stores.favorite(account, shop)                      the account follows the shop (as saveFavoriteShops)
//   stores.isFavorite(account, shop), stores.favorites(account), stores.reviews(shop), stores.complaints
//                                                       what the endpoints stored, for checks
//   stores.pageSize = 3                                 page size of goods and reviews (default 10)
//
// Endpoints (answers in the shapes the app reads; "shop" is a HomeApi shop with a store, else 400):
//   GET  /v1.0/store/getStoreInfo/{shop}        {sellerStore: StoreInfo, is_not, categorysName, serviceTime};
//                                               is_not 1 when the caller's token follows the shop (no token: 0);
//                                               sellerStore.rating is the average review rating (one decimal)
//   GET  /v1.0/goods/category/getCategoryList/1/{shop}/1   [GoodsCategory {dmId, categoryName}] of the shop
//   GET  /v1.0/goods/getGoodsList/{cat}/{page}  [Goods {dmId, goodsCategoryId, goodsName, imgs, price, sales,
//                                               status}] on sale in the tab, paged with "page": {count, pageSize}
//   POST /v1.1/user/saveFavoriteShops/{store}   the caller follows the store (again: no change)
//   GET  /v1.1/user/deleteFavoriteShops/{store} the caller stops following it (not followed: no change)
//   GET  /v1.1/user/favoriteShopsList           [{dmId, storeId, nickname, headimg, rating, date}] of the
//                                               caller, newest first
//   GET  /v1.0/apppraisal/weekStartLevel?sellerId   [{orderLevel}] for the last three weeks, oldest first:
//                                               the rounded average of the reviews up to the end of that week;
//                                               weeks before the first review are left out
//   GET  /v1.0/apppraisal/appriaseLabel?sellerId    [{label, count}]: how many of the shop's reviews carry each
//                                               label, most used first
//   GET  /v1.0/apppraisal/getAppraisalList/{shop}/{page}  [ResCommentInfoObj {appraisalMsgs: [{userName, imgs,
//                                               message, msgDate}], crtime, orderId, orderLabel, orderLevel,
//                                               sellerId, usertag}], newest first, paged
//   POST /v1.0/apppraisal/getAppraisalLabel     [{keyValue}]: the labels offered
//   POST /v1.0/apppraisal/subAppraisal          sellerId, orderLevel (1-5; missing or 0: refused with
//                                               CODE_BAD_INPUT), orderLabel ("a,b," as the app joins them),
//                                               message, orderId (one review per order and account)
//   GET|POST /v1.0/userComplaints/getUserComplaintsType  [{id, value}]
//   POST /v1.0/userComplaints/subUserComplaints storeId, complainType (a type id) or complaintContent,
//                                               registePhone, detailsComplaints, complaintImage ("k1,k2,":
//                                               keys uploaded through FilesApi to either bucket, or URLs;
//                                               a key not uploaded is refused)
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi {

    /** A review or complaint the app must not send: the code its screens show the message of. */
    static final int CODE_BAD_INPUT = AccountApi.CODE_BAD_INPUT;
    /** A week, for the week levels. */
    static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;
    /** How many weeks weekStartLevel answers (the store page charts three points). */
    public static final int WEEKS = 3;
    /** Labels offered to reviewers after a reset. */
    public static final List<String> DEFAULT_LABELS = Collections.unmodifiableList(Arrays.asList(
            "味道好", "服务热情", "上菜快", "环境舒适", "性价比高", "分量足"));
    /** Complaint types after a reset; the last one is the free-text "other". */
    public static final List<String> DEFAULT_COMPLAINT_TYPES = Collections.unmodifiableList(Arrays.asList(
            "虚假宣传", "商品质量问题", "服务态度差", "其他"));

    /** The store of a shop: what its page shows beyond the shop itself. */
    public static class Store {
        /** 1 delivers. */
        public int isSend = 1;
        /** 1 open, 0 closed. */
        public int isStop = 1;
        public float sendFee;
        /** The minimum order; the store page's cart asks for the rest. */
        public float sendOutUpFee;
        public float mealFee;
        public String district;
        /** "A" shop, "B" online, "C" both. */
        public String storeMold = "A";
    }

    /** A goods tab of a shop. */
    public static class GoodsCategory {
        public long id;
        public long shopId;
        public String name;
        public int sort;
    }

    public static class Goods {
        public long id;
        public long categoryId;
        public String name;
        /** null: the backend's own /images/goods/{id}.png. */
        public String imgs;
        public double price;
        public int sales;
        /** 0 on sale, 1 off sale (not listed; the goods list offers no add button for 1). */
        public int status;
    }

    /** A review of a shop. */
    public static class Review {
        public long id;
        public long shopId;
        /** The writer's dmId (0 for a seeded review without an account). */
        public long accountId;
        public String userName;
        public String headimg;
        public String orderId;
        /** 1-5 (halves allowed). */
        public float rating;
        public final List<String> labels = new ArrayList<>();
        public String message;
        public long time = System.currentTimeMillis();
    }

    public static class ComplaintType {
        public long id;
        public String value;
    }

    /** A complaint about a seller. */
    public static class Complaint {
        public long id;
        public long accountId;
        public long shopId;
        public String storeName;
        /** The type id the app sent (null when only a free-text reason came). */
        public String type;
        public String content;
        public String phone;
        public String details;
        /** The evidence photos' URLs on this backend. */
        public final List<String> photos = new ArrayList<>();
        public long time = System.currentTimeMillis();
    }

    /** Stores, goods, favourites, reviews and complaints; the shops themselves are HomeApi's. */
    public static final class Stores {
        final Map<Long, Store> stores = new LinkedHashMap<>();
        public final Map<Long, GoodsCategory> goodsCategories = new LinkedHashMap<>();
        public final Map<Long, Goods> goods = new LinkedHashMap<>();
        public final List<Review> reviews = new ArrayList<>();
        /** accountId -> (store id -> when it was followed). */
        final Map<Long, LinkedHashMap<Long, Long>> favorites = new LinkedHashMap<>();
        public final List<String> labels = new ArrayList<>(DEFAULT_LABELS);
        public final List<ComplaintType> complaintTypes = new ArrayList<>();
        public final List<Complaint> complaints = new ArrayList<>();
        /** Rows per page of the goods and review lists. */
        public int pageSize = 10;
        private long nextId = 70001;

        public Stores() {
            reset();
        }

        /** The store of the shop, made on first use. */
        public synchronized Store store(HomeApi.Shop shop) {
            Store store = stores.get(shop.dmId);
            if (store == null) {
                store = new Store();
                stores.put(shop.dmId, store);
            }
            return store;
        }

        public synchronized GoodsCategory addGoodsCategory(HomeApi.Shop shop, String name) {
            GoodsCategory category = new GoodsCategory();
            category.id = nextId++;
            category.shopId = shop.dmId;
            category.name = name;
            category.sort = goodsCategories.size() + 1;
            goodsCategories.put(category.id, category);
            return category;
        }

        public synchronized Goods addGoods(GoodsCategory category, String name, double price) {
            Goods item = new Goods();
            item.id = nextId++;
            item.categoryId = category.id;
            item.name = name;
            item.price = price;
            goods.put(item.id, item);
            return item;
        }

        /** labels: as the app sends them, comma separated (null or "" for none); account may be null. */
        public synchronized Review addReview(HomeApi.Shop shop, State.Account account, float rating, String labels,
                                             String message) {
            Review review = new Review();
            review.id = nextId++;
            review.shopId = shop.dmId;
            if (account != null) {
                review.accountId = account.dmId;
                review.userName = account.nickname != null ? account.nickname : account.phone;
                review.headimg = account.headimg;
            }
            review.rating = rating;
            review.labels.addAll(splitLabels(labels));
            review.message = message;
            reviews.add(review);
            return review;
        }

        /** Added before the last type ("其他"), which the app keeps last. */
        public synchronized ComplaintType addComplaintType(String value) {
            ComplaintType type = new ComplaintType();
            type.id = nextId++;
            type.value = value;
            complaintTypes.add(Math.max(0, complaintTypes.size() - 1), type);
            return type;
        }

        public synchronized void favorite(State.Account account, HomeApi.Shop shop) {
            LinkedHashMap<Long, Long> followed = favorites.get(account.dmId);
            if (followed == null) {
                followed = new LinkedHashMap<>();
                favorites.put(account.dmId, followed);
            }
            if (!followed.containsKey(shop.dmId)) {
                followed.put(shop.dmId, System.currentTimeMillis());
            }
        }

        synchronized void unfavorite(State.Account account, long storeId) {
            LinkedHashMap<Long, Long> followed = favorites.get(account.dmId);
            if (followed != null) {
                followed.remove(storeId);
            }
        }

        public synchronized boolean isFavorite(State.Account account, HomeApi.Shop shop) {
            LinkedHashMap<Long, Long> followed = account == null ? null : favorites.get(account.dmId);
            return followed != null && followed.containsKey(shop.dmId);
        }

        /** The store ids the account follows, in the order it followed them. */
        public synchronized List<Long> favorites(State.Account account) {
            LinkedHashMap<Long, Long> followed = favorites.get(account.dmId);
            return followed == null ? new ArrayList<>() : new ArrayList<>(followed.keySet());
        }

        /** The shop's reviews, newest first. */
        public synchronized List<Review> reviews(HomeApi.Shop shop) {
            return reviews(shop.dmId);
        }

        synchronized List<Review> reviews(long shopId) {
            List<Review> list = new ArrayList<>();
            for (Review review : reviews) {
                if (review.shopId == shopId) {
                    list.add(review);
                }
            }
            // Stable: reviews of the same moment keep the newest-added first.
            Collections.reverse(list);
            list.sort((a, b) -> Long.compare(b.time, a.time));
            return list;
        }

        /** The average rating of the shop's reviews, to one decimal; 0 without reviews. */
        public synchronized float rating(long shopId) {
            float sum = 0;
            int count = 0;
            for (Review review : reviews) {
                if (review.shopId == shopId) {
                    sum += review.rating;
                    count++;
                }
            }
            return count == 0 ? 0 : Math.round(sum / count * 10) / 10f;
        }

        public synchronized void reset() {
            stores.clear();
            goodsCategories.clear();
            goods.clear();
            reviews.clear();
            favorites.clear();
            labels.clear();
            labels.addAll(DEFAULT_LABELS);
            complaints.clear();
            complaintTypes.clear();
            nextId = 70001;
            for (String value : DEFAULT_COMPLAINT_TYPES) {
                ComplaintType type = new ComplaintType();
                type.id = complaintTypes.size() + 1;
                type.value = value;
                complaintTypes.add(type);
            }
            pageSize = 10;
        }
    }

    private ShopApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;
        final HomeApi.Home home = state.home;
        final Stores stores = state.stores;

        server.route("GET", "/v1\\.0/store/getStoreInfo/(\\d+)", call -> {
            HomeApi.Shop shop = storeShop(home, Long.parseLong(call.group(1)));
            // A visitor without a login sees the page too; is_not then stays 0.
            State.Account account = state.byToken(call.header("token"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sellerStore", storeInfo(stores, shop));
            data.put("is_not", stores.isFavorite(account, shop) ? 1 : 0);
            List<String> names = new ArrayList<>();
            synchronized (home) {
                for (HomeApi.Category category : shop.categories) {
                    names.add(category.name);
                }
            }
            data.put("categorysName", String.join(" ", names));
            data.put("serviceTime", shop.serviceTime);
            return data;
        });

        server.route("GET", "/v1\\.0/goods/category/getCategoryList/1/(\\d+)/1", call -> {
            HomeApi.Shop shop = storeShop(home, Long.parseLong(call.group(1)));
            List<GoodsCategory> categories = new ArrayList<>();
            synchronized (stores) {
                for (GoodsCategory category : stores.goodsCategories.values()) {
                    if (category.shopId == shop.dmId) {
                        categories.add(category);
                    }
                }
            }
            categories.sort(Comparator.comparingInt(c -> c.sort));
            List<Map<String, Object>> list = new ArrayList<>();
            for (GoodsCategory category : categories) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dmId", category.id);
                item.put("categoryName", category.name);
                list.add(item);
            }
            return list;
        });

        server.route("GET", "/v1\\.0/goods/getGoodsList/(\\d+)/(-?\\d+)", call -> {
            long categoryId = Long.parseLong(call.group(1));
            int page = Integer.parseInt(call.group(2));
            String base = FilesApi.baseUrl(call);
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (stores) {
                if (!stores.goodsCategories.containsKey(categoryId)) {
                    throw new StandInServer.ApiError(400, "商品分类不存在");
                }
                for (Goods item : stores.goods.values()) {
                    if (item.categoryId == categoryId && item.status == 0) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("dmId", item.id);
                        row.put("goodsCategoryId", item.categoryId);
                        row.put("goodsName", item.name);
                        row.put("imgs", item.imgs != null ? item.imgs : base + "/images/goods/" + item.id + ".png");
                        row.put("price", item.price);
                        row.put("sales", item.sales);
                        row.put("status", item.status);
                        rows.add(row);
                    }
                }
            }
            return slice(stores, rows, page);
        });

        server.route("GET", "/images/goods/(\\d+)\\.png", call -> {
            long id = Long.parseLong(call.group(1));
            synchronized (stores) {
                if (!stores.goods.containsKey(id)) {
                    throw new StandInServer.ApiError(404, "没有这个图片");
                }
            }
            return new StandInServer.Raw("image/png", HomeApi.image(id, 64, 64));
        });

        server.route("POST", "/v1\\.1/user/saveFavoriteShops/(\\d+)", call -> {
            State.Account account = call.account();
            stores.favorite(account, storeShop(home, Long.parseLong(call.group(1))));
            return null;
        });

        server.route("GET", "/v1\\.1/user/deleteFavoriteShops/(\\d+)", call -> {
            State.Account account = call.account();
            stores.unfavorite(account, storeShop(home, Long.parseLong(call.group(1))).dmId);
            return null;
        });

        server.route("GET", "/v1\\.1/user/favoriteShopsList", call -> {
            State.Account account = call.account();
            List<Map.Entry<Long, Long>> followed;
            synchronized (stores) {
                LinkedHashMap<Long, Long> map = stores.favorites.get(account.dmId);
                followed = map == null ? new ArrayList<>() : new ArrayList<>(map.entrySet());
            }
            // Newest first; followed in the same millisecond: the later one first.
            Collections.reverse(followed);
            followed.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Long> entry : followed) {
                HomeApi.Shop shop = home.shop(entry.getKey());
                if (shop == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dmId", shop.dmId);
                item.put("storeId", shop.dmId);
                item.put("nickname", shop.nickname);
                item.put("headimg", shop.headimg);
                item.put("rating", stores.rating(shop.dmId));
                item.put("date", entry.getValue());
                list.add(item);
            }
            return list;
        });

        server.route("GET", "/v1\\.0/apppraisal/weekStartLevel", call -> {
            HomeApi.Shop shop = storeShop(home, sellerId(call.required("sellerId")));
            List<Review> reviews = stores.reviews(shop);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int week = WEEKS - 1; week >= 0; week--) {
                long end = now - week * WEEK_MS;
                float sum = 0;
                int count = 0;
                for (Review review : reviews) {
                    if (review.time <= end) {
                        sum += review.rating;
                        count++;
                    }
                }
                if (count > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("orderLevel", Math.round(sum / count));
                    list.add(item);
                }
            }
            return list;
        });

        server.route("GET", "/v1\\.0/apppraisal/appriaseLabel", call -> {
            HomeApi.Shop shop = storeShop(home, sellerId(call.required("sellerId")));
            List<Review> reviews = stores.reviews(shop);
            Collections.reverse(reviews);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Review review : reviews) {
                for (String label : review.labels) {
                    Integer count = counts.get(label);
                    counts.put(label, count == null ? 1 : count + 1);
                }
            }
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
            // Stable: equally used labels keep the order they were first used in.
            entries.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : entries) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("label", entry.getKey());
                item.put("count", entry.getValue());
                list.add(item);
            }
            return list;
        });

        server.route("GET", "/v1\\.0/apppraisal/getAppraisalList/(\\d+)/(-?\\d+)", call -> {
            HomeApi.Shop shop = storeShop(home, Long.parseLong(call.group(1)));
            int page = Integer.parseInt(call.group(2));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Review review : stores.reviews(shop)) {
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("userName", review.userName);
                msg.put("imgs", review.headimg);
                msg.put("message", review.message);
                msg.put("msgDate", review.time);
                List<Map<String, Object>> msgs = new ArrayList<>();
                msgs.add(msg);
                String labels = String.join(",", review.labels);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("appraisalMsgs", msgs);
                row.put("crtime", review.time);
                row.put("orderId", review.orderId);
                row.put("orderLabel", labels);
                row.put("orderLevel", review.rating);
                row.put("sellerId", String.valueOf(review.shopId));
                row.put("usertag", labels);
                rows.add(row);
            }
            return slice(stores, rows, page);
        });

        server.route("POST", "/v1\\.0/apppraisal/getAppraisalLabel", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (stores) {
                for (String label : stores.labels) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("keyValue", label);
                    list.add(item);
                }
            }
            return list;
        });

        server.route("POST", "/v1\\.0/apppraisal/subAppraisal", call -> {
            State.Account account = call.account();
            HomeApi.Shop shop = storeShop(home, sellerId(call.required("sellerId")));
            float rating;
            try {
                String level = call.param("orderLevel");
                rating = level == null || level.trim().isEmpty() ? 0 : Float.parseFloat(level.trim());
            } catch (NumberFormatException e) {
                rating = 0;
            }
            if (!(rating > 0)) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请为店铺评分");
            }
            if (rating > 5) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "评分为1到5星");
            }
            String orderId = call.param("orderId");
            orderId = orderId == null || orderId.trim().isEmpty() ? null : orderId.trim();
            String message = call.param("message");
            synchronized (stores) {
                if (orderId != null) {
                    for (Review review : stores.reviews) {
                        if (orderId.equals(review.orderId) && review.accountId == account.dmId) {
                            throw new StandInServer.ApiError(CODE_BAD_INPUT, "该订单已评价");
                        }
                    }
                }
                Review review = stores.addReview(shop, account, rating, call.param("orderLabel"),
                        message == null || message.trim().isEmpty() ? null : message.trim());
                review.orderId = orderId;
            }
            return null;
        });

        StandInServer.Handler complaintTypes = call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (stores) {
                for (ComplaintType type : stores.complaintTypes) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(type.id));
                    item.put("value", type.value);
                    list.add(item);
                }
            }
            return list;
        };
        // The complaint page asks with a POST.
        server.route("GET", "/v1\\.0/userComplaints/getUserComplaintsType", complaintTypes);
        server.route("POST", "/v1\\.0/userComplaints/getUserComplaintsType", complaintTypes);

        server.route("POST", "/v1\\.0/userComplaints/subUserComplaints", call -> {
            State.Account account = call.account();
            HomeApi.Shop shop = home.shop(sellerId(call.required("storeId")));
            if (shop == null) {
                throw new StandInServer.ApiError(400, "商家不存在");
            }
            String type = blankToNull(call.param("complainType"));
            String content = blankToNull(call.param("complaintContent"));
            if (type != null && complaintType(stores, type) == null) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "投诉类型不存在");
            }
            if (type == null && content == null) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请选择投诉原因");
            }
            String phone = call.required("registePhone");
            if (!phone.matches("1\\d{10}")) {
                throw new StandInServer.ApiError(CODE_BAD_INPUT, "请输入正确的联系电话");
            }
            Complaint complaint = new Complaint();
            for (String key : splitLabels(call.param("complaintImage"))) {
                complaint.photos.add(FilesApi.uploadedUrl(call, state, key));
            }
            complaint.accountId = account.dmId;
            complaint.shopId = shop.dmId;
            complaint.storeName = blankToNull(call.param("storeName"));
            complaint.type = type;
            complaint.content = content;
            complaint.phone = phone;
            complaint.details = blankToNull(call.param("detailsComplaints"));
            synchronized (stores) {
                complaint.id = stores.nextId++;
                stores.complaints.add(complaint);
            }
            return null;
        });
    }

    /** The shop with a store of that id, else 400. */
    static HomeApi.Shop storeShop(HomeApi.Home home, long id) throws StandInServer.ApiError {
        HomeApi.Shop shop = home.shop(id);
        if (shop == null || !shop.hasStore) {
            throw new StandInServer.ApiError(400, "店铺不存在");
        }
        return shop;
    }

    private static long sellerId(String value) throws StandInServer.ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(CODE_BAD_INPUT, "参数错误: " + value);
        }
    }

    /** The store as the app's model.StoreInfo reads it. */
    private static Map<String, Object> storeInfo(Stores stores, HomeApi.Shop shop) {
        Store store = stores.store(shop);
        Map<String, Object> info = new LinkedHashMap<>();
        synchronized (stores) {
            info.put("dmId", shop.dmId);
            info.put("userId", shop.dmId);
            info.put("isSend", store.isSend);
            info.put("isStop", store.isStop);
            info.put("sendFee", store.sendFee);
            info.put("sendOutUpFee", store.sendOutUpFee);
            info.put("mealFee", store.mealFee);
            info.put("status", 1);
            info.put("storeMold", store.storeMold);
            info.put("district", store.district);
        }
        info.put("rating", stores.rating(shop.dmId));
        return info;
    }

    private static ComplaintType complaintType(Stores stores, String id) {
        synchronized (stores) {
            for (ComplaintType type : stores.complaintTypes) {
                if (String.valueOf(type.id).equals(id)) {
                    return type;
                }
            }
        }
        return null;
    }

    /** Page n (from 1) of the rows; past the last page it is empty. */
    private static StandInServer.Paged slice(Stores stores, List<Map<String, Object>> rows, int page) {
        int pageSize;
        synchronized (stores) {
            pageSize = stores.pageSize;
        }
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        List<Map<String, Object>> part = from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>();
        return new StandInServer.Paged(part, rows.size(), pageSize);
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** "a,b," or "a,b" as the app joins labels: the non-blank labels. */
    static List<String> splitLabels(String labels) {
        List<String> list = new ArrayList<>();
        if (labels != null) {
            for (String label : labels.split("[,，]")) {
                if (!label.trim().isEmpty() && !list.contains(label.trim())) {
                    list.add(label.trim());
                }
            }
        }
        return list;
    }
}
