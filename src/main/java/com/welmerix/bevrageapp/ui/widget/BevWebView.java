/*
 * WebView with JavaScript enabled whose link navigation is intercepted: every URL the page tries
 * to follow goes through handleUrl. A mailto link opens SupportEmailActivity with its recipient
 * and then reloads the current page. Any other link is handed to an external app through an
 * ACTION_VIEW intent when UIUtils.getTargetIntents returns entries, and is otherwise loaded inside
 * this same view.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerix.bevrageapp.ui.activity.SupportEmailActivity;
import com.welmerix.bevrageapp.util.UIUtils;

import java.util.List;

/**
 * Helper class which makes our WebView behave the way we expect
 */
public class BevWebView extends WebView {
    public BevWebView(Context context) {
        super(context);
        init();
    }

    public BevWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BevWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {

            // From API level 24 the platform calls this request-based overload, and older versions
            // call the string one; both route to handleUrl, so behaviour is the same on every
            // version.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
    }

    private boolean handleUrl(String url) {
        Context context = getContext();

        // do custom handling for mailto urls
        if(url.startsWith("mailto:")) {
            // Only the recipient address from the parsed mailto link is passed on.
            SupportEmailActivity.start(context, MailTo.parse(url).getTo());
            reload();
        } else {
            // The returned list is only tested for emptiness; the intent actually started is a
            // plain ACTION_VIEW for the URL, and the system chooses the app.
            List<Intent> targetIntents = UIUtils.getTargetIntents(context, url);
            if(targetIntents.isEmpty()) {
                // Load content in webview
                loadUrl(url);
            } else {
                // launch user intended app
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        // Returning true tells the WebView that navigation was handled here, so a page loads in
        // this view only through the explicit loadUrl above.
        return true;
    }
}
