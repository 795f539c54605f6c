/*
 * Shows a toast for a failed Volley request, preferring the server's own error text over a generic
 * message.
 */
package app.teltatro.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.common.errors.ErrorMessages;
import com.zenvenix.teltatro.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponseListener implements Response.ErrorListener {

    public final MainActivity activity;

    public ErrorResponseListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // Decodes the body with the platform default charset. It must be a JSON object with an
            // error field, otherwise the exception is printed and no toast appears.
            String json = new String(networkResponse.data);
            Log.d("JSON_ERROR", json);
            try {
                JSONObject jsonError = new JSONObject(json);
                json = jsonError.getString("error");


                // make a Toast telling the user that something went wrong
                Toast.makeText(activity.getApplicationContext(), json, Toast.LENGTH_LONG).show();

                Log.d("User error", jsonError.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a response body, as on a timeout or a lost connection, ErrorMessages builds
            // the message from the error itself.
            String message = ErrorMessages.fromVolleyError(error);
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
