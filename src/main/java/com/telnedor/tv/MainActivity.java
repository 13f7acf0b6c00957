/*
 * Hosts the main tabbed pages: a ViewPager of fragments kept in step with a tab bar, under the
 * shared header. Selecting a page updates the tab, and selecting a tab moves the pager. A receiver
 * listens for a self-update broadcast and offers an install dialog only for the APK at the
 * expected path in the app's files folder. Back presses first move focus or selection to the first
 * tab, and the app closes only on a second press within three seconds.
 */
package com.telnedor.tv;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.adapter.MainPagerAdapter;
import com.telnedor.service.ProtocolService;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.views.MyViewPager;
import com.telnedor.views.TabBarView;
import com.telnedor.views.TabBarView$OnSelectChangeListener;

import java.io.File;

public class MainActivity extends BaseActivity {

    MyViewPager pager;
    TabBarView tabBar;
    private long lastBackPressTime;

    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The main screen shows no loading spinner, so the base's view is removed before the
        // overlay goes in.
        detachView(loadingView);
        addOverlay(R.layout.activity_main);

        // Pressing down from any header button lands on the tab bar.
        searchButton.setNextFocusDownId(R.id.tab_bar);
        downloadButton.setNextFocusDownId(R.id.tab_bar);
        appMgrButton.setNextFocusDownId(R.id.tab_bar);

        pager = (MyViewPager)findViewById(R.id.pager);
        tabBar = (TabBarView)findViewById(R.id.tab_bar);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to five pages on each side of the current one alive instead of rebuilding their
        // fragments.
        pager.setOffscreenPageLimit(5);
        tabBar.selectChangeListener = selectChangeListener;

        // ProtocolService is started each time this activity is created.
        Intent commonService = new Intent(this, ProtocolService.class);
        startService(commonService);

        // Registered separately from the base receiver and unregistered in onDestroy.
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("action_check_self_update");
        registerReceiver(selfUpdateReceiver, statusFilter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Focus is requested once the window exists, so the tab bar starts with D-pad focus.
        tabBar.requestFocus();
    }

    //滑动
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pager.setFocusable(true);
            tabBar.setSelectedIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //滑动到某一界面
    TabBarView$OnSelectChangeListener selectChangeListener = new TabBarView$OnSelectChangeListener() {
        @Override
        public void onTabSelected(int index) {
            // Moving only when the index differs stops the pager and tab bar from triggering each
            // other in a loop through onPageSelected and setSelectedIndex.
            if(pager.getCurrentItem() != index){
                pager.setCurrentItem(index, true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(selfUpdateReceiver);
        super.onDestroy();
    }

    BroadcastReceiver selfUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_check_self_update".equals(intent.getAction())) {
                // The sticky copy is removed so the same update is not delivered again when a
                // receiver for this action is next registered.
                removeStickyBroadcast(intent);
                String localApkPath = intent.getStringExtra("action_check_self_path_extra_str");
                // Only the APK that SelfUpdateTask checked into this app's files folder is offered.
                if (!new File(getFilesDir(), "self.apk").getAbsolutePath().equals(localApkPath)) {
                    return;
                }
                String versionDesc = intent.getStringExtra("action_check_self_update_extra_str");
                showUpdateDialog(versionDesc, localApkPath);
            }
        }
    };

    /**
     * Builds, shows and returns the update dialog. Cancel and outside taps only dismiss it; OK
     * dismisses it and installs the APK from the given path.
     */
    Dialog showUpdateDialog(String message, final String apkPath) {
        final Dialog dialog = new Dialog(this, R.style.update_dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.update_dialog_layout, (ViewGroup) dialog.getWindow().getDecorView(), false);
        // The view is scaled before its layout params are read, so the dialog window gets the
        // scaled width and height.
        ScreenAdapterHelper.adaptView(view);
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        dialog.setContentView(view);
        dialog.getWindow().setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        Button okButton = (Button) view.findViewById(R.id.dialog_ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        // OK installs the downloaded APK, cancel only dismisses the dialog.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PackageUtils.installApk(getApplicationContext(), apkPath);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        messageView.setText(message);
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // In touch mode, a back press on a later tab returns to the first tab. With a D-pad, it
        // first moves focus to the tab bar, then to the first tab.
        boolean isInTouchMode = this.getWindow().getDecorView().isInTouchMode();
        if(isInTouchMode){
            if(tabBar.selectedIndex > 0){
                pager.setCurrentItem(0, true);
                tabBar.setSelectedIndex(0);
                return;
            }
        }else{
            if(!tabBar.hasFocus()){
                tabBar.requestFocus();
                return;
            }else{
                if(tabBar.selectedIndex > 0){
                    tabBar.getChildAt(0).requestFocus();
                    return;
                }
            }
        }
        // The first press, or any press more than 3000 ms after the last prompt, shows a toast and
        // records the time. For example, pressing again 2 s later finishes the activity, while
        // pressing 4 s later shows the toast again. The time starts at 0, so the first press
        // always shows the toast.
        if(System.currentTimeMillis() - lastBackPressTime > 3000) {
            Toast.makeText(this, this.getResources().getString(R.string.press_back_quit_msg), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }else{
            this.finish();
        }
    }


}
