// Part of the stand-in backend (see StandInServer): coupons: sending, claiming, my coupons and a coupon's detail.
//
// State: CouponApi.Coupons coupons = server.state.coupons (State.reset() empties it). A coupon belongs to a seller
// (an account: its IM user id is its dmId as text; a shop's coupons are an account's with the shop's dmId) and is
// claimed by users; every count is computed from the claims.
// Tests seed it with:
//   Coupon c = coupons.add(seller, CouponApi.TYPE_COUPON, "10", "满100减10")   a coupon of the seller; type 0 money
//                                          off, 1 free, 2 discount ("8.5" 折), 3 gift; c.creatNum (how many there
//                                          are, default 100), c.astrictNum (each user may claim, default 1),
//                                          c.rules, c.notes, c.startTime / c.endTime (ms; default now .. 30 days on)
//   coupons.claims(account)                the account's claims, newest first (Claim: coupon, code, time, used)
//   coupons.claimed(coupon)                how many of the coupon were claimed
// A coupon sent in a chat is a "tutu:CouponMessage" (thirdparty/rongcloud/CouponMessage) through ImApi; a seller's
// has {isFromMerchant: true, coupon: {dmId, measure, name, type, endTime}} (see couponMessage).
//
// Endpoints (model.Coupon and model.UserCoupon; "caller" is the account of the token):
//   GET  /v1.0/coupon/viewCouponInfo/{id}   Coupon {dmId, name, type, measure, rulesString, notes, startTime,
//                                          endTime, creatNum, pullNum (claimed by all), astrictNum, userPullNum (by
//                                          the caller; 0 without a token), failure (past its end), user (the seller)}
//   GET  /v1.0/coupon/myCoupon/{page}       [UserCoupon {dmId, couponCode, haveTime, useTime, useState, useStatus,
//                                          coupon, user (the caller)}] of the caller, newest first, pageSize a page
//   POST /v1.0/coupon/pullCoupon            cid (coupon id), source: the caller claims one; refused with
//                                          CODE_SOLD_OUT when all are claimed, CODE_LIMIT when the caller holds
//                                          astrictNum of it already, CODE_EXPIRED after its end; answers the new
//                                          UserCoupon
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CouponApi {

    public static final int TYPE_COUPON = 0;
    public static final int TYPE_FREE = 1;
    public static final int TYPE_DISCOUNT = 2;
    public static final int TYPE_GIFT = 3;

    static final int CODE_UNKNOWN_COUPON = 100040;
    public static final int CODE_SOLD_OUT = 100041;
    public static final int CODE_LIMIT = 100042;
    public static final int CODE_EXPIRED = 100043;

    static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** A seller's coupon. */
    public static class Coupon {
        public long id;
        public State.Account seller;
        public int type;
        /** The amount (yuan) or the discount (折), as text. */
        public String measure;
        public String name;
        public String rules;
        public final List<String> notes = new ArrayList<>();
        public long startTime = System.currentTimeMillis();
        public long endTime = startTime + 30 * DAY_MS;
        public int creatNum = 100;
        public int astrictNum = 1;
    }

    /** One coupon a user holds. */
    public static class Claim {
        public long id;
        public Coupon coupon;
        public State.Account account;
        /** The code the seller scans (the detail's QR code). */
        public String code;
        public long time = System.currentTimeMillis();
        public long useTime;
        public boolean used;
    }

    public static final class Coupons {
        public final Map<Long, Coupon> coupons = new LinkedHashMap<>();
        final List<Claim> claims = new ArrayList<>();
        /** Rows per page of my coupons. */
        public int pageSize = 10;
        private long nextId = 80001;

        public synchronized void reset() {
            coupons.clear();
            claims.clear();
            pageSize = 10;
            nextId = 80001;
        }

        public synchronized Coupon add(State.Account seller, int type, String measure, String name) {
            Coupon coupon = new Coupon();
            coupon.id = nextId++;
            coupon.seller = seller;
            coupon.type = type;
            coupon.measure = measure;
            coupon.name = name;
            coupons.put(coupon.id, coupon);
            return coupon;
        }

        public synchronized int claimed(Coupon coupon) {
            int n = 0;
            for (Claim claim : claims) {
                if (claim.coupon == coupon) {
                    n++;
                }
            }
            return n;
        }

        synchronized int claimed(Coupon coupon, State.Account account) {
            int n = 0;
            for (Claim claim : claims) {
                if (claim.coupon == coupon && claim.account == account) {
                    n++;
                }
            }
            return n;
        }

        /** The account's claims, newest first. */
        public synchronized List<Claim> claims(State.Account account) {
            List<Claim> mine = new ArrayList<>();
            for (Claim claim : claims) {
                if (claim.account == account) {
                    mine.add(0, claim);
                }
            }
            return mine;
        }

        synchronized Claim claim(Coupon coupon, State.Account account) throws StandInServer.ApiError {
            if (System.currentTimeMillis() > coupon.endTime) {
                throw new StandInServer.ApiError(CODE_EXPIRED, "优惠券已过期");
            }
            if (claimed(coupon) >= coupon.creatNum) {
                throw new StandInServer.ApiError(CODE_SOLD_OUT, "优惠券已领完");
            }
            if (claimed(coupon, account) >= coupon.astrictNum) {
                throw new StandInServer.ApiError(CODE_LIMIT, "已达到领取上限");
            }
            Claim claim = new Claim();
            claim.id = nextId++;
            claim.coupon = coupon;
            claim.account = account;
            claim.code = String.format("%d%06d", coupon.id, claim.id);
            claims.add(claim);
            return claim;
        }
    }

    private CouponApi() {
    }

    static void register(StandInServer server) {
        Coupons coupons = server.state.coupons;

        server.route("GET", "/v1\\.0/coupon/viewCouponInfo/(\\d+)", call -> {
            Coupon coupon = coupon(coupons, call.group(1));
            State.Account caller = server.state.byToken(call.header("token"));
            return couponMap(coupons, coupon, caller);
        });

        server.route("GET", "/v1\\.0/coupon/myCoupon/(\\d+)", call -> {
            State.Account account = call.account();
            int page = Math.max(1, Integer.parseInt(call.group(1)));
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (coupons) {
                List<Claim> mine = coupons.claims(account);
                int from = (page - 1) * coupons.pageSize;
                for (int i = from; i < mine.size() && i < from + coupons.pageSize; i++) {
                    rows.add(userCoupon(coupons, mine.get(i)));
                }
                return new StandInServer.Paged(rows, mine.size(), coupons.pageSize);
            }
        });

        server.route("POST", "/v1\\.0/coupon/pullCoupon", call -> {
            State.Account account = call.account();
            Coupon coupon = coupon(coupons, call.required("cid"));
            synchronized (coupons) {
                return userCoupon(coupons, coupons.claim(coupon, account));
            }
        });
    }

    /** The content of a "tutu:CouponMessage" a seller sends with a coupon of theirs (CouponMessage's JSON). */
    public static String couponMessage(Coupon coupon) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("dmId", coupon.id);
        sent.put("endTime", coupon.endTime);
        sent.put("measure", coupon.measure);
        sent.put("name", coupon.name);
        sent.put("type", coupon.type);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("isFromMerchant", true);
        message.put("coupon", sent);
        return com.alibaba.fastjson.JSON.toJSONString(message);
    }

    /** The coupons of the seller with that id, as model.Coupon reads them (the seller's user answer carries them). */
    static List<Map<String, Object>> sellerCoupons(Coupons coupons, long sellerId, State.Account caller) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (coupons) {
            for (Coupon coupon : coupons.coupons.values()) {
                if (coupon.seller.dmId == sellerId) {
                    list.add(couponMap(coupons, coupon, caller));
                }
            }
        }
        return list;
    }

    private static Coupon coupon(Coupons coupons, String id) throws StandInServer.ApiError {
        Coupon coupon;
        try {
            synchronized (coupons) {
                coupon = coupons.coupons.get(Long.parseLong(id.trim()));
            }
        } catch (NumberFormatException e) {
            coupon = null;
        }
        if (coupon == null) {
            throw new StandInServer.ApiError(CODE_UNKNOWN_COUPON, "优惠券不存在");
        }
        return coupon;
    }

    private static Map<String, Object> couponMap(Coupons coupons, Coupon coupon, State.Account caller) {
        synchronized (coupons) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("dmId", coupon.id);
            map.put("name", coupon.name);
            map.put("type", coupon.type);
            map.put("measure", coupon.measure);
            map.put("rulesString", coupon.rules);
            map.put("notes", new ArrayList<>(coupon.notes));
            map.put("startTime", coupon.startTime);
            map.put("endTime", coupon.endTime);
            map.put("creatNum", coupon.creatNum);
            map.put("pullNum", coupons.claimed(coupon));
            map.put("astrictNum", coupon.astrictNum);
            map.put("userPullNum", caller == null ? 0 : coupons.claimed(coupon, caller));
            map.put("failure", System.currentTimeMillis() > coupon.endTime);
            map.put("user", AccountApi.user(coupon.seller));
            return map;
        }
    }

    private static Map<String, Object> userCoupon(Coupons coupons, Claim claim) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dmId", claim.id);
        map.put("couponCode", claim.code);
        map.put("haveTime", claim.time);
        map.put("useTime", claim.useTime);
        map.put("useState", claim.used ? 1 : 0);
        map.put("useStatus", claim.used ? 1 : 0);
        map.put("coupon", couponMap(coupons, claim.coupon, claim.account));
        map.put("user", AccountApi.user(claim.account));
        return map;
    }
}
