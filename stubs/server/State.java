// Part of the stand-in backend (see StandInServer): the accounts, tokens, SMS codes and uploaded files
// it keeps in memory.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    /** A registered user, as the app's model.User reads it. */
    public static class Account {
        public long dmId;
        public String phone;
        /** The md5 of the password, as the app sends it. */
        public String pwd;
        public String nickname;
        /** The avatar's URL (the app shows it as it is); empty, as the app's server answers it, until one is set. */
        public String headimg = "";
        /** 0 woman, 1 man, null until set. */
        public Integer sex;
        public String signat;
        /** The "platform number" the user picks once. */
        public String account;
        public String contactPhone;
        public String company;
        /** The user's own invitation code. */
        public String vistCode;
        /** The invitation code of the user who invited this one, if any. */
        public String invitationCode;
        public String token;
        /** 1 until the profile is completed after registering, then 2. */
        public int steps = 1;
        /** When the account was registered (ms). */
        public long created = System.currentTimeMillis();
        /** Wallet totals (yuan) shown on the Me tab: points, points spent, profit share, reimbursed. */
        public double goldTotal;
        public double consumeTotal;
        public double runSubTotal;
        public double reimburseTotal;
        /** Real-name verification: null none, 0 under review, 1 approved, 2 refused; the name and ID number. */
        public Integer authStatus;
        public String authName;
        public String authPno;
    }

    public final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    /** The last SMS code "sent" to each phone; only that code is accepted. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Uploaded files by their path under /files/. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Shops, categories, banners, hot search tags and web pages (see HomeApi for the seeding methods). */
    public final HomeApi.Home home = new HomeApi.Home();
    /** Stores, goods, favourites, reviews and complaints of those shops (see ShopApi for the seeding methods). */
    public final ShopApi.Stores stores = new ShopApi.Stores();
    /** Sellers' coupons and the users' claims (see CouponApi). */
    public final CouponApi.Coupons coupons = new CouponApi.Coupons();
    /** IM tokens, each user's conversations and the message list's notices (see ImApi). */
    public final ImApi.Im im = new ImApi.Im();
    /** Goods details, shipping addresses and orders (see OrderApi). */
    public final OrderApi.Orders orders = new OrderApi.Orders();
    /** Pay modes, the subsidy rule and the pay services' trades (see PayApi). */
    public final PayApi.Payments payments = new PayApi.Payments();
    /** The web mall's orders and their WeChat payments (see WebMallApi). */
    public final WebMallApi.Mall mall = new WebMallApi.Mall();
    /** The supermarket's centres, goods and the supermarket part of its orders (see SuperMarketApi). */
    public final SuperMarketApi.Market market = new SuperMarketApi.Market();
    /** Follows, moments with their likes and comments (see SocialApi). */
    public final SocialApi.Social social = new SocialApi.Social();
    /** The cross-border mall's goods and orders (see HaitaoApi). */
    public final HaitaoApi.Haitao haitao = new HaitaoApi.Haitao();
    /** Wallets by account id (see wallet()). */
    final Map<Long, WalletApi.Wallet> wallets = new LinkedHashMap<>();
    /** Regions, phone numbers, direct stores, top-ups and their orders (see TelecomApi). */
    public final TelecomApi.Telecom telecom = new TelecomApi.Telecom();
    /** Insurers and insurance orders (see InsuranceApi). */
    public final InsuranceApi.Insurance insurance = new InsuranceApi.Insurance();
    /** Supported banks, regions, VIP services and orders (see WalletApi). */
    public final WalletApi.Platform walletPlatform = new WalletApi.Platform();
    private final Random random = new Random();
    private long nextId = 10001;

    public synchronized Account byToken(String token) {
        return token == null ? null : accountsByToken.get(token);
    }

    public synchronized Account byPhone(String phone) {
        return phone == null ? null : accountsByPhone.get(phone);
    }

    /** The account whose own invitation code this is, or null. */
    public synchronized Account byVistCode(String code) {
        for (Account account : accountsByPhone.values()) {
            if (account.vistCode.equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }

    /** The account that picked this platform number, or null. */
    public synchronized Account byAccountName(String name) {
        for (Account account : accountsByPhone.values()) {
            if (name.equals(account.account)) {
                return account;
            }
        }
        return null;
    }

    /** pwd is the md5 of the password, as the app sends it (see md5). */
    public synchronized Account newAccount(String phone, String pwd) {
        Account account = new Account();
        account.dmId = nextId++;
        account.phone = phone;
        account.pwd = pwd;
        account.vistCode = "TT" + account.dmId;
        accountsByPhone.put(phone, account);
        return account;
    }

    /** Lower-case hex md5 of the text, as the app's StringUtils.encodeTomd5 sends passwords. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new token for the account; the old one stops working. */
    public synchronized String issueToken(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(account.token, account);
        return account.token;
    }

    public synchronized void dropToken(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
            account.token = null;
        }
    }

    /** "Sends" a 6-digit code to the phone: it is kept and printed, as an SMS would show it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once for the code last sent to the phone. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The account's wallet, made empty on first use. */
    public synchronized WalletApi.Wallet wallet(Account account) {
        return wallets.computeIfAbsent(account.dmId, id -> new WalletApi.Wallet());
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Forgets everything, so that each test starts from an empty backend. */
    public synchronized void reset() {
        accountsByPhone.clear();
        accountsByToken.clear();
        smsCodes.clear();
        files.clear();
        home.reset();
        stores.reset();
        coupons.reset();
        im.reset();
        orders.reset();
        mall.reset();
        market.reset();
        haitao.reset();
        wallets.clear();
        telecom.reset();
        insurance.reset();
        payments.reset();
        social.reset();
        walletPlatform.reset();
        nextId = 10001;
    }
}
