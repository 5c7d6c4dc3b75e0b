// Stand-in for Chromium's WebView support-library boundary interface WebViewProviderBoundaryInterface (not served).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
