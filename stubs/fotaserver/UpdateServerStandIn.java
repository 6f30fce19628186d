package fotaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the firmware-update server (a server, not rebuilt): an HTTP server on a loopback
 * port of this machine. Its version file answers the agent's check ("version.xml?version=..."):
 * "noupdate" unless it was given a firmware file whose version differs from the one the earbuds
 * run, and then the offer (version, size, download address, what is new); it serves that file.
 * The agent reaches it through the TORRITIX_SERVER_URL setting, which getUrl() gives.
 */
public final class UpdateServerStandIn {
    private final HttpServer server;
    private volatile Path firmware;
    private volatile String version;
    private volatile String details;
    /** Version checks and downloads answered. */
    public volatile int checks;
    public volatile int downloads;

    public UpdateServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/firmware/version.xml", this::onCheck);
        server.createContext("/firmware/update.bin", this::onDownload);
        server.start();
    }

    /** The address the agent's setting points at. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/firmware/";
    }

    /** Offers this firmware file as the given version, with its notes. */
    public void offer(Path firmware, String version, String details) {
        this.firmware = firmware;
        this.version = version;
        this.details = details;
    }

    public void stop() {
        server.stop(0);
    }

    private void onCheck(HttpExchange exchange) throws IOException {
        checks++;
        String running = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("version=")) {
                running = URLDecoder.decode(pair.substring(8), "UTF-8");
            }
        }
        String body;
        if (firmware == null || version.equals(running)) {
            body = "<noupdate/>";
        } else {
            body = "<update version=\"" + version + "\" size=\"" + Files.size(firmware) + "\" url=\"" + getUrl()
                    + "update.bin\">" + details + "</update>";
        }
        reply(exchange, body.getBytes(StandardCharsets.UTF_8));
    }

    private void onDownload(HttpExchange exchange) throws IOException {
        if (firmware == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        downloads++;
        reply(exchange, Files.readAllBytes(firmware));
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
