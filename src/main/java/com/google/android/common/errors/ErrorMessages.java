/*
 * Turns a Volley failure into one fixed sentence for the user by testing the error's class in
 * turn, with a generic sentence for anything unmatched.
 */
package com.google.android.common.errors;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

// A short text for the user for each kind of Volley error
public class ErrorMessages {

    /**
     * The order of the tests matters: in Volley, NoConnectionError is a subclass of NetworkError,
     * so it must be tested first or an offline device would get the general network text.
     */
    public static String fromVolleyError(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "The server took too long to answer. Please try again.";
        } else if (error instanceof NoConnectionError) {
            return "No internet connection.";
        } else if (error instanceof AuthFailureError) {
            return "Could not sign in to the server.";
        } else if (error instanceof ServerError) {
            return "The server had a problem. Please try again later.";
        } else if (error instanceof NetworkError) {
            return "A network error occurred. Please try again.";
        } else if (error instanceof ParseError) {
            return "The server's answer could not be read.";
        }
        // Reached for null, for a plain VolleyError and for any subclass not tested above, because
        // instanceof is false in each of those cases.
        return "Something went wrong. Please try again.";
    }
}
