// Stand-in for Alipay's card-BIN lookup (https://ccdcapi.alipay.com/validateAndCacheCardInfo.json) and bank logos (https://apimg.alipay.com/combo.png) on 127.0.0.1:443.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A card number is validated when it passes the Luhn check and starts with a prefix of
 * cardbin.txt (prefix, bank code, card type DC/CC/SCC/PC). The hosts file points the service's
 * hosts at 127.0.0.1; its certificate (card.p12) is the test JVM's trust store (pom argLine).
 */
final class CardInfo {
    static final int PORT = 443;
    private static final String PASSWORD = "changeit";

    private final Map<String, String[]> bins = new LinkedHashMap<>();

    private CardInfo(Path dir) throws IOException {
        for (String line : Files.readAllLines(dir.resolve("cardbin.txt"), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 3 && !line.startsWith("#")) bins.put(p[0], new String[]{p[1], p[2]});
        }
    }

    static void start(Path dir, java.util.concurrent.Executor executor) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("card.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        CardInfo card = new CardInfo(dir);
        s.createContext("/validateAndCacheCardInfo.json", card::validate);
        s.createContext("/combo.png", card::logo);
        s.setExecutor(executor);
        s.start();
    }

    private void validate(HttpExchange ex) throws IOException {
        String cardNo = query(ex).getOrDefault("cardNo", "");
        JsonObject o = new JsonObject();
        String[] bin = null;
        for (Map.Entry<String, String[]> e : bins.entrySet()) {
            if (cardNo.startsWith(e.getKey())) bin = e.getValue();
        }
        boolean valid = bin != null && luhn(cardNo);
        if (valid) {
            o.addProperty("bank", bin[0]);
            o.addProperty("cardType", bin[1]);
        }
        JsonArray messages = new JsonArray();
        if (!valid) {
            JsonObject m = new JsonObject();
            m.addProperty("errorCodes", bin == null ? "CARD_BIN_NOT_MATCH" : "CARD_NUMBER_INVALID");
            m.addProperty("name", "cardNo");
            messages.add(m);
        }
        o.addProperty("key", cardNo);
        o.add("messages", messages);
        o.addProperty("validated", valid);
        o.addProperty("stat", "ok");
        send(ex, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A small logo: the bank code on a plain background. */
    private void logo(HttpExchange ex) throws IOException {
        // Draws the bank code as text on a white image, where Alipay's service returns the bank's
        // own logo picture.
        String bank = query(ex).getOrDefault("t", "");
        BufferedImage img = new BufferedImage(96, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 32);
        g.setColor(new Color(0x1677FF));
        g.drawString(bank, 8, 21);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    static boolean luhn(String digits) {
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = digits.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = digits.charAt(i) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
