package com.pelraro.iquesalon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * Stands in for a page's renderer, which Robolectric's WebView lacks: answers the scripts that
 * read or clear a form field by its id (nam, email, phone, message) as WebView does, later on the
 * main looper and as a JSON string, empties the fields cleared and records them in order.
 */
class FormWebView extends WebView {
    /**
     * Group 1 is the field id, group 2 is set only when the script assigns '', as in
     * "getElementById('email').value=''".
     */
    private static final Pattern FIELD = Pattern.compile("getElementById\\('(\\w+)'\\)\\.value(='')?");
    final Map<String, String> values = new HashMap<>();
    final List<String> cleared = new ArrayList<>();

    FormWebView(Context context, String name, String email, String phone, String message) {
        super(context);
        values.put("nam", name);
        values.put("email", email);
        values.put("phone", phone);
        values.put("message", message);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        Matcher m = FIELD.matcher(script);
        // Any other script or id fails the test, so a new form field must be added to values
        // first.
        assertTrue(script, m.find() && values.containsKey(m.group(1)));
        if (m.group(2) != null) {
            // Emptied before the answer is built, so a clearing script answers with "".
            values.put(m.group(1), "");
            cleared.add(m.group(1));
        }
        // Wrapped in quotes as WebView returns a JSON string; nothing is escaped, so test values
        // must hold no quotes or backslashes.
        String answer = "\"" + values.get(m.group(1)) + "\"";
        // Posted, not called, so the callback runs only after the main looper is idled, as with a
        // real WebView.
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
    }
}
