/*
 * Stand-in for the server of the platform's upgrade packages: an HTTP server on 127.0.0.1 that
 * serves the files of one folder, so a version check's downloadURL can name
 * http://127.0.0.1:<port>/<file>. Start it with
 * mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=upgradeserver.UpgradeServer -Dexec.args="<folder> <port>"
 */
package upgradeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpgradeServer implements Closeable {
    private final HttpServer server;

    /** Port 0 takes a free one. */
    public UpgradeServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpgradeServer server = new UpgradeServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at http://127.0.0.1:" + server.getPort() + "/");
    }
}
