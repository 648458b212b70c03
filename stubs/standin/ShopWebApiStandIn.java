// Stand-in for the shop's web API (not part of this project), for the start and the tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the shop's web API, which is not part of this project: a small HTTP server on this
 * machine's loopback address that holds the offers of stubs/offers.json, answers the offers list from
 * them, marks an offer added or removed by its PLU code, and serves the offers' images from
 * stubs/images. An unknown PLU code answers 404.
 */
public class ShopWebApiStandIn {
    private final HttpServer server;
    private final JsonArray specials;

    public ShopWebApiStandIn() throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs/offers.json")), StandardCharsets.UTF_8);
        specials = new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("Specials");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/GetJustForYouSpecials", exchange -> answer(exchange, 200, "application/json", list()));
        server.createContext("/AddSpecialToCart", exchange -> setInCart(exchange, "true"));
        server.createContext("/RemoveSpecialFromCart", exchange -> setInCart(exchange, "false"));
        server.createContext("/Images/", exchange -> {
            Path image = Paths.get("stubs/images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            answer(exchange, 200, "image/png", Files.readAllBytes(image));
        });
        server.start();
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The offers as they stand now, each image path made a full URL on this server. */
    private synchronized byte[] list() {
        String baseUrl = baseUrl();
        JsonArray shown = new JsonArray();
        for (JsonElement special : specials) {
            JsonObject offer = new JsonObject();
            for (Map.Entry<String, JsonElement> field : special.getAsJsonObject().entrySet()) {
                offer.add(field.getKey(), field.getValue());
            }
            offer.addProperty("ImagePath", baseUrl + special.getAsJsonObject().get("ImagePath").getAsString());
            shown.add(offer);
        }
        JsonObject response = new JsonObject();
        response.add("Specials", shown);
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }

    private synchronized void setInCart(HttpExchange exchange, String inCart) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String pluCode = null;
        for (String pair : form.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue[0].equals("PLUCode") && nameAndValue.length == 2) {
                pluCode = URLDecoder.decode(nameAndValue[1], "UTF-8");
            }
        }
        for (JsonElement special : specials) {
            JsonObject offer = special.getAsJsonObject();
            if (offer.get("PLUCode").getAsString().equals(pluCode)) {
                offer.addProperty("IsInCart", inCart);
                answer(exchange, 200, "application/json", offer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        answer(exchange, 404, "text/plain", ("Unknown PLU code " + pluCode).getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
