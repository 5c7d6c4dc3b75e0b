// Stand-in for Chromium's WebView support-library boundary interface ProfileStoreBoundaryInterface (not served).
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}
