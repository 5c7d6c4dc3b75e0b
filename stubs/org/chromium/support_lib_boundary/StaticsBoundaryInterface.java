// Stand-in for Chromium's WebView support-library boundary interface StaticsBoundaryInterface (not served).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
