package activity;

import C2.E_2;

import I0.B0_2;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.format.FormatHelper;
import app.util.PrefsHelper;
import callbacks.ValueCallback;
import com.google.android.gms.internal.ads.Ae;
import com.dalrovex.digitalcompass.Map;
import com.dalrovex.digitalcompass.R;

/**
 * Shows formatted values in the map screen's value text, and applies window insets to the map
 * screen's views and map padding.
 */
public final class MapInsetsListener implements ValueCallback, I0.q_2 {
    public final Map map;

    public MapInsetsListener(Map map) {
        this.map = map;
    }

    @Override // callbacks.ValueCallback
    public final void onValueChanged(Double value) {
        int ignored = Map.DEFAULT_RESULT;
        Map map = this.map;
        map.getClass();
        // A null value leaves the text already on screen unchanged.
        if (value != null) {
            String text = FormatHelper.formatValue(map, PrefsHelper.getUnitSystem(map), value, false);
            ((TextView) map.binding.valueText).setText(text);
        }
    }

    @Override // I0.q_2
    public final B0_2 b(View view, B0_2 insets) {
        int ignored = Map.DEFAULT_RESULT;
        Map map = this.map;
        // The inset type mask depends on premium status. Left, right and bottom insets become view
        // padding, while the top inset becomes a margin on the top container instead.
        y0.b_2 systemInsets = insets.a.h(PrefsHelper.getPremiumStatus(map) == 1 ? 647 : 128);
        view.setPadding(systemInsets.a, 0, systemInsets.c, systemInsets.d);
        int top = systemInsets.b;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ConstraintLayout) map.binding.topContainer).getLayoutParams();
        marginLayoutParams.topMargin = top;
        ((ConstraintLayout) map.binding.topContainer).setLayoutParams(marginLayoutParams);
        View page = (View) map.binding.statusBarSpacer;
        ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
        // With no top inset the spacer collapses to zero height. Otherwise it is 16dp plus the
        // inset: at density 2 that is 32px, so a 48px inset gives 80px.
        if (top != 0) {
            layoutParams.height = Math.round(TypedValue.applyDimension(1, 16.0f, map.getResources().getDisplayMetrics())) + top;
        } else {
            layoutParams.height = 0;
        }
        ((View) map.binding.statusBarSpacer).setLayoutParams(layoutParams);
        // Map padding is only pushed once a map exists.
        if (map.googleMap != null) {
            int dimensionPixelSize = map.getResources().getDimensionPixelSize(R.dimen.marker_margin);
            // Top map padding clears the top panel, the top inset and two marker margins. Each
            // other side is its inset plus one margin.
            int height = ((ConstraintLayout) map.binding.topPanel).getHeight() + top + (dimensionPixelSize * 2);
            Ae googleMap = map.googleMap;
            int left = systemInsets.a + dimensionPixelSize;
            int right = systemInsets.c + dimensionPixelSize;
            int bottom = systemInsets.d + dimensionPixelSize;
            googleMap.getClass();
            try {
                // lets the RemoteException catch below compile
                if (false) {
                    throw (RemoteException) null;
                }
                U3.a_2 proxy = (c4.f) googleMap.X;
                Parcel parcel = proxy.L0();
                // Parcel data is positional, so the write order must stay left, top, right,
                // bottom.
                parcel.writeInt(left);
                parcel.writeInt(height);
                parcel.writeInt(right);
                parcel.writeInt(bottom);
                proxy.Y0(parcel, 39);
            } catch (RemoteException e) {
                // The checked RemoteException is rethrown unchecked, wrapped in E_2.
                throw new E_2(16, e);
            }
        }
        // Returns the insets it received, while the settings screen returns B0_2.b.
        return insets;
    }
}
