// Part of the stand-in backend (see StandInServer): each account's wallet (balance, payment password, movements),
// the bills computed from its movements, withdrawals, bank cards, real-name verification and VIP services.
//
// State: State.wallet(account): balance (yuan), payPassword (as the app sends it: the SHA-256 hex of the six
// digits), movements, bank cards and withdrawals; the account's totals (goldTotal, consumeTotal, runSubTotal) and
// its verification (State.Account.authStatus/authName/authPno); state.walletPlatform: the banks the platform
// supports, the VIP services and their orders (Platform's add* seed them).
// Withdrawable: the balance (source type 6, "refund"), the profit share runSubTotal (4), the gold goldTotal (8).
// Bill ledgers (the app's list*Flows names) are the movements of these types: RunFlows all (the balance's own
// ledger), UserConsumptionFlows "payment", ReimburseFlows "refund", CashBackFlows "cashBack", ConsumeFlows
// "consumeReturn", HtSubsidyFlows "htSubsidy", Reconciliations "reconciliation", GranuleFlows "granule",
// GoldFlows "gold". A movement's source type: recharge 1, withdraw 2, payment 3, refund 4 (else 1 in, 3 out).
// Endpoints:
//   POST /v1.0/userwallet/getUserWalletByUserId   model.UserPurseInfo: the totals, reimburseTotalAmount the balance,
//                                                 totalAmount the balance and the profit share.
//   POST /v1.0/wallet/sendPayPwdCode              "sends" an SMS code to the account's phone.
//   POST /v1.0/userwallet/verificationCode        code: checks it against the code last sent (keeps it).
//   POST /v1.0/wallet/setPayPwd                   pwd, authCode: uses the code up and sets the payment password.
//   POST /v1.0/userwallet/list<Ledger>ByGroup     dateQuery yyyy-M: one row per day with movements (day start,
//                                                 count text, amount, income/consume/withdraw, balance at its end).
//   POST /v1.0/userwallet/list<Ledger>            dateQuery yyyy-M-d, pageIndex, type (source type, 0 all):
//                                                 {list: model.purse.BillDayDetail} (GoldFlows: a model.Coin list).
//   POST /v1.0/userwallet/getQueryTypes           type: the ledger's second-level types (text, value).
//   GET  /v1.0/wallet/findGloadLogs/{page}        the "gold" movements as model.Coin, newest first.
//   GET  /v1.0/wallet/findMoneyLogs/{yyyy-MM}/{page}/{size}  the month's movements as model.BillItem.walletLog.
//   GET  /v1.0/userwallet/getMyWalletAndBankCard  {wallet: WalletInfo, bankList: BankInfo}.
//   POST /v1.0/userwallet/calcWithdrawals         bankId, price, sourceType: ResCalcWdMonObj (no tax, 3 days).
//   POST /v1.0/userwallet/createExtractApply      bankId, price, sourceType, pwd: takes the amount off its source.
//   POST /v1.0/userwallet/listExtractApply        dateQuery yyyy-M or yyyy-M-d: the withdrawals (BillDayDetail).
//   GET  /v1.0/wallet/getBankList/{n}             the token's account's cards (model.CreditCard).
//   POST /v1.0/wallet/userindingBankCard          cardNum, cardholderName, bankName, bankArea, accountType: a verified
//                                                 account binds a card of a supported bank in its own name.
//   POST /v1.0/wallet/delBindingBank              bankId.
//   GET  /v1.0/config/getBankList                 the supported banks (BankCardType keyValue).
//   GET  /v1.0/approve/person/showAuthen          {isAuthen: 1 (verification required), authen: null or the record}.
//   POST /v1.0/approve/person/generalAuthenication name, persno (checked 18-digit ID number), office, validdate,
//                                                 pnoImg: the record, approved at once (applyStatus 1).
//   GET  /v1.0/valueAddedService/loadVipService   the VIP services (model.UserVip).
//   POST /v1.0/valueAddedServiceOrder/subSellerStoreOrder  pgId: a new unpaid order for the service ({dmId}), which
//                                                 the pay endpoints (PayApi) pay at the service's price.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the app's wallet, bill, withdrawal, bank-card, verification and VIP calls from the
 * shared State, with no real payment or bank behind them. register installs one handler per route.
 * The handlers lock the State object while they read or change an account's Wallet or totals. The
 * same list and ByGroup handlers are set up for every ledger in LEDGERS, so a new ledger needs
 * only a new entry there. A withdrawal takes the amount off its source as soon as it is applied. A
 * VIP order made here stays unpaid until the pay endpoints call Platform.paid.
 */
