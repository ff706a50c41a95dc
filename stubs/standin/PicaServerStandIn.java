/*
 * Stand-in for the download server of the items screen (MyPicaActivity), which can't be had
 * here: a small HTTP server that serves a folder of item files, one sub folder per branch
 * (PIPS, Backgrounds, Stickers), previews in <branch>/preview/<name>.jpg.
 * - token?appid=...             a new token, as a JSON string
 * - pic?branch=...&type=png     with "Authorization: Bearer <token>": the Info list of that branch
 *                               (leaf names from the folder: PIPS items by their _p.png file,
 *                               others by their .png file), 401 for an unknown token
 * - /app/BlurMaster/<branch>/.. the files and previews themselves
 * The app names its hosts (pica.example, assets-host.example); useAsProxy points the JVM's HTTP
 * proxy settings, which OkHttp and Glide's URL loader follow, at this server.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PicaServerStandIn {
    private final File root;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public PicaServerStandIn(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        if (path.endsWith("/token")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            send(exchange, 200, ("\"" + token + "\"").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/pic")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !tokens.contains(auth.replace("Bearer ", ""))) {
                send(exchange, 401, new byte[0]);
                return;
            }
            String branch = query.get("branch");
            Map<String, Object> info = new HashMap<>();
            info.put("Branch", branch);
            info.put("Version", 1);
            info.put("Leaves", leaves(branch));
            Map<String, Object> body = Collections.singletonMap("Info", Collections.singletonList(info));
            send(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/app/BlurMaster/")) {
            File file = new File(root, path.substring("/app/BlurMaster/".length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private List<String> leaves(String branch) {
        String suffix = "PIPS".equals(branch) ? "_p.png" : ".png";
        List<String> names = new ArrayList<>();
        String[] files = new File(root, branch).list();
        for (String file : files == null ? new String[0] : files) {
            if (file.endsWith(suffix)) {
                names.add(file.substring(0, file.length() - suffix.length()));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
