/*
 * Applies backgrounds to views only while ImageLoader's options are enabled, and clears them
 * otherwise. Resource backgrounds first try the drawable cache, then fall back to the view's own
 * resource loading. All three methods read ImageLoader state, so loadImage must have run first.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgrounds {

    public static void setBackgroundRes(View view, int resourceId) {
        if (resourceId <= 0 || !ImageLoader.getInstance().isEnabled()) {
            view.setBackgroundDrawable(null);
            return;
        }

        Drawable drawable = ResourceDrawableCache.getInstance().getDrawable(resourceId);
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        } else if (resourceId >= 0) {
            view.setBackgroundResource(resourceId);
        }
    }

    public static void clearBackgroundIfDisabled(View view, Drawable image) {
        if (image == null || !ImageLoader.getInstance().isEnabled()) {
            view.setBackgroundDrawable(null);
        }
    }

    public static void setBackgroundColorIfEnabled(View view, int color) {
        // A zero color is not applied; any other color, including negative ints such as
        // opaque 0xFF000000, is applied.
        if (color != 0 && ImageLoader.getInstance().isEnabled()) {
            view.setBackgroundColor(color);
        }
    }

}
