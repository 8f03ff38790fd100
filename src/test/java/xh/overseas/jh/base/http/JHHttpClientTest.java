/*
 * Posts a form value full of reserved characters through JHHttpClient to a local JDK HttpServer.
 * The test checks both the callback and the decoded body. The server keeps the raw body and
 * answers a code-0 JSON, whose data the client passes to success. The latch holds the test until
 * either callback fires.
 */
package xh.overseas.jh.base.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JHHttpClientTest {

    @Test
    public void formValuesReachTheServerWhole() throws Exception {
        final String[] body = new String[1];
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"code\":0,\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[1];
        HashMap<String, Object> data = new HashMap<>();
        // The ampersand, equals sign, plus, percent and non-ASCII letter would each split or
        // change the value if it went out unencoded.
        data.put("role_name", "Ann & Bo=1+2 50% Zoë");
        try {
            JHHttpClient.post("http://127.0.0.1:" + server.getAddress().getPort() + "/role", data, new JHHttpCallback() {
                @Override
                public void success(String _data) {
                    result[0] = "success:" + _data;
                    done.countDown();
                }

                @Override
                public void error(String _error) {
                    result[0] = "error:" + _error;
                    done.countDown();
                }
            });
            // Waits at most 10 seconds; on a timeout result[0] stays null and the assertion below
            // fails.
            done.await(10, TimeUnit.SECONDS);
        } finally {
            // Stopped in finally so that a failing post still releases the port.
            server.stop(0);
        }
        assertEquals("success:ok", result[0]);
        HashMap<String, String> received = new HashMap<>();
        // The body is split into pairs on each ampersand and then on the first equals sign, and
        // each side is URL-decoded as UTF-8, so the value must come back whole.
        for (String pair : body[0].split("&")) {
            String[] kv = pair.split("=", 2);
            received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        assertEquals("Ann & Bo=1+2 50% Zoë", received.get("role_name"));
    }
}
