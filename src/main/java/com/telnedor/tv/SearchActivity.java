/*
 * Lets the user build a search term on an on-screen keyboard and shows the matching apps in a
 * two-row grid. The keyboard keys are created in code, and each key press appends a character and
 * searches at once. Backspace waits 200 ms instead, so quick presses lead to one request. Each
 * request gets its own SearchResultCallback, which writes into this activity's package-private
 * fields and drops answers that no longer match the current query. Choosing an app opens its
 * detail screen.
 */
package com.telnedor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.views.adapter.SimpleRecyclerViewAdapter;
import com.telnedor.widget.scroll.GridLayoutManager;
import com.telnedor.widget.scroll.HorizontalGridView;

import java.util.ArrayList;

/**
 * Search Activity 用来搜索/显示搜索结果
 */
public class SearchActivity extends BaseActivity implements SimpleRecyclerViewAdapter.SimpleAdapterOnClickListener {
    private RelativeLayout keyboardLayout;
    TextView inputText;
    private ImageButton backspaceButton;
    private ImageButton clearButton;
    HorizontalGridView resultGrid;
    TextView resultCountText;
    TextView emptyText;
    String query = "";
    ArrayList<AppStoreItemInfo> results;
    /**
     * Thirty-six characters, read row by row as index row * 12 + column for the 3 by 12 keyboard.
     */
    private char[] keys = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    SimpleRecyclerViewAdapter resultAdapter;

    /**
     * Message 0 is the delayed search from backspace. Checking the query again here skips a
     * pending search if the query was cleared in the meantime.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (query != null && query.length() > 0) {
                    search(query);
                }
            }
        }
    };

    // asks the server for apps matching the keyword; results go to SearchResultCallback
    void search(String keyword) {
        RequestManager manager = RequestManager.getInstance();
        SearchResultCallback callback = new SearchResultCallback(this);
        manager.dataService.getSearch(Define.groupId, keyword, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detachView(searchButton);
        addOverlay(R.layout.activity_search);
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard);
        inputText = (TextView) findViewById(R.id.input_text);
        backspaceButton = (ImageButton) findViewById(R.id.backspace);
        clearButton = (ImageButton) findViewById(R.id.clear_all);
        emptyText = (TextView) findViewById(R.id.empty_text);
        resultCountText = (TextView) findViewById(R.id.result_count);
        resultGrid = (HorizontalGridView) findViewById(R.id.app_store);
        backspaceButton.setOnClickListener(controlClickListener);
        clearButton.setOnClickListener(controlClickListener);
        // The grid stays unfocusable until a non-empty result arrives, so the remote cannot move
        // into an empty grid.
        resultGrid.setFocusable(false);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 12; j++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Keys step 85 across and 60 down from an origin of 150, 80, all multiplied by the
                // screen scale. At scale 1 the third key of the second row (j 2, i 1) sits at 320,
                // 140.
                params.leftMargin = (int) (150 * ScreenAdapterHelper.scale + j * 85 * ScreenAdapterHelper.scale);
                params.topMargin = (int) (80 * ScreenAdapterHelper.scale + i * 60 * ScreenAdapterHelper.scale);
                params.width = (int) (47 * ScreenAdapterHelper.scale);
                params.height = (int) (47 * ScreenAdapterHelper.scale);
                TextView tv = new TextView(this);
                tv.setLayoutParams(params);
                tv.setText(keys[i * 12 + j] + "");
                // Each key's view id is its index, 0 to 35, which the focus wrapping below relies
                // on.
                tv.setId(i * 12 + j);
                tv.setFocusable(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * ScreenAdapterHelper.scale);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(keyClickListener);
                tv.setBackgroundResource(R.drawable.search_bg);
                keyboardLayout.addView(tv);
                if (i == 0 && j == 0) {
                    tv.requestFocus();
                }
                // Focus wraps within a row: left from the first key goes to the last key of that
                // row, and right from the last key goes back to the first. For example, in the
                // second row M (id 12) goes left to X (id 23).
                if (j == 0) {
                    tv.setNextFocusLeftId(i * 12 + 11);
                }
                if (j == 11) {
                    tv.setNextFocusRightId(i * 12);
                }
            }
        }
        // The padding read from the layout is converted to the screen size in place.
        resultGrid.setPadding(ScreenAdapterHelper.scaleSize(resultGrid.getPaddingLeft()), ScreenAdapterHelper.scaleSize(resultGrid.getPaddingTop()), ScreenAdapterHelper.scaleSize(resultGrid.getPaddingRight()), ScreenAdapterHelper.scaleSize(resultGrid.getPaddingBottom()));
        resultGrid.setHasFixedSize(true);
        resultGrid.setItemAnimator(new DefaultItemAnimator());
        resultGrid.setNumRows(2);
         GridLayoutManager layoutManager = ((GridLayoutManager) resultGrid.getLayoutManager());
        layoutManager.setItemMargin(ScreenAdapterHelper.scaleSize(13));
    }

    /**
     * 键盘的输入监听
     */
    View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            query += ((TextView) v).getText();
            // A query longer than 50 characters starts again from the key just pressed.
            if (query.length() > 50)
                query = "" + ((TextView) v).getText();
            // The trailing " _" marks the input point after the typed text.
            inputText.setText(query + " _");
            if (query.length() > 0) {
                search(query);
            }
        }
    };

    View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clear_all:
                    // Clearing sends no search, and it also turns any pending backspace search
                    // into a no-op, since the handler skips an empty query.
                    query = "";
                    inputText.setText(query);
                    break;
                case R.id.backspace:
                    if (query != null && query.length() > 0) {
                        query = query.substring(0, query.length() - 1);
                        inputText.setText(query + " _");
                        if (query.length() > 0) {
                            // Removing the pending message before posting a new one restarts the
                            // 200 ms wait, so only the last of several quick backspaces searches.
                            // Removing the last character clears the text and sends nothing.
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 200);
                        } else {
                            inputText.setText("");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public final void onItemClick(AppStoreItemInfo item) {
        Intent i = new Intent();
        i.setClass(SearchActivity.this, DetailActivity.class);
        i.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", item.pkg);
        startActivity(i);
    }
}
