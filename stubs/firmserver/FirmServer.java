/*
 * Stand-in for the travel firm's HTTP JSON server, which can't be had here: a small working
 * replacement (JDK only) on 127.0.0.1. Drivers come from stubs/drivers.tsv (a header line of
 * column names, then one driver a line, tab-separated); accepted fuel entries are kept in memory
 * and logged on standard output.
 */
package firmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirmServer {
    static final String REFUSED = "{\"Data\":{\"Success\":0}}";

    /** Starts the server on 127.0.0.1 at port (0 takes a free one) and returns its base address. */
    public static String start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/drivers.tsv"));
        List<String> header = Arrays.asList(lines.get(0).split("\t"));
        List<String[]> drivers = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            drivers.add(line.split("\t"));
        }
        List<Map<String, String>> fuel = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ExampleApi/api/AlphaBeta", exchange -> {
            Map<String, String> q = query(exchange);
            String answer = REFUSED;
            for (String[] d : drivers) {
                if (d[0].equals(q.get("UserName")) && d[1].equals(q.get("Password")) && "2".equals(q.get("UserType"))) {
                    StringBuilder details = new StringBuilder();
                    for (int i = 2; i < header.size(); i++) {
                        details.append(i > 2 ? "," : "").append(json(header.get(i))).append(':').append(json(d[i]));
                    }
                    answer = "{\"Data\":{\"Success\":1,\"DataDetails\":[{" + details + "}]}}";
                }
            }
            reply(exchange, answer);
        });
        server.createContext("/FleetAPI/api/AlphaBeta", exchange -> {
            Map<String, String> q = query(exchange);
            int driverColumn = header.indexOf("DRIVER_MST_ID");
            boolean known = drivers.stream().anyMatch(d -> d[driverColumn].equals(q.get("DRIVER_MST_ID")));
            boolean valid = known && !q.getOrDefault("date", "").isEmpty()
                    && Arrays.asList("7", "8", "9").contains(q.get("Fuel_ID"))
                    && Arrays.asList("5", "6").contains(q.get("modeOfPayment"));
            try {
                Double.parseDouble(q.get("noOfLiter"));
                Double.parseDouble(q.get("rate"));
                Double.parseDouble(q.get("meterreading"));
            } catch (RuntimeException e) {
                valid = false;
            }
            if (valid) {
                fuel.add(q);
                System.out.println("FirmServer: fuel entry " + fuel.size() + " kept: " + q);
            }
            reply(exchange, valid ? "{\"Data\":{\"Success\":1}}" : REFUSED);
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
