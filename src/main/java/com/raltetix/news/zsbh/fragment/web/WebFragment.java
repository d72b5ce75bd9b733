/*
 * Shows the address passed as INTENT_LINK_URL in a DefineWebView. It forwards the fragment's
 * resume, pause and view teardown to that view.
 */
package com.raltetix.news.zsbh.fragment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.fragment.base.BaseFragment;
import com.raltetix.news.zsbh.weiget.webview.DefineWebView;

/**
 * The web page of a column: the link INTENT_LINK_URL in the app's web view.
 */
public class WebFragment extends BaseFragment {

    private DefineWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = view.findViewById(R.id.column_webview);
        webView.initWebSettings(getActivity(), "");
        webView.setDefaultWebViewClient(true);
        webView.setDefaultWebChromeClient(true);
        webView.loadUrl(getArguments().getString("INTENT_LINK_URL"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is paused and resumed with the fragment, so its page work stops while the
        // fragment is not in front.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with the view, not the fragment; if the view is made again, onCreateView
        // builds and loads a fresh one.
        webView.destroy();
    }
}
