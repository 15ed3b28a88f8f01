// Stand-in for the Google web endpoints (Apps Script web app, Static Maps): a loopback HTTP server.
package webstandin;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import standin.StandIn;

// A plain socket server: com.sun.net.httpserver refuses the unencoded '|' of Static Maps URLs.
public final class WebStandIn {
    /** Starts the server on a free loopback port and returns its base URL. */
    public static String start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (Exception e) {
                    if (server.isClosed()) return;
                }
            }
        }, "WebStandIn");
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    // POST appends the JSON body as one line to <standin dir>/sheet_rows.jsonl; GET answers a plain PNG of size=WxH.
    private static void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] request = line(in).split(" ");
        int length = 0;
        for (String header; !(header = line(in)).isEmpty(); ) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        byte[] body = in.readNBytes(length), reply;
        String type;
        if (request[0].equals("POST")) {
            String row = new String(body, StandardCharsets.UTF_8).replaceAll("[\r\n]", "") + "\n";
            synchronized (WebStandIn.class) {
                Files.write(StandIn.file("sheet_rows.jsonl").toPath(), row.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            // Always a fixed success reply with status 200, whereas a real Apps Script web app
            // returns its script's output after a redirect.
            reply = "{\"result\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            // Only size is read; other Static Maps parameters are ignored, so no map is drawn.
            Matcher size = Pattern.compile("[?&]size=(\\d+)x(\\d+)").matcher(request[1]);
            boolean asked = size.find();
            // A missing size gives 640x640 here, where Static Maps rejects the request.
            int width = asked ? Integer.parseInt(size.group(1)) : 640, height = asked ? Integer.parseInt(size.group(2)) : 640;
            int[] pixels = new int[width * height];
            Arrays.fill(pixels, 0xE5E3DF);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply = png.toByteArray();
            type = "image/png";
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + reply.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }
}
