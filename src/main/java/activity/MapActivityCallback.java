/*
 * Updates the map screen's layout and text. onValueChanged shows an altitude in the top panel.
 * onApplyWindowInsets puts the top inset into the panel's margin and into a spacer's height, and
 * pads the rest of the content by the side and bottom insets. Once the map object exists, it also
 * sends the map four padding values, so its controls keep clear of the panel and the screen edges.
 */
package activity;

import errors.ApiException;

import ipc.BaseProxy;

import mapdelegate.MapDelegateProxy;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import format.FormatHelper;
import app.util.PrefsHelper;
import callbacks.ValueCallback;
import com.google.android.gms.internal.ads.Ae;
import com.dalrovex.digitalcompass.Map;
import com.dalrovex.digitalcompass.R;

public final class MapActivityCallback implements ValueCallback, OnApplyWindowInsetsListener {
    public final Map map;

    public MapActivityCallback(Map map) {
        this.map = map;
    }

    @Override // callbacks.ValueCallback
    public final void onValueChanged(Double value) {
        Map map = this.map;
        map.getClass();
        // A null value keeps the altitude text already shown.
        if (value != null) {
            String text = FormatHelper.formatAltitude(map, PrefsHelper.getUnitSystem(map), value.floatValue(), false);
            ((TextView) map.binding.altitudeText).setText(text);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Map map = this.map;
        // The inset type mask depends on premium status. Premium uses 647, the mask the settings
        // screen also uses; everyone else uses 128.
        Insets systemInsets = insets.getInsets(PrefsHelper.getPremiumStatus(map) == 1 ? 647 : 128);
        // Top padding is 0 because the top inset goes into the panel's margin below instead.
        view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
        int top = systemInsets.top;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ConstraintLayout) map.binding.topPanel).getLayoutParams();
        marginLayoutParams.topMargin = top;
        ((ConstraintLayout) map.binding.topPanel).setLayoutParams(marginLayoutParams);
        ViewGroup.LayoutParams layoutParams = ((View) map.binding.statusBarSpacer).getLayoutParams();
        // With a top inset the spacer is 16dp plus the inset. For example, density 2.0 and a 48 px
        // inset give 32 + 48 = 80 px. With no top inset the spacer collapses to 0.
        if (top != 0) {
            layoutParams.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, map.getResources().getDisplayMetrics())) + top;
        } else {
            layoutParams.height = 0;
        }
        ((View) map.binding.statusBarSpacer).setLayoutParams(layoutParams);
        // Before the map is ready only the views are adjusted; no padding is sent.
        if (map.googleMap != null) {
            int dimensionPixelSize = map.getResources().getDimensionPixelSize(R.dimen.marker_margin);
            // Top padding is the panel height plus the inset plus two marker margins. For example,
            // 120 + 48 + 2·8 = 184 px. getHeight() returns 0 before the panel is laid out.
            int height = ((ConstraintLayout) map.binding.topPanel).getHeight() + top + (dimensionPixelSize * 2);
            Ae googleMap = map.googleMap;
            int left = systemInsets.left + dimensionPixelSize;
            int right = systemInsets.right + dimensionPixelSize;
            int bottom = systemInsets.bottom + dimensionPixelSize;
            googleMap.getClass();
            try {
                BaseProxy proxy = (MapDelegateProxy) googleMap.X;
                Parcel parcel = proxy.obtainParcel();
                // The four ints are written in the order left, top, right, bottom, and the
                // receiving side reads them in that order.
                parcel.writeInt(left);
                parcel.writeInt(height);
                parcel.writeInt(right);
                parcel.writeInt(bottom);
                proxy.transactVoid(parcel, 39);
            } catch (RemoteException e) {
                // The checked RemoteException is rethrown unchecked, wrapped in ApiException.
                throw new ApiException(16, e);
            }
        }
        // Returns the insets it received, while the settings screen returns WindowInsetsCompat.CONSUMED.
        return insets;
    }
}
