// Part of the stand-in backend (see StandInServer): server time and the splash image.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class ConfigApi {

    private ConfigApi() {
    }

    static void register(StandInServer server) {
        State state = server.state;

        // The data is the time itself (ms), which the app reads with Long.parseLong.
        server.route("GET", "/v1\\.0/config/getServerTime", call -> System.currentTimeMillis());

        // services/SplashService reads "keyValue" (the image URL) and downloads it.
        server.route("GET", "/v1\\.0/config/getStartAndroidImg", call -> {
            String type = call.required("type");
            if (!type.matches("\\d{1,3}")) {
                throw new StandInServer.ApiError(1, "参数错误: type");
            }
            String path = "config/start-android-" + type + ".png";
            synchronized (state) {
                if (state.file(path) == null) {
                    state.putFile(path, splashImage(Integer.parseInt(type)));
                }
            }
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("type", Integer.parseInt(type));
            image.put("keyValue", FilesApi.fileUrl(call, path));
            return image;
        });
    }

    /** A small portrait PNG: a coloured field with a lighter band, its colour set by the type. */
    static byte[] splashImage(int type) throws IOException {
        BufferedImage image = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((type * 0.17f) % 1f, 0.6f, 0.9f));
        g.fillRect(0, 0, 72, 128);
        g.setColor(Color.WHITE);
        g.fillRect(0, 56, 72, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
