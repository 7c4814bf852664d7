/*
 * Static network helpers: downloadText fetches a URL and returns its body as text, and
 * isNetworkAvailable reports whether any network listed by ConnectivityManager is CONNECTED.
 * downloadText never throws; it returns null for a non-200 response or any exception, so callers
 * test for null.
 */
package com.selrezo.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    public static String downloadText(String url) {
        HttpURLConnection con = null ;
        InputStream is;
        String content = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 skips the read and leaves content null.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                int nRead;
                // Reads one byte per call until read returns -1 at end of stream.
                while ((nRead = is.read()) != -1) {
                    buffer.write(nRead);
                }

                byte[] data = buffer.toByteArray();
                // Decodes with the platform default charset.
                content = new String(data);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, so the connection is released either way.
            if (con != null) {
                con.disconnect();
            }
        }
        return content;
    }

    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // Returns true at the first CONNECTED entry; a missing service, a null array or no
            // connected entry all give false.
            final NetworkInfo info[] = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
