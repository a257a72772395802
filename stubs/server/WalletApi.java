// Part of the stand-in backend (see StandInServer): the wallet totals that the Me tab shows, and each account's
// wallet with its payment password.
//
// State: the totals of each State.Account (goldTotal, consumeTotal, runSubTotal, reimburseTotal; yuan, 0 for a
// new account); State.wallet(account): balance, payPassword (as the app sends it: the SHA-256 hex of the six
// digits), movements.
// Endpoints:
//   POST /v1.0/userwallet/getUserWalletByUserId   model.UserPurseInfo of the token's account.
//   POST /v1.0/wallet/sendPayPwdCode              "sends" an SMS code to the account's phone.
//   POST /v1.0/userwallet/verificationCode        code: checks it against the code last sent (keeps it).
//   POST /v1.0/wallet/setPayPwd                   pwd, authCode: uses the code up and sets the payment password.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletApi {

    /** An account's wallet: its balance (yuan), payment password (null: not set) and movements, oldest first. */
    public static class Wallet {
        public double balance;
        public String payPassword;
        public final List<Movement> movements = new ArrayList<>();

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

    private WalletApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/v1\\.0/userwallet/getUserWalletByUserId", call -> {
            State.Account account = call.account();
            Map<String, Object> purse = new LinkedHashMap<>();
            synchronized (server.state) {
                purse.put("goldTotalAmount", account.goldTotal);
                purse.put("consumeTotalAmount", account.consumeTotal);
                purse.put("runSubTotalAmount", account.runSubTotal);
                purse.put("reimburseTotalAmount", account.reimburseTotal);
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
    }
}
