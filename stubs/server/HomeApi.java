// Part of the stand-in backend (see StandInServer): home banners and categories, shops near a position,
// shop search, categories and the web pages that banners link to.
//
// State: HomeApi.Home home = server.state.home (State.reset() empties it). Tests seed it with (types nested here):
//   Category c = home.addHomeCategory("美食")          a home cell (child of HOME_CATEGORY, getIndexDate/1)
//   Category s = home.addCategory(c, "火锅")            a sub category (getNextCategory/{c.id})
//   Shop shop  = home.addShop("老王火锅", lat, lon, s)  a seller with a store under s (so also under c)
//       shop.hasStore = false                          a seller without a store (getUser answers 100083)
//       shop.hot = 5                                   listed by loadHotShop (most popular first)
//       shop.address, headimg, signat, phone           shown by the lists and pages
//       shop.region, serviceTime, photos, account     shown by the store and seller pages (see ShopApi)
//   Banner b   = home.addBanner(imgUrl, link)          a home banner (getAdvertDate/1); link = skipMethod;
//                                                      imgUrl null: the backend's own image (also for categories)
//   String url = home.addWebPage(server, "promo", "标题", "正文")  serves /pages/promo, returns its full URL
//   home.addHotTag("火锅")                              a hot search tag (topSearchTag)
//   home.pageSize = 3                                  page size of the paged lists (default 10)
//
// Endpoints (answers in the shapes the app's callbacks read):
//   GET /v1.0/config/getAdvertDate/{adType}   [ViewFlowInfo {imgUrl, skipMethod}] of that type, by sort
//   GET /v1.0/config/getIndexDate/{father}    [MainCatergory {categoryId, name, imgUrl, skipMethod, isOpen, sort}]:
//                                             the children of father, by sort (home cells: father 1)
//   GET /v1.1/user/getIndexUser/{cat}/{page}/{lon}/{lat}  shops (model.User with loc and dis in metres), nearest
//                                             to (lat, lon) first; cat -1 = all, else shops under that category
//                                             (or its sub categories). Page n (from 1) is the n-th slice of
//                                             pageSize; past the last page the list is empty, which stops the
//                                             app's load-more. "page": {count, pageSize} goes along.
//                                             Each shop carries coupons: its coupons (CouponApi), as getUser.
//   GET /v1.1/user/getUser/{id}               the routing answer of the shop lists: a shop with a store -> code
//                                             100082 (store page), a seller without one -> 100083 (seller page);
//                                             both carry {"user": ...}; a person's account -> 0, {"user": ...}.
//   GET /v1.0/user/getUser/{id}               code 0, {"user": ...} for shops and accounts alike (the seller and
//                                             person pages load their user through it and read code 0); an
//                                             account's user has phoneList, the numbers it holds (TelecomApi);
//                                             coupons: the coupons of that seller id (CouponApi, as its detail).
//   GET /v1.0/search/searchUser?nickName&pageIndex&searchMark&lat&lon  shops whose name contains nickName
//                                             (ignoring case), nearest first, paged; a blank name matches nothing.
//                                             searchMark other than 2 also lists people (accounts) by nickname.
//                                             A shop carries its coupons, as in the home feed.
//                                             Each search that finds something counts toward the hot tags
//                                             (on its first page).
//   GET /v1.0/search/topSearchTag             [HotSearchTag {tagName}]: seeded tags and searched names, most
//                                             searched first (at most HOT_TAGS).
//   GET /v1.0/config/getNextCategory/{parent} [MainNextCatergory {dmId, name}]: the children of parent, by sort
//   GET /v1.0/search/searchSellerByIndex?tagId&lon&lat&pageIndex[&search]  shops under tagId, nearest first,
//                                             paged with "page"; search matches the shop's name or the name of
//                                             one of its categories (the app sends the picked sub category's name).
//   POST /v1.0/store/loadHotShop  categoryId  shops under the category with hot > 0, most popular first (at most
//                                             HOT_SHOPS)
//   GET /pages/{name}                         the web page added by addWebPage, as text/html
//   GET /images/banner/{n}.png, /images/category/{id}.png  a one-colour PNG: the imgUrl answered for a banner
//                                             (n from 1, in adding order) or category seeded without one
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class HomeApi {

    /** The parent of the home cells: the app asks getIndexDate/1. */
    public static final long HOME_CATEGORY = 1;
    /** The banners of the home header: the app asks getAdvertDate/1. */
    public static final int HOME_BANNERS = 1;
    /** How many hot tags topSearchTag lists. */
    public static final int HOT_TAGS = 8;
    /** How many shops loadHotShop lists. */
    public static final int HOT_SHOPS = 8;
    /** Code of getUser/{id} for a seller with a store: the app opens the store page. */
    public static final int CODE_STORE = 100082;
    /** Code of getUser/{id} for a seller without a store: the app opens the seller's account page. */
    public static final int CODE_SELLER = 100083;

    /** A category; the home cells are the children of HOME_CATEGORY. */
    public static class Category {
        public long id;
        public long parentId;
        public String name;
        /** null: the backend's own /images/category/{id}.png. */
        public String imgUrl;
        /** Where a home cell leads: null for the category screen, "AutomobileInsurance", "haitao<<<url". */
        public String skipMethod;
        /** 1 open. */
        public int isOpen = 1;
        /** Order among its siblings (the order of adding unless set). */
        public int sort;
    }

    /** A home banner. */
    public static class Banner {
        /** 1, 2, ... in adding order. */
        public int number;
        public int adType = HOME_BANNERS;
        /** null: the backend's own /images/banner/{number}.png. */
        public String imgUrl;
        /** Where a tap leads; an http(s) address opens the app's browser. */
        public String link;
        public int sort;
    }

    /** A seller on the map. */
    public static class Shop {
        public long dmId;
        public String nickname;
        /** The shop's picture; empty, as the app's server answers it, until one is set. */
        public String headimg = "";
        public String signat;
        public String address;
        /** "省-市-区", shown (without the dashes) before the address by the store and seller pages. */
        public String region;
        /** Opening hours as the pages show them, e.g. "09:00-21:00". */
        public String serviceTime;
        /** The seller's platform number, shown by the seller page. */
        public String account;
        /** Pictures of the seller page (URLs). */
        public final List<String> photos = new ArrayList<>();
        public String phone;
        public double lat;
        public double lon;
        /** The categories it is listed under (and so under their parents too). */
        public final List<Category> categories = new ArrayList<>();
        /** A store with goods (getUser answers 100082); false: a seller account only (100083). */
        public boolean hasStore = true;
        /** Popularity; loadHotShop lists the shops with hot > 0. */
        public int hot;
    }

    /** What the home feed, search and category screens are answered from. */
    public static final class Home {
        public final Map<Long, Category> categories = new LinkedHashMap<>();
        public final List<Banner> banners = new ArrayList<>();
        public final Map<Long, Shop> shops = new LinkedHashMap<>();
        /** Hot search tags and how often each was searched (seeded tags start at 0). */
        public final Map<String, Integer> searchCounts = new LinkedHashMap<>();
        /** Web pages by name: {title, body}. */
        public final Map<String, String[]> pages = new LinkedHashMap<>();
        /** Rows per page of the paged lists. */
        public int pageSize = 10;
        private long nextCategoryId = 101;
        private long nextShopId = 50001;

        public synchronized Category addHomeCategory(String name) {
            return addCategory(HOME_CATEGORY, name);
        }

        public synchronized Category addCategory(Category parent, String name) {
            return addCategory(parent.id, name);
        }

        public synchronized Category addCategory(long parentId, String name) {
            Category category = new Category();
            category.id = nextCategoryId++;
            category.parentId = parentId;
            category.name = name;
            category.sort = categories.size() + 1;
            categories.put(category.id, category);
            return category;
        }

        public synchronized Banner addBanner(String imgUrl, String link) {
            Banner banner = new Banner();
            banner.imgUrl = imgUrl;
            banner.link = link;
            banner.number = banners.size() + 1;
            banner.sort = banner.number;
            banners.add(banner);
            return banner;
        }

        public synchronized Shop addShop(String name, double lat, double lon, Category... categories) {
            Shop shop = new Shop();
            shop.dmId = nextShopId++;
            shop.nickname = name;
            shop.lat = lat;
            shop.lon = lon;
            Collections.addAll(shop.categories, categories);
            shops.put(shop.dmId, shop);
            return shop;
        }

        public synchronized void addHotTag(String tag) {
            if (!searchCounts.containsKey(tag)) {
                searchCounts.put(tag, 0);
            }
        }

        /** Serves a page at /pages/{name}; returns its full address on that server, for banner links. */
        public synchronized String addWebPage(StandInServer server, String name, String title, String body) {
            pages.put(name, new String[]{title, body});
            return server.baseUrl() + "/pages/" + name;
        }

        public synchronized Shop shop(long id) {
            return shops.get(id);
        }

        /** True when the category is the given one or one of its descendants. */
        synchronized boolean isUnder(Category category, long ancestorId) {
            for (Category c = category; c != null; c = categories.get(c.parentId)) {
                if (c.id == ancestorId) {
                    return true;
                }
                if (c.parentId == c.id) {
                    break;
                }
            }
            return false;
        }

        synchronized boolean listedUnder(Shop shop, long categoryId) {
            for (Category category : shop.categories) {
                if (isUnder(category, categoryId)) {
                    return true;
                }
            }
            return false;
        }

        public synchronized void reset() {
            categories.clear();
            banners.clear();
            shops.clear();
            searchCounts.clear();
            pages.clear();
            pageSize = 10;
            nextCategoryId = 101;
            nextShopId = 50001;
        }
    }

    private HomeApi() {
    }

    static void register(StandInServer server) {
        final Home home = server.state.home;

        server.route("GET", "/v1\\.0/config/getAdvertDate/(-?\\d+)", call -> {
            int adType = Integer.parseInt(call.group(1));
            String base = base(call);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (home) {
                List<Banner> banners = new ArrayList<>(home.banners);
                banners.sort(Comparator.comparingInt(b -> b.sort));
                for (Banner banner : banners) {
                    if (banner.adType == adType) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("imgUrl", banner.imgUrl != null ? banner.imgUrl
                                : base + "/images/banner/" + banner.number + ".png");
                        item.put("skipMethod", banner.link);
                        list.add(item);
                    }
                }
            }
            return list;
        });

        server.route("GET", "/v1\\.0/config/getIndexDate/(-?\\d+)", call -> {
            String base = base(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Category category : children(home, Long.parseLong(call.group(1)))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categoryId", category.id);
                item.put("name", category.name);
                item.put("imgUrl", category.imgUrl != null ? category.imgUrl
                        : base + "/images/category/" + category.id + ".png");
                item.put("skipMethod", category.skipMethod);
                item.put("isOpen", category.isOpen);
                item.put("sort", category.sort);
                list.add(item);
            }
            return list;
        });

        server.route("GET", "/v1\\.0/config/getNextCategory/(-?\\d+)", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Category category : children(home, Long.parseLong(call.group(1)))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dmId", category.id);
                item.put("name", category.name);
                list.add(item);
            }
            return list;
        });

        // The category screen passes its category id as the first segment; the home feed passes -1.
        server.route("GET", "/v1\\.1/user/getIndexUser/(-?\\d+)/(-?\\d+)/([^/]+)/([^/]+)", call -> {
            long categoryId = Long.parseLong(call.group(1));
            int page = Integer.parseInt(call.group(2));
            double lon = number(call.group(3));
            double lat = number(call.group(4));
            List<Shop> found = new ArrayList<>();
            synchronized (home) {
                for (Shop shop : home.shops.values()) {
                    if (categoryId == -1 || home.listedUnder(shop, categoryId)) {
                        found.add(shop);
                    }
                }
            }
            StandInServer.Paged shown = nearestPage(home, found, lat, lon, page);
            // A feed row carries its shop's coupons, which the row's coupon line folds open.
            for (Object row : (List<?>) shown.data) {
                Map<String, Object> user = (Map<String, Object>) row;
                user.put("coupons", CouponApi.sellerCoupons(server.state.coupons, (Long) user.get("dmId"), null));
            }
            return shown;
        });

        server.route("GET", "/v1\\.0/search/searchSellerByIndex", call -> {
            long categoryId = Long.parseLong(call.required("tagId"));
            double lon = number(call.param("lon"));
            double lat = number(call.param("lat"));
            int page = pageIndex(call.param("pageIndex"));
            String search = call.param("search");
            List<Shop> found = new ArrayList<>();
            synchronized (home) {
                for (Shop shop : home.shops.values()) {
                    if (home.listedUnder(shop, categoryId)
                            && (search == null || search.trim().isEmpty() || matches(shop, search.trim()))) {
                        found.add(shop);
                    }
                }
            }
            return nearestPage(home, found, lat, lon, page);
        });

        server.route("GET", "/v1\\.0/search/searchUser", call -> {
            String name = call.param("nickName");
            name = name == null ? "" : name.trim();
            double lon = number(call.param("lon"));
            double lat = number(call.param("lat"));
            int page = pageIndex(call.param("pageIndex"));
            boolean sellersOnly = "2".equals(call.param("searchMark"));
            List<Shop> found = new ArrayList<>();
            List<State.Account> people = new ArrayList<>();
            if (!name.isEmpty()) {
                synchronized (home) {
                    for (Shop shop : home.shops.values()) {
                        if (contains(shop.nickname, name)) {
                            found.add(shop);
                        }
                    }
                }
                if (!sellersOnly) {
                    synchronized (server.state) {
                        for (State.Account account : server.state.accountsByPhone.values()) {
                            if (contains(account.nickname, name)) {
                                people.add(account);
                            }
                        }
                    }
                }
                // Counted once per search: its first page (the app asks the next pages as it scrolls).
                if (page == 1 && (!found.isEmpty() || !people.isEmpty())) {
                    synchronized (home) {
                        Integer count = home.searchCounts.get(name);
                        home.searchCounts.put(name, count == null ? 1 : count + 1);
                    }
                }
            }
            sortByDistance(found, lat, lon);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Shop shop : found) {
                Map<String, Object> row = shopUser(home, shop, lat, lon);
                row.put("coupons", CouponApi.sellerCoupons(server.state.coupons, shop.dmId, null));
                rows.add(row);
            }
            for (State.Account account : people) {
                rows.add(accountUser(account));
            }
            return slice(home, rows, page);
        });

        server.route("GET", "/v1\\.0/search/topSearchTag", call -> {
            List<Map.Entry<String, Integer>> tags;
            synchronized (home) {
                tags = new ArrayList<>(home.searchCounts.entrySet());
            }
            // Stable sort: equally searched tags keep the order they were added in.
            tags.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> tag : tags.subList(0, Math.min(HOT_TAGS, tags.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tagName", tag.getKey());
                list.add(item);
            }
            return list;
        });

        server.route("POST", "/v1\\.0/store/loadHotShop", call -> {
            long categoryId = Long.parseLong(call.required("categoryId"));
            List<Shop> found = new ArrayList<>();
            synchronized (home) {
                for (Shop shop : home.shops.values()) {
                    if (shop.hot > 0 && home.listedUnder(shop, categoryId)) {
                        found.add(shop);
                    }
                }
            }
            found.sort((a, b) -> b.hot - a.hot);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Shop shop : found.subList(0, Math.min(HOT_SHOPS, found.size()))) {
                list.add(shopUser(home, shop, Double.NaN, Double.NaN));
            }
            return list;
        });

        server.route("GET", "/v1\\.1/user/getUser/(\\d+)", call -> {
            long id = Long.parseLong(call.group(1));
            Shop shop = home.shop(id);
            if (shop != null) {
                Map<String, Object> data = userData(shopUser(home, shop, Double.NaN, Double.NaN));
                if (shop.hasStore) {
                    throw new StandInServer.ApiError(CODE_STORE, "商家店铺", data);
                }
                throw new StandInServer.ApiError(CODE_SELLER, "商家主页", data);
            }
            return userData(accountUser(account(server.state, id)));
        });

        server.route("GET", "/v1\\.0/user/getUser/(\\d+)", call -> {
            long id = Long.parseLong(call.group(1));
            Shop shop = home.shop(id);
            Map<String, Object> user;
            if (shop != null) {
                user = shopUser(home, shop, Double.NaN, Double.NaN);
            } else {
                user = accountUser(account(server.state, id));
                user.put("phoneList", server.state.telecom.numbersOf(id));
            }
            user.put("coupons", CouponApi.sellerCoupons(server.state.coupons, id, server.state.byToken(call.header("token"))));
            return userData(user);
        });

        server.route("GET", "/pages/([^/]+)", call -> {
            String[] page;
            synchronized (home) {
                page = home.pages.get(call.group(1));
            }
            String html = page == null
                    ? "<html><head><meta charset=\"utf-8\"><title>页面不存在</title></head><body><h1>页面不存在</h1></body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + escape(page[0]) + "</title></head><body><h1>"
                    + escape(page[0]) + "</h1><p>" + escape(page[1]) + "</p></body></html>";
            return new StandInServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        server.route("GET", "/images/(banner|category)/(\\d+)\\.png", call -> {
            long id = Long.parseLong(call.group(2));
            boolean banner = call.group(1).equals("banner");
            synchronized (home) {
                if (banner ? id < 1 || id > home.banners.size() : !home.categories.containsKey(id)) {
                    throw new StandInServer.ApiError(404, "没有这个图片");
                }
            }
            return new StandInServer.Raw("image/png", banner ? image(id, 96, 48) : image(id, 48, 48));
        });
    }

    /** The address the app reached the backend at, for the links it answers with. */
    private static String base(StandInServer.Call call) {
        return "http://" + call.header("Host");
    }

    /** A one-colour PNG whose colour follows the number. */
    static byte[] image(long number, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((number * 0.23f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<Category> children(Home home, long parentId) {
        List<Category> list = new ArrayList<>();
        synchronized (home) {
            for (Category category : home.categories.values()) {
                if (category.parentId == parentId) {
                    list.add(category);
                }
            }
        }
        list.sort(Comparator.comparingInt(c -> c.sort));
        return list;
    }

    /** The page of shops nearest to (lat, lon), as model.User rows with their distances. */
    private static StandInServer.Paged nearestPage(Home home, List<Shop> shops, double lat, double lon, int page) {
        sortByDistance(shops, lat, lon);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop shop : shops) {
            rows.add(shopUser(home, shop, lat, lon));
        }
        return slice(home, rows, page);
    }

    /** Nearest first; without a valid position the shops keep the order they were added in. */
    private static void sortByDistance(List<Shop> shops, double lat, double lon) {
        if (validPosition(lat, lon)) {
            shops.sort(Comparator.comparingDouble(s -> distance(lat, lon, s.lat, s.lon)));
        }
    }

    /** Page n (from 1) of the rows; past the last page it is empty. */
    private static StandInServer.Paged slice(Home home, List<Map<String, Object>> rows, int page) {
        int pageSize;
        synchronized (home) {
            pageSize = home.pageSize;
        }
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        List<Map<String, Object>> part = from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>();
        return new StandInServer.Paged(part, rows.size(), pageSize);
    }

    /** A shop as the app's model.User reads it; dis only when the position is known. */
    private static Map<String, Object> shopUser(Home home, Shop shop, double lat, double lon) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("dmId", shop.dmId);
        user.put("id", shop.dmId);
        user.put("nickname", shop.nickname);
        user.put("headimg", shop.headimg);
        user.put("signat", shop.signat);
        user.put("userType", 2);
        user.put("account", shop.account);
        user.put("contactWay", shop.phone);
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("lat", shop.lat);
        loc.put("lon", shop.lon);
        user.put("loc", loc);
        if (validPosition(lat, lon)) {
            user.put("dis", (float) distance(lat, lon, shop.lat, shop.lon));
        }
        // The store page reads region and address without checks.
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("region", shop.region != null ? shop.region : "");
        region.put("address", shop.address != null ? shop.address : "");
        user.put("userRegion", region);
        user.put("serviceTime", shop.serviceTime);
        user.put("backgroundImgs", new ArrayList<>(shop.photos));
        List<Map<String, Object>> tags = new ArrayList<>();
        synchronized (home) {
            for (Category category : shop.categories) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("name", category.name);
                tags.add(tag);
            }
        }
        Map<String, Object> industry = new LinkedHashMap<>();
        industry.put("categoryList", tags);
        List<Map<String, Object>> categorys = new ArrayList<>();
        categorys.add(industry);
        user.put("categorys", categorys);
        if (shop.hasStore) {
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("dmId", shop.dmId);
            store.put("userId", shop.dmId);
            store.put("isStop", 1);
            store.put("status", 1);
            user.put("sellerStore", store);
        }
        return user;
    }

    private static Map<String, Object> accountUser(State.Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("dmId", account.dmId);
        user.put("id", account.dmId);
        user.put("nickname", account.nickname);
        user.put("headimg", account.headimg);
        user.put("signat", account.signat);
        user.put("userType", 1);
        user.put("sex", account.sex);
        user.put("account", account.account);
        return user;
    }

    private static Map<String, Object> userData(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return data;
    }

    private static State.Account account(State state, long id) throws StandInServer.ApiError {
        synchronized (state) {
            for (State.Account account : state.accountsByPhone.values()) {
                if (account.dmId == id) {
                    return account;
                }
            }
        }
        throw new StandInServer.ApiError(400, "用户不存在");
    }

    /** The shop's name, or the name of one of its categories, contains the text. */
    private static boolean matches(Shop shop, String text) {
        if (contains(shop.nickname, text)) {
            return true;
        }
        for (Category category : shop.categories) {
            if (contains(category.name, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static int pageIndex(String value) {
        try {
            return value == null ? 1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static double number(String value) {
        try {
            return value == null ? Double.NaN : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The app sends -10000 for "no position yet". */
    static boolean validPosition(double lat, double lon) {
        return Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
