/*
 * Serves RecyclerView items straight from a Cursor: the item count is the cursor's row count, each
 * item id is read from the row's _id column, and binding moves the cursor to the position before
 * calling the subclass's three-argument onBindViewHolder. Two observers keep the adapter in step
 * with the cursor: a DataSetObserver sets mDataValid and redraws on change or invalidation, and an
 * optional ContentObserver requeries. swapCursor moves both observers from the old cursor to the
 * new one, and the caller keeps responsibility for closing the cursor it gets back.
 */
package android.support.v7.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;

/**
 * The store's RecyclerView adapter over a Cursor (no support library has one under this name):
 * one item per row, bound with the cursor moved to the item's position.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Calls onContentChanged when the cursor's content changes. */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;

    /**
     * False while there is no cursor, or after the cursor was invalidated or failed to requery;
     * the count then reads 0 and binding throws.
     */
    protected boolean mDataValid;
    protected Cursor mCursor;
    protected Context mContext;
    /**
     * Index of _id in mCursor, or -1 with no cursor; getItemId reads it.
     */
    protected int mRowIDColumn;
    protected ChangeObserver mChangeObserver;
    protected DataSetObserver mDataSetObserver;

    public CursorAdapter(Context context, Cursor c, int flags) {
        boolean cursorPresent = c != null;
        mCursor = c;
        mDataValid = cursorPresent;
        mContext = context;
        // getColumnIndexOrThrow fails here if the cursor lacks an _id column, so every cursor
        // handed in must select one.
        mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            mChangeObserver = new ChangeObserver();
        }
        // The data-set observer is always made, so swapCursor can register it on a later cursor
        // even when this one is null.
        mDataSetObserver = new MyDataSetObserver();
        if (cursorPresent) {
            if (mChangeObserver != null) c.registerContentObserver(mChangeObserver);
            c.registerDataSetObserver(mDataSetObserver);
        }
        // Stable ids hold because getItemId returns the row's _id rather than its position.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return mDataValid && mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // If moveToPosition fails, for example for a position past the last row, the id is 0.
        if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIDColumn);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor, position);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

    /** Puts in a new cursor and returns the old one, which is not closed. */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor again changes nothing and returns null rather than that
        // cursor, so a caller that closes the returned cursor does not close the one still in use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
            if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        if (newCursor != null) {
            if (mChangeObserver != null) newCursor.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) newCursor.registerDataSetObserver(mDataSetObserver);
            // As in the constructor, the new cursor must have an _id column.
            mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
            mDataValid = true;
        } else {
            mRowIDColumn = -1;
            mDataValid = false;
        }
        // Redraws in both branches; with a null cursor getItemCount drops to 0.
        notifyDataSetChanged();
        return oldCursor;
    }

    /** Called when the cursor's content observer fires. */
    protected void onContentChanged() {
        if (mCursor != null && !mCursor.isClosed()) {
            // requery reruns the query in place; on success the cursor's data-set observers fire
            // and MyDataSetObserver redraws, and on failure the false result marks the data
            // invalid.
            mDataValid = mCursor.requery();
        }
    }

    private class ChangeObserver extends ContentObserver {
        ChangeObserver() {
            // new Handler() binds to the looper of the thread that builds the adapter, so onChange
            // runs on that thread, which must have a looper.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes reported through this same observer also trigger a requery.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
