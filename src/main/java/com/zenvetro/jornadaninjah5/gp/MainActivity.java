package com.zenvetro.jornadaninjah5.gp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The game: a WebView that loads the gameurl of the version reply.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(MySingleton.getInstance().getUpgradeInfo().getGameurl());
    }
}
