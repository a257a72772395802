// Part of the stand-in backend (see StandInServer): the wallet totals that the Me tab shows.
//
// State: the totals of each State.Account (goldTotal, consumeTotal, runSubTotal, reimburseTotal; yuan, 0 for a
// new account).
// Endpoint: POST /v1.0/userwallet/getUserWalletByUserId   model.UserPurseInfo of the token's account.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class WalletApi {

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
    }
}
