/*
 * Shows a page in a WebView using the url, title and mode passed in the starting intent. An
 * external url is loaded straight away; otherwise the HTML is fetched through serverService, and a
 * failed or unsuccessful request falls back to the path in the asset extra. The fetch runs on the
 * IO scheduler with results delivered on the main thread, and its subscription is kept so
 * onDestroy can cancel it.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.kennyc.view.MultiStateView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewActivity extends ToolbarActivity {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.webview)
    WebView webView;

    @Inject
    ServerService serverService;

    private Subscription htmlSubscription;

    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // setContentView must come first so the bound views exist; every later step uses
        // multiStateView and webView.
        ButterKnife.bind(this);
        setToolbarButtonAsUpEnabled();

        Intent intent = getIntent();
        url = getIntent().getStringExtra("url");
        String title = intent.getStringExtra("title");
        setScreenTitle(title);

        // A missing external_url extra counts as true, so only an explicit false takes the fetch
        // path.
        if(intent.getBooleanExtra("external_url", true)) {
            loadExternalUrl();
        }
        else {
            loadSupportHtml();
        }
    }

    @Override
    protected void injectComponent(ActivityComponent component){
        component.inject(this);
    }

    private void loadExternalUrl() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        webView.loadUrl(url);
    }

    private void loadSupportHtml() {
        htmlSubscription = serverService.getSupportHtml(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe( response -> {
                    if(response.isSuccessful()) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                        // The response body is passed as the page data, with the value of the
                        // response's Encoding header as the encoding argument.
                        webView.loadData(response.body(), "text/html; charset=utf-8", response.headers().get("Encoding"));
                    } else {
                        loadAsset();
                    }
                }, throwable -> loadAsset() );
    }

    /**
     * Shared fallback for both an unsuccessful response and a request error.
     */
    private void loadAsset() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        String assetPath = getIntent().getStringExtra("asset");

        webView.loadUrl(assetPath);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending fetch so its callbacks do not touch the views after the activity is
        // gone.
        Rx.unsubscribe(htmlSubscription);
        super.onDestroy();
    }

}
