/*
 * Shows three image buttons, for downloads, the app manager and the network, and reports each
 * click to one MenuClickListener as a ShortcutType. initView inflates the layout, loads the
 * default icons from the shared ResourceDrawableCache, gives all three buttons the same focus
 * params with a transparent focus drawable, wires the clicks and sets the focus links. Later, the
 * download and app-manager icons change on whether a count is positive, and the network icon
 * changes on a wireless flag. setViewType hides one button and, for the download button, routes
 * focus around it. setOnClickListener replaces the button handlers, after which the
 * MenuClickListener gets no more clicks.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusImageView;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.R;
import unnamed.ResourceDrawableCache;
import unnamed.ResourceIds3;

public class TopMenuShortcutEntranceView extends FocusRelativeLayout {
    private FocusImageView downloadButton;
    private FocusImageView appManagerButton;
    private FocusImageView networkButton;
    /**
     * Can be null; each click handler checks it at click time, so clicks are ignored until
     * setMenuClickListener is called, and the listener can be set or replaced at any time.
     */
    private MenuClickListener menuClickListener;


    public TopMenuShortcutEntranceView(Context context) {
        super(context);
        initView(context);
    }

    public TopMenuShortcutEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopMenuShortcutEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    private void initView(Context context) {
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.top_menu_shortcut_entrance_view, this, true);
        downloadButton = (FocusImageView) findViewById(R.id.top_menu_downloadmanager);
        appManagerButton = (FocusImageView) findViewById(R.id.top_menu_appManager);
        networkButton = (FocusImageView) findViewById(R.id.top_menu_network_type);


        downloadButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_download_btn_no_task));
        appManagerButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_app_manager_no_task));
        networkButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_wirednet));
        init();

        setupClickListeners();
        // Right from network goes to download, and download's left target is its own id, so
        // pressing left on download keeps focus there.
        networkButton.setNextFocusRightId(R.id.top_menu_downloadmanager);
        downloadButton.setNextFocusLeftId(R.id.top_menu_downloadmanager);
    }

    private void init() {
        // One FocusParams instance is passed to all three buttons.
        FocusParams params = new FocusParams(1.0f, 1.0f, 0, 0);
        params.setFocusDrawable(new FocusDrawable(getContext(), ResourceIds3.ColorRes.transparent));
        downloadButton.setFocusParams(params);
        appManagerButton.setFocusParams(params);
        networkButton.setFocusParams(params);
    }


    private void setupClickListeners() {
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(ShortcutType.TYPE_DOWNLOAD);
                }
            }
        });
        appManagerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(ShortcutType.TYPE_MANAGER);
                }
            }
        });
        networkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(ShortcutType.TYPE_NETWORK);
                }
            }
        });
    }

    /**
     * Gives each button the same listener in place of the ShortcutType handlers from
     * setupClickListeners; the layout itself gets no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        downloadButton.setOnClickListener(l);
        appManagerButton.setOnClickListener(l);
        networkButton.setOnClickListener(l);
    }

    public interface MenuClickListener {
        void onMenuClick(ShortcutType type);
    }

    public enum ShortcutType {
        TYPE_DOWNLOAD,
        TYPE_MANAGER,
        TYPE_NETWORK
    }

    /**
     * TYPE_DOWNLOAD hides download with INVISIBLE, keeping its space, and sends focus right from
     * network to the app manager, whose left target becomes itself as download's was. TYPE_MANAGER
     * removes the app manager with GONE and leaves the focus links as they are. TYPE_NETWORK
     * changes nothing, and a null type throws NullPointerException at the switch.
     */
    public void setViewType(ShortcutType type) {
        switch (type) {
            case TYPE_DOWNLOAD:
                downloadButton.setVisibility(View.INVISIBLE);
                networkButton.setNextFocusRightId(R.id.top_menu_appManager);
                appManagerButton.setNextFocusLeftId(R.id.top_menu_appManager);
                break;
            case TYPE_MANAGER:
                appManagerButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the wireless icon and false the wired one.
     */
    public void setIsWireless(boolean isWireless, String nameInfo) {
        if (isWireless) {
            networkButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_wireless));
        } else {
            networkButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_wirednet));
        }
    }

    /**
     * Only the sign counts: 3 shows the task icon, while 0 or any negative value shows the no-task
     * icon.
     */
    public void setDownloadBtnFlag(int number) {
        if (number > 0) {
            downloadButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_download_btn_task));
        } else {
            downloadButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_download_btn_no_task));
        }
    }

    /**
     * Same rule as setDownloadBtnFlag, applied to the app-manager button's task and no-task icons.
     */
    public void setUpdateBtnFlag(int number) {
        if (number > 0) {
            appManagerButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_app_manager_task));
        } else {
            appManagerButton.setImageDrawable(ResourceDrawableCache.getInstance().getDrawable(R.drawable.top_menu_app_manager_no_task));
        }
    }
}
