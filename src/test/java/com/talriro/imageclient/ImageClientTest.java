/*
 * Runs the image and report screens under Robolectric against a local HTTP server started by
 * TalriroServer. The image test logs in, uploads two pictures, makes the web page's bridge ask for
 * them, opens the image screen from the intent that follows and checks position text and bitmap;
 * the report tests open the report screen directly. Native graphics make PNG encoding and decoding
 * real, and the paused looper runs main-thread work only when waitFor idles it.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image screen, opened by the web page, on pictures the server stand-in keeps, and the report screen on the
 * reports the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageClientTest {
    @Test
    public void imageScreenShowsThePagesImagesAndStepsThroughThem() throws Exception {
        TalriroServer.start();
        // Logs in with no token and takes the authentication field of the answer; post sends it
        // back as a header of that name on each upload.
        String token = post("/user/account/login.json", "application/json",
                "{\"mobile\":\"13800000000\",\"password\":\"demo123\"}".getBytes(StandardCharsets.UTF_8), null)
                .getString("authentication");
        // Square PNGs of 10 and 20 px, so the width of the bitmap on screen tells which one is
        // showing.
        String small = upload(token, png(10)), large = upload(token, png(20));
        // the web page asks for its pictures through the bridge's showImage
        WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class, WebShareActivity.createIntent(
                RuntimeEnvironment.getApplication(), TalriroServer.baseUrl() + "/h5/report", false, 0)).setup().get();
        WebView page = web.findViewById(com.talvetor.talriro.R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // These two URL loads reach the page's WebViewClient as the bridge's own would: a queue
        // signal, then the queue itself, a JSON array with one showImage message listing both
        // upload addresses with index 1.
        client.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + Uri.encode(new JSONArray().put(new JSONObject()
                .put("handlerName", "showImage").put("data", "{\"images\":[\"" + small + "\",\"" + large
                        + "\"],\"index\":1,\"mode\":1}")).toString()));
        // Robolectric records started activities without launching them, so the test builds
        // ImageActivity itself from the recorded intent.
        Intent shown = shadowOf(web).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ImageActivity.class, shown).setup().get();
        ImageView image = activity.findViewById(ViewIds.ivImg);
        TextView position = activity.findViewById(ViewIds.tvInfo_lt);

        // Index 1 counts from zero: the second of two pictures, shown as 2/2.
        assertEquals("2/2", position.getText().toString());
        // The bitmap may not be in place when setup returns, so the test polls until the 20 px
        // picture is shown.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 20);

        // From 2/2 a click on btnextframe gives 1/2, and the 10 px picture follows.
        activity.findViewById(ViewIds.btnextframe).performClick();
        assertEquals("1/2", position.getText().toString());
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 10);
    }

    /** The report screen asks its default report address, the server stand-in, for a seeded report's exam. */
    @Test
    public void reportScreenShowsTheRecordOfTheExam() throws Exception {
        Activity activity = startReport("PR901", "EX9011");
        TextView dept = activity.findViewById(ViewIds.rpt_dept);
        // The department line is filled once the report arrives; after that the other fields are
        // checked as well.
        waitFor(() -> dept.getText().length() > 0);

        assertEquals("PR901", ((TextView) activity.findViewById(ViewIds.rpt_name)).getText().toString());
        assertEquals("申请科室: 放射科", dept.getText().toString());
        assertEquals("审核: 赵医生    12-06 11:00", ((TextView) activity.findViewById(ViewIds.rpt_auditdoc)).getText().toString());
    }

    @Test
    public void reportScreenSaysSoWhenNoRecordMatches() throws Exception {
        startReport("PR404", "EX9011");
        // PR404 matches no seeded record, so the screen shows a toast instead; the test waits for
        // any toast, then checks its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未查询到检查报告", ShadowToast.getTextOfLatestToast());
    }

    private static byte[] png(int size) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank ARGB square; the quality 100 has no effect because PNG is lossless.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Uploads a picture to the server stand-in as the app does; answers its address there. */
    private static String upload(String token, byte[] data) throws Exception {
        // A boundary unique to this call, which the body's closing line repeats with two trailing
        // dashes.
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // One part, named upload, holding the bytes as p.png of type image/png.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"p.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return post("/common/upload.json", "multipart/form-data; boundary=" + boundary, body.toByteArray(), token)
                .getString("url");
    }

    private static JSONObject post(String path, String type, byte[] body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TalriroServer.baseUrl() + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        if (token != null) {
            // Login sends no token; the uploads send the one login returned.
            connection.setRequestProperty("authentication", token);
        }
        // Closing the output stream ends the request body before the answer is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws on an error status, failing the test there; a successful body must
        // be one JSON object.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private Activity startReport(String reportId, String examId) {
        TalriroServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_REPORT_ID, reportId)
                .putExtra(ReportActivity.EXTRA_EXAM_ID, examId);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of idling the main looper, checking and sleeping 25 ms, about 5 s in
        // all, before a last check fails with "timed out".
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }
}
