// Part of the stand-in backend (see StandInServer): the accounts, tokens, SMS codes and uploaded files
// it keeps in memory.
package server;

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
        public String headimg;
        public int sex;
        public String signat;
        public String account;
        public String contactPhone;
        public String company;
        public String invitationCode;
        public String token;
        /** 1 until the profile is completed after registering, then 2. */
        public int steps = 1;
    }

    public final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    /** The last SMS code "sent" to each phone; only that code is accepted. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Uploaded files by their path under /files/. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 10001;

    public synchronized Account byToken(String token) {
        return token == null ? null : accountsByToken.get(token);
    }

    public synchronized Account newAccount(String phone, String pwd) {
        Account account = new Account();
        account.dmId = nextId++;
        account.phone = phone;
        account.pwd = pwd;
        accountsByPhone.put(phone, account);
        return account;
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

    /** Forgets everything, so that each test starts from an empty backend. */
    public synchronized void reset() {
        accountsByPhone.clear();
        accountsByToken.clear();
        smsCodes.clear();
        files.clear();
        nextId = 10001;
    }
}
