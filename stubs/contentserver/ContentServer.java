// Stand-in for the game's content server behind MyApp.releaseUrl (the setting release_url): serves
// the files of one folder of this machine over HTTP on loopback, GET only, path = file path.
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
    private final HttpServer server;

    public ContentServer(File root, int port) throws IOException {
        File base = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                    && file.getPath().startsWith(base.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the folder to serve (default stubs/contentserver/files) and the port (8765). */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/contentserver/files");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new ContentServer(root, port).start();
        System.out.println("Serving " + root.getAbsolutePath() + " on http://localhost:" + port);
    }
}