public final class WalletApi {

    static final int CODE_NO_PAY_PASSWORD = 100010;
    static final int CODE_WRONG_PAY_PASSWORD = 100011;
    static final int CODE_NOT_ENOUGH = 100012;
    static final int CODE_NOT_VERIFIED = 100013;
    static final int CODE_BAD_CARD = 100014;
    static final int CODE_BAD_ID = 100015;
    static final int CODE_UNKNOWN = 100016;
    static final int PAGE_SIZE = 20;
    /** Days until a withdrawal reaches the card. */
    static final int ARRIVAL_DAYS = 3;

    /** An account's wallet: its balance (yuan), payment password (null: not set) and movements, oldest first. */
    public static class Wallet {
        public double balance;
        public String payPassword;
        public final List<Movement> movements = new ArrayList<>();
        /** Bound bank cards and withdrawals, oldest first. */
        public final List<Card> cards = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();

        /** Adds a movement (amount above 0 in, below 0 out) and changes the balance by it. */
        public synchronized Movement move(String type, double amount, long orderId, String note) {
            Movement m = new Movement();
            m.type = type;
            m.amount = amount;
            m.orderId = orderId;
            m.note = note;
            movements.add(m);
            balance += amount;
            return m;
        }
    }

    /** One change of a wallet's balance. */
    public static class Movement {
        public long time = System.currentTimeMillis();
        /** "payment", "refund", "withdraw", "recharge", ... */
        public String type;
        public double amount;
        /** The order it belongs to, 0 for none. */
        public long orderId;
        public String note;
    }

    /** A bound bank card. */
    public static class Card {
        public long id;
        public String bankName;
        public String cardNum;
        public String cardholderName;
        public String bankArea;
        public String accountType;
    }

    /** A withdrawal to a card; status 0: applied (the money is on its way). */
    public static class Withdrawal {
        public long id;
        public long time = System.currentTimeMillis();
        public double amount;
        /** 4 profit share, 6 balance, 8 gold. */
        public int sourceType;
        public long cardId;
        public int status;
    }

    /** A VIP service users can buy, and an order for one. */
    public static class VipService {
        public long id;
        public String name;
        public int price;
    }

    public static class VipOrder {
        public long id;
        public long accountId;
        public VipService service;
        public boolean paid;
    }

    /** What the platform offers: supported banks, VIP services and their orders. */
    public static class Platform {
        public final List<String> banks = new ArrayList<>();
        public final List<VipService> vipServices = new ArrayList<>();
        public final List<VipOrder> vipOrders = new ArrayList<>();
        private long nextId = 1;

        public synchronized void addBank(String name) {
            banks.add(name);
        }

        public synchronized VipService addVipService(String name, int price) {
            VipService service = new VipService();
            service.id = nextId++;
            service.name = name;
            service.price = price;
            vipServices.add(service);
            return service;
        }

        synchronized long nextId() {
            return nextId++;
        }

        /**
         * The VIP order as the pay endpoints see it (PayApi.order): kind VIP, the service as its one line, its price
         * the total; TO_PAY until paid. Null for no VIP order of that id.
         */
        synchronized OrderApi.Order toPay(long id) {
            for (VipOrder vip : vipOrders) {
                if (vip.id == id) {
                    OrderApi.Order order = new OrderApi.Order();
                    order.id = vip.id;
                    order.kind = OrderApi.Kind.VIP;
                    order.accountId = vip.accountId;
                    OrderApi.Line line = new OrderApi.Line();
                    line.goodsId = vip.service.id;
                    line.name = vip.service.name;
                    line.price = vip.service.price;
                    line.count = 1;
                    order.lines.add(line);
                    order.total = vip.service.price;
                    order.status = vip.paid ? OrderApi.PAID : OrderApi.TO_PAY;
                    return order;
                }
            }
            return null;
        }

        /** The pay endpoints took the VIP order's payment. */
        synchronized void paid(long id) {
            for (VipOrder vip : vipOrders) {
                if (vip.id == id) {
                    vip.paid = true;
                }
            }
        }

        synchronized void reset() {
            banks.clear();
            vipServices.clear();
            vipOrders.clear();
            nextId = 1;
        }
    }

