// Stand-in for Remote Config's ConfigContainer (obfuscated name c.c.d.y.r.f_2) and its builder.
package c.c.d.y.r;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    public static class b_2 {
        public JSONObject a = new JSONObject();
        public Date b = new Date(0L);
        public JSONArray c_4 = new JSONArray();
        public JSONObject d = new JSONObject();
    }

    // The config values (the stand-in keeps only these)
    public final JSONObject a;

    public f_2(JSONObject configs, Date fetchTime, JSONArray experiments, JSONObject personalization)
            throws JSONException {
        a = configs;
    }

    public static b_2 b() {
        return new b_2();
    }
}
