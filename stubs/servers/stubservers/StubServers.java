/*
 * Starts the replacements of the app's servers on this machine, for the tests and the start: the
 * sync server (SyncServer) and the directions server (DirectionsServer), on one loopback port. The
 * app's URLs stay as they are; the JVM's http.proxyHost and http.proxyPort settings send its
 * requests here.
 */
package stubservers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

public class StubServers {

    private static HttpServer server;

    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/sync/syncmastervalues", new SyncServer(Paths.get("stubs/servers/sync-store.json")));
            server.createContext("/maps/api/directions/xml", new DirectionsServer());
            server.start();
        }
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