    /** A bill ledger: its movement types (null: all) and the query type getQueryTypes is asked with. */
    private static final Map<String, List<String>> LEDGERS = new LinkedHashMap<>();
    private static final Map<Integer, String> QUERY_TYPES = new LinkedHashMap<>();

    static {
        LEDGERS.put("RunFlows", null);
        LEDGERS.put("UserConsumptionFlows", Arrays.asList("payment"));
        LEDGERS.put("ReimburseFlows", Arrays.asList("refund"));
        LEDGERS.put("CashBackFlows", Arrays.asList("cashBack"));
        LEDGERS.put("ConsumeFlows", Arrays.asList("consumeReturn"));
        LEDGERS.put("HtSubsidyFlows", Arrays.asList("htSubsidy"));
        LEDGERS.put("Reconciliations", Arrays.asList("reconciliation"));
        LEDGERS.put("GranuleFlows", Arrays.asList("granule"));
        LEDGERS.put("GoldFlows", Arrays.asList("gold"));
        QUERY_TYPES.put(1, "Reconciliations");
        QUERY_TYPES.put(2, "RunFlows");
        QUERY_TYPES.put(3, "ReimburseFlows");
        QUERY_TYPES.put(4, "UserConsumptionFlows");
        QUERY_TYPES.put(5, "CashBackFlows");
        QUERY_TYPES.put(7, "ConsumeFlows");
        QUERY_TYPES.put(11, "GranuleFlows");
        QUERY_TYPES.put(13, "GoldFlows");
    }

    private WalletApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;

        server.route("POST", "/v1\\.0/userwallet/getUserWalletByUserId", call -> {
            State.Account account = call.account();
            Map<String, Object> purse = new LinkedHashMap<>();
            synchronized (server.state) {
                double balance = state.wallet(account).balance;
                purse.put("goldTotalAmount", account.goldTotal);
                purse.put("consumeTotalAmount", account.consumeTotal);
                purse.put("runSubTotalAmount", account.runSubTotal);
                purse.put("reimburseTotalAmount", balance);
                purse.put("totalAmount", balance + account.runSubTotal);
            }
            return purse;
        });

        server.route("POST", "/v1\\.0/wallet/sendPayPwdCode", call -> {
            server.state.sendSmsCode(call.account().phone);
            return null;
        });

        server.route("POST", "/v1\\.0/userwallet/verificationCode", call -> {
            State.Account account = call.account();
            String code = call.required("code");
            synchronized (server.state) {
                if (!code.equals(server.state.smsCodes.get(account.phone))) {
                    throw new StandInServer.ApiError(AccountApi.CODE_WRONG_SMS_CODE, "验证码错误");
                }
            }
            return null;
        });

        server.route("POST", "/v1\\.0/wallet/setPayPwd", call -> {
            State.Account account = call.account();
            String pwd = call.required("pwd");
            String code = call.required("authCode");
            synchronized (server.state) {
                if (!server.state.useSmsCode(account.phone, code)) {
                    throw new StandInServer.ApiError(AccountApi.CODE_WRONG_SMS_CODE, "验证码错误");
                }
                server.state.wallet(account).payPassword = pwd;
            }
            return null;
        });

