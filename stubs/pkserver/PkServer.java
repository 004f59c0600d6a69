/**
 * Stand-in for the PK server, not the real one: POST /order/create makes an order from the form
 * body, on localhost at the port given.
 */
package pkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PkServer {
    private static final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/order/create", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            Map<String, Object> answer = new HashMap<>();
            if (form.get("product_id") == null) {
                answer.put("code", 400);
                answer.put("msg", "product_id is missing");
            } else {
                Map<String, String> order = new HashMap<>();
                order.put("order_sn", "PK" + lastOrder.incrementAndGet());
                order.put("amount", form.get("amount"));
                order.put("product_id", form.get("product_id"));
                order.put("product_name", form.get("product_name"));
                answer.put("code", 200);
                answer.put("msg", "order created");
                answer.put("data", order);
            }
            byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
