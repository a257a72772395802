// Part of the stand-in backend (see StandInServer): log in, register, passwords, profile, log out.
package server;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer server) {
    }
}
