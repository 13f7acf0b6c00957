/*
 * Adapter base that adds row count, per-position span and per-position item size queries.
 */
package unnamed;

import android.graphics.Point;
import android.widget.BaseAdapter;

public abstract class SizedAdapter extends BaseAdapter {
    public abstract int getRowCount();

    public abstract int getSpanAt(int i);

    public abstract Point getItemSize(int i);
}
