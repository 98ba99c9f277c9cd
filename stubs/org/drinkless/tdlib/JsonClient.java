// Stand-in for the TDLib JSON client (org.drinkless.tdlib.JsonClient) and the chat server behind it: every client
// is one session of a small in-memory server kept in this process; answers and updates are JSON strings as in TDLib.
package org.drinkless.tdlib;

public final class JsonClient {

    private JsonClient() {
    }

    public static long create() {
        return TdServer.get().createSession();
    }

    public static void send(long client, String request) {
        TdSession session = TdServer.get().session(client);
        if (session != null) {
            session.send(request);
        }
    }

    /** The next answer or update for this client, or null when nothing arrives in time. */
    public static String receive(long client, double timeoutSeconds) {
        TdSession session = TdServer.get().session(client);
        return session == null ? null : session.receive(timeoutSeconds);
    }

    public static String execute(long client, String request) {
        return TdSession.execute(request);
    }

    public static void destroy(long client) {
        TdServer.get().destroySession(client);
    }

    /** The last login code the server made for this phone number (no SMS can be sent here), or null. */
    public static String lastCodeFor(String phone) {
        TdServer server = TdServer.get();
        synchronized (server) {
            return server.codes.get(TdSession.digits(phone));
        }
    }

    /** Puts money (yuan) into the user's wallet, as a recharge would: there is no payment channel here, so only a
     *  test's own call does this. */
    public static void deposit(long userId, double yuan) {
        TdServer server = TdServer.get();
        synchronized (server) {
            server.pay.deposit(userId, Math.round(yuan * 100));
        }
    }
}
