/*
 * Shows the app's privacy policy. When the network is available, onCreate starts PolicyLoadTask,
 * which shows the progress bar and downloads the app-details JSON off the main thread. It then
 * takes the policy text from the reply and wraps it in an HTML page for the WebView. An empty
 * reply or one that fails to parse shows a no-data toast instead.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selrezo.common.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class javanica extends AppCompatActivity {

    public static String packageName;

    WebView webView;
    ProgressBar progressBar;

    String policyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.astanea);

        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.menu_privacy));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        if (NetworkUtil.isNetworkAvailable(this)) {
            // Offline, no request is made and no message is shown.
            new PolicyLoadTask().execute(new String[]{"http://media.example/api/api.php?app_details=0&maklamp=" + packageName});
        }

    }

    private void loadPolicyPage() {
        // The policy text goes in as raw HTML inside the body; the style block sets justified grey
        // text in a font loaded from the app's assets.
        String new_data = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ArimaMadurai-Bold.ttf\")}body{font-family: MyFont;color: #525252;text-align:justify}</style></head><body>"
                + policyText + "</body></html>";

        // Loaded without a base URL or history URL, as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, new_data, "text/html;charset=UTF-8", "utf-8", null);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Returns to the existing flvescers screen, as the detail screen does.
        Intent intent = new Intent(this, flvescers.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same pattern as the detail screen's loader: a download off the main thread, then
     * parsePolicy on the main thread using the activity's views.
     */
    @SuppressLint("StaticFieldLeak")
    private class PolicyLoadTask extends AsyncTask {

        protected String fetchPolicy(String... policyUrls) {
            return NetworkUtil.downloadText(policyUrls[0]);
        }

        protected void parsePolicy(String response) {
            // Calls AsyncTask's own onPostExecute rather than the override, so there is no
            // recursion; the progress bar is swapped for the web view before the reply is checked.
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (response == null || response.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }

            try {
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("ActionJson");

                // If ActionJson holds several entries, the last entry's policy text is kept.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject policyJson = jsonArray.getJSONObject(i);
                    policyText = policyJson.getString("app_privacy_policy");
                }

            } catch (JSONException ee) {
                ee.printStackTrace();
                // Returning here skips loadPolicyPage, so the web view is shown but stays empty.
                showToast(getString(R.string.nodata));
                return;
            }

            loadPolicyPage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPolicy((String[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            parsePolicy((String) object);
        }
    }
}
