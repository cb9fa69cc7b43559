/*
 * Fills the screen with a WebView made in code and loads Globals.privacyPolicy. Its WebViewClient
 * keeps followed links inside this view instead of handing them to another app.
 */
package app.photo.video.editor.frontflashcamera.splashexit.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.photo.video.editor.frontflashcamera.baseclass.BaseActivity;
import app.photo.video.editor.frontflashcamera.splashexit.global.Globals;

/**
 * Shows the privacy policy page.
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
