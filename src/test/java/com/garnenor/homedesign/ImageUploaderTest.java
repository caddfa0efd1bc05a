/*
 * Tests ImageUploader.uploadImageThrottled against an HttpServer on the loopback address, whose
 * URL goes into the property the uploader reads. Each call uploads a blank bitmap with style 116
 * and room 3. The server keeps every raw request body and answers with an 8x8 JPEG under a status
 * code the test can change. The tests split the multipart body to check its fields and the size of
 * the scaled image. They also advance the main looper to check the throttle, and check that a
 * refused request reaches the callback with no image.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The upload rules: scaling, the multipart body, the throttle, and a service that refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploaderTest {
    private HttpServer server;
    /**
     * The handler runs on the server's thread while the test reads, so a copy-on-write list keeps
     * those reads and writes apart.
     */
    private final List<byte[]> bodies = new CopyOnWriteArrayList<>();
    /**
     * The handler reads this field for each request, so a test must set it before it uploads.
     */
    private int status = 200;
    private Bitmap received;
    /**
     * Set together with received, so a callback that delivers null can still be detected.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        // Port 0 lets the system pick any free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestBody().readAllBytes());
            Bitmap answer = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            answer.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The response length is the exact JPEG size, sent before the body is written.
            exchange.sendResponseHeaders(status, jpeg.size());
            exchange.getResponseBody().write(jpeg.toByteArray());
            exchange.close();
        });
        server.start();
        // The URL uses the port that was actually bound and ends in "/", which matches the context
        // created above.
        System.setProperty("homedesign.imageServiceUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        // stop(0) returns without waiting. Clearing the property keeps later tests from reaching a
        // stopped server.
        server.stop(0);
        System.clearProperty("homedesign.imageServiceUrl");
    }

    private void upload(int width, int height) {
        new ImageUploader().uploadImageThrottled(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888),
                StyleItem.findStyleById(116), 3, "img_1.jpg", bitmap -> {
                    received = bitmap;
                    answered = true;
                });
    }

    @Test
    public void landscapePhotoIsScaledTo512HighAndPostedWithStyleAndRoom() throws Exception {
        upload(1000, 750);
        AppFlow.waitFor(() -> received != null, 10000);

        // ISO-8859-1 maps each byte to exactly one char, so string indexes equal byte offsets into
        // the body, which are used to cut out the JPEG.
        String body = new String(bodies.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"style\"\r\n\r\n116\r\n"));
        assertTrue(body.contains("name=\"room\"\r\n\r\n3\r\n"));
        assertTrue(body.contains("name=\"image\"; filename=\"img_1.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"));
        // 14 is the length of "image/jpeg\r\n\r\n" (10 + 4). The image bytes run from there up to
        // the last "\r\n--" before the closing boundary.
        int start = body.indexOf("image/jpeg\r\n\r\n") + 14;
        Bitmap sent = BitmapFactory.decodeByteArray(bodies.get(0), start, body.lastIndexOf("\r\n--") - start);
        // For this 1000x750 photo, the shorter side becomes 512 and the longer side 680.
        assertEquals(680, sent.getWidth());
        assertEquals(512, sent.getHeight());
        assertTrue(body.endsWith("--\r\n"));
    }

    @Test
    public void portraitPhotoIsScaledTo512Wide() throws Exception {
        upload(750, 1000);
        AppFlow.waitFor(() -> received != null, 10000);
        String body = new String(bodies.get(0), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("image/jpeg\r\n\r\n") + 14;
        Bitmap sent = BitmapFactory.decodeByteArray(bodies.get(0), start, body.lastIndexOf("\r\n--") - start);
        assertEquals(512, sent.getWidth());
        assertEquals(680, sent.getHeight());
    }

    @Test
    public void aSecondUploadWithinTenSecondsWaitsForTheRestOfThem() throws Exception {
        // The first upload completes, then a second one starts at once. After 500 ms of real time
        // and 5 s of looper time, still only one body has arrived. Another 5 s, for 10 s in all,
        // lets the second request go out.
        upload(64, 64);
        AppFlow.waitFor(() -> received != null, 10000);
        // received is cleared so that the wait below can only be met by the second answer.
        received = null;
        upload(64, 64);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, bodies.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppFlow.waitFor(() -> received != null, 10000);
        assertEquals(2, bodies.size());
    }

    @Test
    public void aRefusedUploadEndsWithNoImage() throws Exception {
        status = 400;
        upload(64, 64);
        // The wait is on answered, because received stays null. Exactly one body shows that the
        // refused request was not sent again.
        AppFlow.waitFor(() -> answered, 10000);
        assertNull(received);
        assertEquals(1, bodies.size());
    }
}
