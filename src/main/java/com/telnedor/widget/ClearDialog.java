/*
 * Shows a cleanup dialog whose height is set by its style and that, each time it is shown, runs
 * three stages on a background ClearThread: stopping running non-system app processes, a paced
 * middle stage, and deleting .apk files found under external storage. Each stage posts integer
 * percentages to progressHandler, which updates the percent text, the button label and the stage
 * icons on its own thread, and 100 stops the spin animation. Views exist only after onCreate,
 * which the first super.show() triggers. The button only dismisses the dialog and does not stop a
 * running ClearThread.
 */
package com.telnedor.widget;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.util.ShellUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClearDialog extends Dialog{
    Drawable doneStageIcon;
    private View contentView;
    private Context context;
    private Animation spinAnimation;
    private Drawable cleaningStageIcon;
    ImageView animatedIcon;
    TextView stage1Label;
    Button cleanButton;
    TextView percentText;
    TextView stage2Label;
    TextView stage3Label;
    /**
     * Filled by collectApkFiles during stage 3 and read back by deleteApkFiles, both on the
     * background thread; it is cleared at the start of each stage 3.
     */
    ArrayList<File> apkFiles = new ArrayList<>();

    // msg.what carries the progress in percent; 100 means finished
    Handler progressHandler = new Handler() {
        // The Handler was built without a Looper argument, so it uses the Looper of the thread
        // that constructed the dialog, and this method runs there rather than on ClearThread.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what < 100) {
                percentText.setText(msg.what + "%");
                cleanButton.setText(R.string.scanning);
            } else {
                percentText.setText(R.string.done);
                cleanButton.setText(R.string.finish);
                animatedIcon.clearAnimation();
            }

            // Icons follow the stage ranges: below 40 only stage 1 is marked, 40 to 59 stages 1
            // and 2, 60 to 99 all three. For example 73 from stage 3 marks all three. The value
            // 100 changes no icon and leaves those the previous message set.
            if (msg.what < 40) {
                stage1Label.setCompoundDrawables(doneStageIcon, null, null, null);
            } else if (msg.what < 60) {
                stage1Label.setCompoundDrawables(doneStageIcon, null, null, null);
                stage2Label.setCompoundDrawables(doneStageIcon, null, null, null);
            } else if (msg.what < 100) {
                stage1Label.setCompoundDrawables(doneStageIcon, null, null, null);
                stage2Label.setCompoundDrawables(doneStageIcon, null, null, null);
                stage3Label.setCompoundDrawables(doneStageIcon, null, null, null);
            }
        }
    };

    public ClearDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the application context from EagleApplication and scaled by
        // ScreenAdapterHelper before it becomes the content view.
        contentView = LayoutInflater.from(EagleApplication.getInstance()).inflate(R.layout.dialog_clear, null);
        ScreenAdapterHelper.adaptView(contentView);
        setContentView(contentView);

        // The window is 840 by 440 multiplied by ScreenAdapterHelper.scale and truncated to int.
        // For a scale of 1.5 that is 1260 by 660.
        getWindow().setLayout((int) (840 * ScreenAdapterHelper.scale), (int) (440 * ScreenAdapterHelper.scale));

        cleanButton = (Button) contentView.findViewById(R.id.btn_done);
        stage1Label = (TextView) contentView.findViewById(R.id.tv_tag_clear);
        stage2Label = (TextView) contentView.findViewById(R.id.tv_tag_acc);
        stage3Label = (TextView) contentView.findViewById(R.id.tv_tag_arr);

        percentText = (TextView) contentView.findViewById(R.id.tv_percent);
        animatedIcon = (ImageView) contentView.findViewById(R.id.icon_clean);

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The animation is loaded once and reused on later shows. The linear interpolator keeps
        // the spin speed constant.
        if (this.spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_and_scale_center);
        }
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);

        doneStageIcon = EagleApplication.getInstance().getResources().getDrawable(R.drawable.cleared);
        // setCompoundDrawables draws a drawable with its own bounds. Without these bounds the done
        // icon would have zero size on the stage labels.
        doneStageIcon.setBounds(0, 0, doneStageIcon.getMinimumWidth(), doneStageIcon.getMinimumHeight());

        cleaningStageIcon = EagleApplication.getInstance().getResources().getDrawable(R.drawable.clearing);
        cleaningStageIcon.setBounds(0, 0, cleaningStageIcon.getMinimumWidth(), cleaningStageIcon.getMinimumHeight());

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views used below exist. Each call
        // starts a new ClearThread, so showing the dialog again reruns all three stages.
        super.show();
        new ClearThread().start();
        cleanButton.setText(R.string.scanning);
        animatedIcon.startAnimation(spinAnimation);
    }

    // Stage 1 (0-40%): stops every running process that is neither this app nor a system app
    private void clearProcesses() {
        ActivityManager activityManager = (ActivityManager) EagleApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        String ownProcessName = EagleApplication.getInstance().getApplicationInfo().processName;
        String deviceSerial = ShellUtils.getDeviceSerial();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            String processName = info.processName;
            // Names such as pkg:remote do not resolve as packages. isSystemPackage then returns
            // false for them, so they are stopped too.
            if (!processName.equals(ownProcessName) && !isSystemPackage(processName, EagleApplication.getInstance())) {
                try {
                    // The adb force-stop command string is built only when the serial has more
                    // than two characters and the name passes isPlainProcessName. Otherwise,
                    // including a null serial, killBackgroundProcesses is used. An exception from
                    // either path is printed and the loop goes on.
                    if (deviceSerial != null && deviceSerial.length() > 2 && isPlainProcessName(processName)) {
                        ShellUtils.execCmd("adb -s " + deviceSerial + " shell am force-stop " + processName);
                    } else {
                        activityManager.killBackgroundProcesses(processName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Progress uses the process's index in the full list, skipped entries included, so
                // it can jump. With 10 processes, the one at index 4 sends 5*40/10 = 20. Only a
                // stopped last entry sends 40.
                progressHandler.sendEmptyMessage((processes.indexOf(info) + 1) * 40 / processes.size());
                try {
                    Thread.sleep(200L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Package and process names consist of letters, digits, '_', '.' and ':'
    private static boolean isPlainProcessName(String name) {
        // The pattern must match the whole name, and + rejects the empty string.
        return name != null && name.matches("[A-Za-z0-9._:]+");
    }

    // Stage 2 (40-60%)
    private void accelerateSystem() {
        try {
            EagleApplication.getInstance().getPackageManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fifteen 200 ms steps, about 3 seconds, send 41 up to 60. i=0 gives 1*20/15+40 = 41 with
        // integer division, and i=14 gives 15*20/15+40 = 60.
        for (int i = 0; i < 15; i++) {
            progressHandler.sendEmptyMessage((i + 1) * 20 / 15 + 40);
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stage 3 (60-100%): deletes the apk files found on the external storage
    private void deleteApkFiles() {
        // collectApkFiles only appends, so clearing first keeps a second run from deleting entries
        // of an earlier one.
        apkFiles.clear();
        collectApkFiles(Environment.getExternalStorageDirectory());
        for (int i = 0; i < apkFiles.size(); i++) {
            // Progress is sent before each delete. With 3 files it goes 73, 86, 100. The result of
            // delete() is ignored, so a file that stays still advances progress.
            progressHandler.sendEmptyMessage((i + 1) * 40 / apkFiles.size() + 60);
            apkFiles.get(i).delete();
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no files found, eight 200 ms steps send 65, 70 and so on up to 100, so the dialog
        // still reaches done.
        if (apkFiles.size() == 0) {
            for (int i = 0; i < 8; i++) {
                progressHandler.sendEmptyMessage((i + 1) * 40 / 8 + 60);
                try {
                    Thread.sleep(200L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Depth-first walk that appends to apkFiles every file whose name ends in .apk in any letter
     * case. listFiles returns null for unreadable directories, which are skipped. The two secure
     * mount paths are matched by absolute path, ignoring case, and never entered. An exception is
     * printed and ends only that call's subtree.
     */
    final void collectApkFiles(File file) {
        try {
            if (file.isFile()) {
                String filename = file.getName();

                if (filename.toLowerCase().endsWith(".apk")) {
                    apkFiles.add(file);
                }
            } else {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        // skip the secure storage folders
                        if (!"/mnt/asec".equalsIgnoreCase(f.getAbsolutePath()) && !"/mnt/secure".equalsIgnoreCase(f.getAbsolutePath()))
                            collectApkFiles(f);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Also true for this app's own package
    static boolean isSystemPackage(String packageName, Context context) {
        // Starts as true, so a lookup that throws NameNotFoundException is the only way this
        // method returns false without reading flags.
        boolean isSystemPkg = true;
        try {
            if (packageName.equalsIgnoreCase("com.telnedor.tv"))
                return true;
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);
            // A package counts as system when FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set. The
            // inner expression is true only when both bits are clear and is then negated.
            isSystemPkg = !(((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isSystemPkg = false;
        }

        return isSystemPkg;
    }

    /**
     * Runs the stages in order on one thread, so percentages rise through 0 to 40, 40 to 60 and 60
     * to 100. Only the third stage sends 100.
     */
    class ClearThread extends Thread {
        @Override
        public void run() {
            clearProcesses();
            accelerateSystem();
            deleteApkFiles();
        }

    }
}
