// Stand-in for the Melrivel wallet app, another app on a real device; for development and tests.
//
// It answers the payment and registration intents that ch.melrivel.payment.sdk.Melrivel sends
// (actions ch.melrivel.action.MELRIVEL_PAYMENT and ..._UOF_REGISTRATION, extra "code"): it asks
// the payment backend replacement to confirm the code and finishes with RESULT_OK when the
// backend confirmed it, RESULT_CANCELED otherwise. The backend address is the SDK's setting
// (JVM property "datatrans.payment.backendUrl", default http://localhost:8089/).
package paymentserver;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MelrivelWalletActivity extends Activity {

    public static final String PACKAGE = "ch.melrivel.payment";
    public static final String ACTION_PAYMENT = "ch.melrivel.action.MELRIVEL_PAYMENT";
    public static final String ACTION_REGISTRATION = "ch.melrivel.action.MELRIVEL_UOF_REGISTRATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        setResult(code != null && confirm(code) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** True when the backend accepted the code. */
    static boolean confirm(String code) {
        String base = System.getProperty("datatrans.payment.backendUrl", "http://localhost:8089/");
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/v1/melrivel/confirm").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            c.disconnect();
            return status == 200;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
