/*
 * Shows a page in a WebView under a title. launch puts the url and the title into the intent, and
 * onCreate reads them back. Before loading, onCreate adds InstagramTasks.locationJson to the url
 * as the loc query parameter.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.feed.crypto.InstagramTasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.R;

/** A web page with a title; the location JSON (InstagramTasks.locationJson) goes along as "loc". */
public class Gramanye_AppWebActivity_GG extends AppCompatActivity {

    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, Gramanye_AppWebActivity_GG.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_app_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // appendQueryParameter encodes the JSON. If the url already has a query, loc is added
        // after it with an ampersand.
        webView.loadUrl(Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("loc", InstagramTasks.locationJson).build().toString());
    }
}
