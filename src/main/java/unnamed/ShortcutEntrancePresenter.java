/*
 * Presents the top-menu shortcut entry for network settings, download management and app
 * management, acting as the click handler bound to a TopMenuShortcutEntranceView. A click captures
 * the view and its context, installs the menu listener, shows Wi-Fi state, zeroes both badge
 * counts and registers a status receiver. Later broadcasts update those counts, and release()
 * unregisters that same receiver. Menu choices either route to an in-app page or launch the system
 * Wi-Fi settings.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.widget.TopMenuShortcutEntranceView;

/**
 * 网络设置、下载管理、系统升级入口
 */
public class ShortcutEntrancePresenter extends ViewListenerAdapter{

    private Context context;
    private TopMenuShortcutEntranceView entranceView;
    private boolean showUpdate = true;

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        context = view.getContext();
        entranceView = (TopMenuShortcutEntranceView) view;
        entranceView.setMenuClickListener(menuClickListener);
        refreshWireless();
        // Both counts start at zero until a status broadcast reports a number.
        entranceView.setDownloadBtnFlag(0);
        entranceView.setUpdateBtnFlag(0);
        registerStatusReceiver();
    }

    @Override
    public <T> void bind(T data) {

    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Re-reads Wi-Fi state so the shown connection and SSID are current after the view is
        // attached again.
        refreshWireless();
    }

    @Override
    public void release() {
        super.release();
        context.unregisterReceiver(statusReceiver);
    }

    /**
     * Needs onViewClick to have run first, since entranceView is only assigned there.
     */
    public void setViewType(TopMenuShortcutEntranceView.ShortcutType type){
        entranceView.setViewType(type);
    }

    private void refreshWireless(){
        entranceView.setIsWireless(DeviceUtils.isWifiConnected(context), DeviceUtils.getWifiSsid(context));
    }

    TopMenuShortcutEntranceView.MenuClickListener menuClickListener = new TopMenuShortcutEntranceView.MenuClickListener() {
        @Override
        public void onMenuClick(TopMenuShortcutEntranceView.ShortcutType type) {
            switch (type){
                case TYPE_DOWNLOAD:
                    openPage("download");
                    break;
                case TYPE_MANAGER:
                    openPage("appmanagement");
                    break;
                case TYPE_NETWORK:
                    // Tries the Wi-Fi settings screen, then the general wireless settings screen,
                    // and shows a short toast if neither can be started.
                    try{
                        context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    }catch (Exception e){
                        try{
                            context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                        }catch (Exception e2){
                            Toast.makeText(context, "系统暂不支持此功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void openPage(String page){
        // For example, openPage("download") passes the key "page" and the query "page=download" to
        // the router.
        Uri uri = RouterUtil.buildKeyStartUri("page", String.format("page=%s",page),"");
        RouterManager.getInstance().dispatch(context, uri);
    }

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("action_download_status_number".equals(intent.getAction())){
                // Removing the sticky broadcast keeps a later registration from receiving this
                // already-shown count again; a missing extra sets the badge to 0.
                ShortcutEntrancePresenter.this.context.removeStickyBroadcast(intent);
                int number = intent.getIntExtra("action_download_status_number_extra", 0);
                entranceView.setDownloadBtnFlag(number);
            }else if("action_update_status_number".equals(intent.getAction())){
                ShortcutEntrancePresenter.this.context.removeStickyBroadcast(intent);
                int number = intent.getIntExtra("action_update_status_number_extra", 0);
                entranceView.setUpdateBtnFlag(number);
            }
        }
    };

    private void registerStatusReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_download_status_number");
        // showUpdate starts true, so both actions are normally registered.
        if(showUpdate)
            filter.addAction("action_update_status_number");
        context.registerReceiver(statusReceiver, filter);
    }

}
