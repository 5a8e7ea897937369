// Backend replacement for tests and the start (compiled with the tests only): the one shared test
// helper. It starts one BackendServer per JVM on first use, points the app at it through the system
// properties wyc.host (HTTP origin) and wyc.socket (socket.io origin), and hands the server to tests,
// which read it (lastSmsCode, driverByPhone, order...) and act as passenger and platform on it.
package stubs.backend;

public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            System.setProperty("java.awt.headless", "true");
            BackendServer s = new BackendServer();
            try {
                s.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            System.setProperty("wyc.host", s.origin());
            System.setProperty("wyc.socket", s.socketOrigin());
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
            server = s;
        }
        return server;
    }
}
