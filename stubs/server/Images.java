/* Part of the shop server's stand-in (see ShopServer): the files it serves itself. Placeholder
 * images are plain solid-colour PNGs drawn at start, one colour per kind (seed "images"), at
 * /img/KIND.png. It also plays the image bucket that /init/init points the app's uploads at: a PUT
 * of bytes to any other path stores them, and a GET of that path returns them. */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Images {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new HashMap<>();

    Images(JsonObject colours) throws IOException {
        for (String kind : colours.keySet()) {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(colours.get(kind).getAsString()).getRGB();
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            files.put("/img/" + kind + ".png", png.toByteArray());
        }
    }

    /** Answers a request no endpoint took; false when it isn't a file request either. */
    boolean serve(Req req, HttpExchange ex) throws IOException {
        if ("PUT".equals(req.method)) {
            if (req.bytes.length == 0) {
                return false;
            }
            files.put(req.path, req.bytes);
            types.put(req.path, ex.getRequestHeaders().getFirst("Content-Type"));
            System.out.println("[shop] stored " + req.path + " (" + req.bytes.length + " bytes)");
            ex.sendResponseHeaders(200, -1);
            return true;
        }
        byte[] data = files.get(req.path);
        if (data == null || !("GET".equals(req.method) || "HEAD".equals(req.method))) {
            return false;
        }
        String type = types.get(req.path);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "image/png");
        ex.sendResponseHeaders(200, "HEAD".equals(req.method) ? -1 : data.length);
        if (!"HEAD".equals(req.method)) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        return true;
    }
}
