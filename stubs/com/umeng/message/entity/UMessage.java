// Stand-in for Umeng push (com.umeng.message.entity): a push message as the push service delivers it (JSON).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Built from the message JSON:
 * {"msg_id": "...", "display_type": "notification" | "custom",
 *  "body": {"title", "text", "ticker", "after_open": "go_app" | "go_url" | "go_activity" | "go_custom",
 *           "url", "activity", "custom", "builder_id"},
 *  "extra": {"key": "value", ...}}.
 * getRaw() gives that JSON back.
 */
public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject raw;

    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
        msg_id = raw.optString("msg_id");
        display_type = raw.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = raw.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        after_open = body.optString("after_open", NOTIFICATION_GO_APP);
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
