// Stand-in for the Maps SDK's BitmapDescriptorFactory: an icon from a drawable resource, or null when
// the resource does not exist.
package icons;

import android.content.Context;
import android.content.res.Resources;

import descriptors.IconDescriptor;
import wrappers.ObjectWrapperStub;

public final class IconFactory {
    private IconFactory() {
    }

    public static IconDescriptor fromResource(Context context, int resId) {
        try {
            context.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return new IconDescriptor(ObjectWrapperStub.wrap(Integer.valueOf(resId)));
    }
}
