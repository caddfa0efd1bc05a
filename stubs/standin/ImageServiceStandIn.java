// Stand-in for the image service behind ImageUploader (a renderer, not rebuilt): a small HTTP server on
// this machine. It reads the multipart "style", "room" and "image" parts and answers a JPEG made from the
// uploaded image, tinted with a colour of the style and lightened by the room; status 400 when a part is
// missing or the image can't be read.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageServiceStandIn {
    private final HttpServer server;

    /** Starts on a free port of the loopback address. */
    public ImageServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address ImageUploader posts to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/request.php?action=processImage";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] answer = null;
        if ("POST".equals(exchange.getRequestMethod()) && type != null && type.contains("boundary=")) {
            Map<String, byte[]> parts = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            if (parts.containsKey("style") && parts.containsKey("room") && parts.containsKey("image")) {
                answer = redesign(parts.get("image"), text(parts.get("style")), text(parts.get("room")));
            }
        }
        if (answer == null) {
            byte[] message = "style, room and image parts are required".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, message.length);
            exchange.getResponseBody().write(message);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private static String text(byte[] part) {
        return new String(part, StandardCharsets.UTF_8).trim();
    }

    /** Parts by name; each part's value is what follows its blank header line, up to the next boundary. */
    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    int valueStart = headersEnd + 4;
                    int valueEnd = next - 2; // the CRLF before the boundary
                    byte[] value = new byte[Math.max(0, valueEnd - valueStart)];
                    System.arraycopy(body, valueStart, value, 0, value.length);
                    parts.put(name, value);
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The uploaded image blended half-way with the style's colour; null when the image can't be read. */
    static byte[] redesign(byte[] jpeg, String style, String room) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (source == null) return null;
        int styleId;
        int roomIndex;
        try {
            styleId = Integer.parseInt(style);
            roomIndex = Integer.parseInt(room);
        } catch (NumberFormatException e) {
            return null;
        }
        Color tint = Color.getHSBColor((styleId % 23) / 23f, 0.7f, 0.6f + (roomIndex % 8) * 0.05f);
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                Color c = new Color(source.getRGB(x, y));
                result.setRGB(x, y, new Color((c.getRed() + tint.getRed()) / 2, (c.getGreen() + tint.getGreen()) / 2,
                        (c.getBlue() + tint.getBlue()) / 2).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(result, "jpg", out);
        return out.toByteArray();
    }

    /** Runs the stand-in on its own until stopped: prints its URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(new ImageServiceStandIn().url());
    }
}
