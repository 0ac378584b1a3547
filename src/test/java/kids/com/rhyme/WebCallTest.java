/*
 * Runs four BaseCustomAsyncClass calls in turn against a LocalServer: a GET of JSON, a POST with a
 * JSON body, a GET of a missing path and a GET of plain text. Each callback is recorded as "status
 * response": JSON answers give status 0 with the body, the missing path gives "1 null", and the
 * text answer reaches no callback although its request is made.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;

/** Web calls through BaseCustomAsyncClass and API. */
@RunWith(RobolectricTestRunner.class)
public class WebCallTest {

    @Test
    public void answersReachTheCallbackByKind() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/json", "{\"ok\":true}");
            server.answers.put("/text", "plain text");
            final List<String> calls = new ArrayList<>();
            BasicCallBack callBack = new BasicCallBack() {
                @Override
                public void callBack(int status, Object response) {
                    calls.add(status + " " + response);
                }
            };
            // Passing a JSONObject makes the call a POST with that object as body; the other three
            // are GETs.
            for (BaseCustomAsyncClass call : Arrays.asList(
                    new BaseCustomAsyncClass(callBack, server.url("/json")),
                    new BaseCustomAsyncClass(new JSONObject().put("action", "addItem"), callBack, server.url("/json")),
                    new BaseCustomAsyncClass(callBack, server.url("/missing")),
                    new BaseCustomAsyncClass(callBack, server.url("/text")))) {
                // Each call is waited on before the next starts, so callbacks and requests are
                // recorded in list order.
                call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
                LocalServer.waitForCalls();
            }

            // Only three entries, as the /text call's non-JSON answer calls back nothing.
            assertEquals(Arrays.asList("0 {\"ok\":true}", "0 {\"ok\":true}", "1 null"), calls);
            assertEquals("GET /json", server.requests.get(0));
            assertEquals("POST /json {\"action\":\"addItem\"}", server.requests.get(1));
            assertTrue(server.requests.contains("GET /text"));
        }
    }
}
