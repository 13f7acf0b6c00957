package unnamed;

import com.telnedor.storeserver.StoreServer;

import java.io.File;

/** Starts the store server stand-in once and points the host's store API (host.store.endpoint) at it. */
public class StoreStandIn {
    private static StoreServer server;

    public static synchronized StoreServer server() throws Exception {
        if (server == null) {
            server = new StoreServer(new File(System.getProperty("store.stub.dir", "stubs/com/telnedor/storeserver")), 0);
            System.setProperty("host.store.endpoint", server.endpoint());
        }
        return server;
    }
}
