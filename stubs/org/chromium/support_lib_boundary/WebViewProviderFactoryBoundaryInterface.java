// Stand-in for Chromium's WebView support-library provider factory boundary interface (not served).
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    InvocationHandler getProfileStore();

    InvocationHandler getStatics();

    String[] getSupportedFeatures();
}