        // Bills.
        for (String ledger : LEDGERS.keySet()) {
            server.route("POST", "/v1\\.0/userwallet/list" + ledger + "ByGroup", call -> {
                Wallet wallet = state.wallet(call.account());
                String month = call.required("dateQuery");
                synchronized (state) {
                    return monthRows(wallet, ledger, month);
                }
            });
            server.route("POST", "/v1\\.0/userwallet/list" + ledger, call -> {
                Wallet wallet = state.wallet(call.account());
                String day = call.required("dateQuery");
                int type = call.param("type") == null ? 0 : Integer.parseInt(call.param("type"));
                int page = call.param("pageIndex") == null ? 1 : Math.max(1, Integer.parseInt(call.param("pageIndex")));
                List<Map<String, Object>> rows = new ArrayList<>();
                synchronized (state) {
                    List<Movement> list = movements(wallet, ledger);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Movement m = list.get(i);
                        if (format(m.time, "yyyy-M-d").equals(day) && (type == 0 || sourceType(m) == type)) {
                            rows.add("GoldFlows".equals(ledger) ? coin(m) : detail(m));
                        }
                    }
                }
                List<Map<String, Object>> pageRows = rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE),
                        Math.min(rows.size(), page * PAGE_SIZE));
                if ("GoldFlows".equals(ledger)) {
                    return new ArrayList<>(pageRows);
                }
                Map<String, Object> day1 = new LinkedHashMap<>();
                day1.put("list", new ArrayList<>(pageRows));
                return day1;
            });
        }

        server.route("POST", "/v1\\.0/userwallet/getQueryTypes", call -> {
            String ledger = QUERY_TYPES.get(Integer.parseInt(call.required("type")));
            if (ledger == null) {
                throw new StandInServer.ApiError(1, "参数错误: type");
            }
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(secondType("全部", 0));
            List<String> kinds = LEDGERS.get(ledger) != null ? LEDGERS.get(ledger)
                    : Arrays.asList("recharge", "withdraw", "payment", "refund");
            for (String kind : kinds) {
                Movement m = new Movement();
                m.type = kind;
                types.add(secondType(label(m), sourceType(m)));
            }
            return types;
        });

        server.route("GET", "/v1\\.0/wallet/findGloadLogs/(\\d+)", call -> {
            Wallet wallet = state.wallet(call.account());
            int page = Math.max(1, Integer.parseInt(call.group(1)));
            List<Map<String, Object>> coins = new ArrayList<>();
            synchronized (state) {
                List<Movement> list = movements(wallet, "GoldFlows");
                for (int i = list.size() - 1; i >= 0; i--) {
                    coins.add(coin(list.get(i)));
                }
            }
            return new ArrayList<>(coins.subList(Math.min(coins.size(), (page - 1) * PAGE_SIZE),
                    Math.min(coins.size(), page * PAGE_SIZE)));
        });

        // The old purse's history: every movement of the month (yyyy-MM), newest first, as model.BillItem.walletLog.
        server.route("GET", "/v1\\.0/wallet/findMoneyLogs/(\\d{4}-\\d{2})/(\\d+)/(\\d+)", call -> {
            Wallet wallet = state.wallet(call.account());
            int page = Math.max(1, Integer.parseInt(call.group(2)));
            int size = Math.max(1, Integer.parseInt(call.group(3)));
            List<Map<String, Object>> logs = new ArrayList<>();
            synchronized (state) {
                for (int i = wallet.movements.size() - 1; i >= 0; i--) {
                    Movement m = wallet.movements.get(i);
                    if (format(m.time, "yyyy-MM").equals(call.group(1))) {
                        Map<String, Object> bill = new LinkedHashMap<>();
                        bill.put("billType", m.amount >= 0 ? 1 : 2);
                        bill.put("money", Math.abs(m.amount));
                        bill.put("objNum", m.orderId == 0 ? "" : String.valueOf(m.orderId));
                        bill.put("typeMes", label(m));
                        bill.put("crtime", m.time);
                        logs.add(bill);
                    }
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("walletLog", new ArrayList<>(logs.subList(Math.min(logs.size(), (page - 1) * size),
                    Math.min(logs.size(), page * size))));
            return item;
        });

        // Withdrawals.
        server.route("GET", "/v1\\.0/userwallet/getMyWalletAndBankCard/?", call -> {
            State.Account account = call.account();
            Wallet wallet = state.wallet(account);
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (state) {
                info.put("goldTotalAmount", account.goldTotal);
                info.put("runSubTotalAmount", account.runSubTotal);
                info.put("reimburseTotalAmount", wallet.balance);
                List<Map<String, Object>> cards = new ArrayList<>();
                for (Card card : wallet.cards) {
                    cards.add(card(card));
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("wallet", info);
                answer.put("bankList", cards);
                return answer;
            }
        });

        server.route("POST", "/v1\\.0/userwallet/calcWithdrawals", call -> {
            State.Account account = call.account();
            synchronized (state) {
                Card card = card(state.wallet(account), call.required("bankId"));
                int sourceType = Integer.parseInt(call.required("sourceType"));
                double price = amount(call.required("price"));
                checkAvailable(state, account, sourceType, price);
                long paymentDate = System.currentTimeMillis() + ARRIVAL_DAYS * 24L * 3600 * 1000;
                Map<String, Object> calc = new LinkedHashMap<>();
                calc.put("bankName", card.bankName);
                calc.put("tailNumber", card.cardNum.substring(card.cardNum.length() - 4));
                calc.put("cardholderName", card.cardholderName);
                calc.put("sourceType", sourceType);
                calc.put("taxDeductionRate", "0");
                calc.put("actualArrival", price);
                calc.put("arrivalAmount", price);
                calc.put("arrivalDays", ARRIVAL_DAYS);
                calc.put("paymentDate", paymentDate);
                return calc;
            }
        });

        server.route("POST", "/v1\\.0/userwallet/createExtractApply", call -> {
            State.Account account = call.account();
            String pwd = call.required("pwd");
            synchronized (state) {
                Wallet wallet = state.wallet(account);
                Card card = card(wallet, call.required("bankId"));
                int sourceType = Integer.parseInt(call.required("sourceType"));
                double price = amount(call.required("price"));
                if (wallet.payPassword == null) {
                    throw new StandInServer.ApiError(CODE_NO_PAY_PASSWORD, "未设置支付密码");
                }
                if (!wallet.payPassword.equalsIgnoreCase(pwd)) {
                    throw new StandInServer.ApiError(CODE_WRONG_PAY_PASSWORD, "支付密码错误");
                }
                checkAvailable(state, account, sourceType, price);
                String tail = card.cardNum.substring(card.cardNum.length() - 4);
                switch (sourceType) {
                    case 6:
                        wallet.move("withdraw", -price, 0, "提现到" + card.bankName + "(" + tail + ")");
                        break;
                    case 4:
                        account.runSubTotal -= price;
                        break;
                    default:
                        account.goldTotal -= price;
                        break;
                }
                Withdrawal w = new Withdrawal();
                w.id = state.walletPlatform.nextId();
                w.amount = price;
                w.sourceType = sourceType;
                w.cardId = card.id;
                wallet.withdrawals.add(w);
                return null;
            }
        });

        server.route("POST", "/v1\\.0/userwallet/listExtractApply", call -> {
            Wallet wallet = state.wallet(call.account());
            String date = call.required("dateQuery");
            String pattern = date.split("-").length == 3 ? "yyyy-M-d" : "yyyy-M";
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (state) {
                for (int i = wallet.withdrawals.size() - 1; i >= 0; i--) {
                    Withdrawal w = wallet.withdrawals.get(i);
                    if (format(w.time, pattern).equals(date)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("amount", w.amount);
                        row.put("status", w.status);
                        row.put("sourceType", w.sourceType);
                        row.put("saleOrdersId", String.valueOf(w.id));
                        row.put("orderId", String.valueOf(w.id));
                        row.put("type", "提现");
                        row.put("typeStr", "提现");
                        row.put("createOn", w.time);
                        row.put("predictDate", w.time + ARRIVAL_DAYS * 24L * 3600 * 1000);
                        rows.add(row);
                    }
                }
            }
            return rows;
        });

        // Bank cards. The app puts a page number where the user id would go; the token says whose cards.
        server.route("GET", "/v1\\.0/wallet/getBankList/(\\d+)", call -> {
            Wallet wallet = state.wallet(call.account());
            List<Map<String, Object>> cards = new ArrayList<>();
            synchronized (state) {
                for (Card card : wallet.cards) {
                    cards.add(card(card));
                }
            }
            return cards;
        });

        server.route("POST", "/v1\\.0/wallet/userindingBankCard", call -> {
            State.Account account = call.account();
            String cardNum = call.required("cardNum").replace(" ", "");
            String holder = call.required("cardholderName");
            String bankName = call.required("bankName");
            String area = call.required("bankArea");
            synchronized (state) {
                if (account.authStatus == null || account.authStatus != 1) {
                    throw new StandInServer.ApiError(CODE_NOT_VERIFIED, "请先完成实名认证");
                }
                if (!holder.equals(account.authName)) {
                    throw new StandInServer.ApiError(CODE_BAD_CARD, "持卡人须为认证本人");
                }
                if (!state.walletPlatform.banks.contains(bankName)) {
                    throw new StandInServer.ApiError(CODE_BAD_CARD, "不支持该银行");
                }
                if (!cardNum.matches("\\d{12,19}")) {
                    throw new StandInServer.ApiError(CODE_BAD_CARD, "无效的银行卡号");
                }
                Wallet wallet = state.wallet(account);
                for (Card card : wallet.cards) {
                    if (card.cardNum.equals(cardNum)) {
                        throw new StandInServer.ApiError(CODE_BAD_CARD, "该银行卡已绑定");
                    }
                }
                Card card = new Card();
                card.id = state.walletPlatform.nextId();
                card.cardNum = cardNum;
                card.cardholderName = holder;
                card.bankName = bankName;
                card.bankArea = area;
                card.accountType = call.param("accountType");
                wallet.cards.add(card);
                return card(card);
            }
        });

        server.route("POST", "/v1\\.0/wallet/delBindingBank", call -> {
            State.Account account = call.account();
            synchronized (state) {
                Wallet wallet = state.wallet(account);
                wallet.cards.remove(card(wallet, call.required("bankId")));
            }
            return null;
        });

        server.route("GET", "/v1\\.0/config/getBankList", call -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            synchronized (state) {
                for (String bank : state.walletPlatform.banks) {
                    Map<String, Object> type = new LinkedHashMap<>();
                    type.put("keyValue", bank);
                    banks.add(type);
                }
            }
            return banks;
        });

        // Real-name verification.
        StandInServer.Handler showAuthen = call -> {
            State.Account account = call.account();
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (state) {
                answer.put("isAuthen", 1);
                answer.put("authen", authen(account));
            }
            return answer;
        };
        server.route("GET", "/v1\\.0/approve/person/showAuthen", showAuthen);
        server.route("POST", "/v1\\.0/approve/person/showAuthen", showAuthen);

        server.route("POST", "/v1\\.0/approve/person/generalAuthenication", call -> {
            State.Account account = call.account();
            String name = call.required("name");
            String pno = call.required("persno").toUpperCase();
            call.required("office");
            call.required("validdate");
            if (!validIdNumber(pno)) {
                throw new StandInServer.ApiError(CODE_BAD_ID, "身份证号无效");
            }
            synchronized (state) {
                account.authName = name;
                account.authPno = pno;
                account.authStatus = 1;
                return authen(account);
            }
        });

        // VIP services.
        server.route("GET", "/v1\\.0/valueAddedService/loadVipService", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (VipService service : state.walletPlatform.vipServices) {
                    Map<String, Object> vip = new LinkedHashMap<>();
                    vip.put("dmId", service.id);
                    vip.put("name", service.name);
                    vip.put("presentPrice", service.price);
                    list.add(vip);
                }
            }
            return list;
        });

        server.route("POST", "/v1\\.0/valueAddedServiceOrder/subSellerStoreOrder", call -> {
            State.Account account = call.account();
            long pgId = Long.parseLong(call.required("pgId"));
            synchronized (state) {
                for (VipService service : state.walletPlatform.vipServices) {
                    if (service.id == pgId) {
                        VipOrder order = new VipOrder();
                        order.id = state.walletPlatform.nextId();
                        order.accountId = account.dmId;
                        order.service = service;
                        state.walletPlatform.vipOrders.add(order);
                        Map<String, Object> answer = new LinkedHashMap<>();
                        answer.put("dmId", order.id);
                        answer.put("price", service.price);
                        return answer;
                    }
                }
            }
            throw new StandInServer.ApiError(CODE_UNKNOWN, "没有这个服务");
        });
    }

    private static List<Movement> movements(Wallet wallet, String ledger) {
        List<String> types = LEDGERS.get(ledger);
        List<Movement> list = new ArrayList<>();
        for (Movement m : wallet.movements) {
            if (types == null || types.contains(m.type)) {
                list.add(m);
            }
        }
        return list;
    }

    /** One row per day of the month with movements of the ledger, newest day first. */
    private static List<Map<String, Object>> monthRows(Wallet wallet, String ledger, String month) {
        TreeMap<String, Map<String, Object>> days = new TreeMap<>();
        double balance = 0;
        for (Movement m : wallet.movements) {
            balance += m.amount;
            List<String> types = LEDGERS.get(ledger);
            if ((types != null && !types.contains(m.type)) || !format(m.time, "yyyy-M").equals(month)) {
                continue;
            }
            String key = format(m.time, "yyyy-MM-dd");
            Map<String, Object> row = days.get(key);
            if (row == null) {
                row = new LinkedHashMap<>();
                long start = dayStart(m.time);
                row.put("dateTime", start);
                row.put("countDate", start);
                row.put("count", 0);
                row.put("amount", 0.0);
                row.put("incomeAmount", 0.0);
                row.put("consumeAmount", 0.0);
                row.put("withdrawAmount", 0.0);
                days.put(key, row);
            }
            row.put("count", (Integer) row.get("count") + 1);
            row.put("amount", round((Double) row.get("amount") + Math.abs(m.amount)));
            String sum = "withdraw".equals(m.type) ? "withdrawAmount" : m.amount >= 0 ? "incomeAmount" : "consumeAmount";
            row.put(sum, round((Double) row.get(sum) + Math.abs(m.amount)));
            row.put("balanceAmount", round(balance));
            row.put("message", label(m) + " " + row.get("count") + "笔");
        }
        return new ArrayList<>(days.descendingMap().values());
    }

    /** The movement as model.purse.BillDayDetail. */
    private static Map<String, Object> detail(Movement m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("amount", Math.abs(m.amount));
        row.put("status", 0);
        row.put("sourceType", sourceType(m));
        row.put("orderId", m.orderId == 0 ? "" : String.valueOf(m.orderId));
        row.put("saleOrdersId", m.orderId == 0 ? "" : String.valueOf(m.orderId));
        row.put("type", label(m));
        row.put("typeStr", label(m));
        row.put("textStr", m.note);
        row.put("createOn", m.time);
        row.put("predictDate", 0);
        return row;
    }

    /** The movement as model.Coin. */
    private static Map<String, Object> coin(Movement m) {
        Map<String, Object> coin = new LinkedHashMap<>();
        coin.put("billType", sourceType(m));
        coin.put("gloadNum", m.amount);
        coin.put("objnum", m.orderId == 0 ? "" : String.valueOf(m.orderId));
        coin.put("typeMes", m.note != null ? m.note : label(m));
        coin.put("crtime", m.time);
        coin.put("month", format(m.time, "yyyy年MM月"));
        return coin;
    }

    static int sourceType(Movement m) {
        switch (m.type) {
            case "recharge":
                return 1;
            case "withdraw":
                return 2;
            case "payment":
                return 3;
            case "refund":
                return 4;
            default:
                return m.amount >= 0 ? 1 : 3;
        }
    }

    static String label(Movement m) {
        switch (m.type) {
            case "recharge":
                return "充值";
            case "withdraw":
                return "提现";
            case "payment":
                return "订单支付";
            case "refund":
                return "退款";
            default:
                return m.note != null ? m.note : m.type;
        }
    }

    private static Map<String, Object> secondType(String text, int value) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("text", text);
        type.put("value", value);
        return type;
    }

    /** The card as model.CreditCard / BankInfo. */
    private static Map<String, Object> card(Card card) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dmId", card.id);
        map.put("bankName", card.bankName);
        map.put("cardNum", card.cardNum);
        map.put("cardholderName", card.cardholderName);
        return map;
    }

    private static Card card(Wallet wallet, String id) throws StandInServer.ApiError {
        for (Card card : wallet.cards) {
            if (String.valueOf(card.id).equals(id.trim())) {
                return card;
            }
        }
        throw new StandInServer.ApiError(CODE_BAD_CARD, "银行卡不存在");
    }

    private static double amount(String text) throws StandInServer.ApiError {
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(1, "参数错误: price");
        }
        if (!(amount > 0)) {
            throw new StandInServer.ApiError(1, "参数错误: price");
        }
        return amount;
    }

    /** What the source type holds must cover the amount. */
    private static void checkAvailable(State state, State.Account account, int sourceType, double price)
            throws StandInServer.ApiError {
        double available;
        switch (sourceType) {
            case 6:
                available = state.wallet(account).balance;
                break;
            case 4:
                available = account.runSubTotal;
                break;
            case 8:
                available = account.goldTotal;
                break;
            default:
                throw new StandInServer.ApiError(CODE_NOT_ENOUGH, "该类型没有可提现余额");
        }
        if (price > available + 1e-9) {
            throw new StandInServer.ApiError(CODE_NOT_ENOUGH, "可提现余额不足");
        }
    }

    /** Provinces (parent null) with their cities, or one province's cities; ids are positions (1-based, city 100*p+c). */
    /** The account's verification as model.UserPersonAuthInfo, null when it has none. */
    private static Map<String, Object> authen(State.Account account) {
        if (account.authStatus == null) {
            return null;
        }
        Map<String, Object> authen = new LinkedHashMap<>();
        authen.put("applyStatus", account.authStatus);
        authen.put("name", account.authName);
        authen.put("pno", account.authPno);
        return authen;
    }

    /** An 18-character ID number (GB 11643): 17 digits and the check character. */
    static boolean validIdNumber(String pno) {
        if (!pno.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (pno.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == pno.charAt(17);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
