/*
 * Fills a fixed-size dialog once, in onCreate, with the device model, CPU hardware name and core
 * count, OS release, RAM, total storage and whether ADB is enabled. The CPU name and RAM come from
 * /proc/cpuinfo and the first line of /proc/meminfo. Storage comes from StatFs on the system root
 * and on external storage. Each reader falls back to a default value or "N/A" when reading fails.
 * The values are read only when the dialog is created, so a dialog kept around keeps showing the
 * figures of that moment.
 */
package com.telnedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class DeviceInfo extends Dialog {

    /**
     * Shared by the RAM and storage figures. It always gives two decimals and at least one integer
     * digit, so 1.5 becomes "1.50" and 0.5 becomes "0.50".
     */
    DecimalFormat sizeFormat = new DecimalFormat("##0.00");
    private View contentView;
    private Context context;
    private TextView modelText;
    private TextView cpuText;
    private TextView versionText;
    private TextView ramText;
    private TextView romText;
    private TextView adbText;
    public DeviceInfo(Context context) {
        super(context, R.style.CenterDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(EagleApplication.getInstance()).inflate(R.layout.dialog_device, null);
        ScreenAdapterHelper.adaptView(contentView);
        setContentView(contentView);
        getWindow().setLayout((int) (400*ScreenAdapterHelper.scale), (int)(450*ScreenAdapterHelper.scale));

        modelText = (TextView) contentView.findViewById(R.id.tv_info_model);
        cpuText = (TextView) contentView.findViewById(R.id.tv_info_cpu);
        versionText = (TextView) contentView.findViewById(R.id.tv_info_version);
        ramText = (TextView) contentView.findViewById(R.id.tv_info_ram);
        romText = (TextView) contentView.findViewById(R.id.tv_info_rom);
        adbText = (TextView) contentView.findViewById(R.id.tv_info_adb);

        // set device information...
        modelText.setText(Build.MODEL);
        String cpuModel, ramSize, romSize, adbStatus;

        // When a Hardware line is found, the name already ends in a space before the core label is
        // appended. Core counts above 8 get no label.
        cpuModel = readCpuHardware() + " ";
        int cpuCoreNumber = Runtime.getRuntime().availableProcessors();
        switch (cpuCoreNumber) {
            case 1:
                cpuModel += context.getResources().getString(R.string.singleCore);
                break;
            case 2:
                cpuModel += context.getResources().getString(R.string.doubleCore);
                break;
            case 3:
                cpuModel += context.getResources().getString(R.string.triCore);
                break;
            case 4:
                cpuModel += context.getResources().getString(R.string.quatroCore);
                break;
            case 5:
                cpuModel += context.getResources().getString(R.string.fiveCore);
                break;
            case 6:
                cpuModel += context.getResources().getString(R.string.sixCore);
                break;
            case 7:
                cpuModel += context.getResources().getString(R.string.sevenCore);
                break;
            case 8:
                cpuModel += context.getResources().getString(R.string.eightCore);
                break;
            default:
                cpuModel += "";
        }
        cpuText.setText(cpuModel);

        versionText.setText(Build.VERSION.RELEASE);

        // get the sdcard'size
        long sdCardSize = readExternalStorageMb();
        // Both helpers return whole megabytes, and the sum is shown in gigabytes. For example 1024
        // MB root plus 7168 MB external gives 8192 / 1024 = "8.00G".
        float rootSize = readRootStorageMb();
        rootSize += sdCardSize;

        romText.setText(sizeFormat.format(rootSize / 1024.0f) + "G");

        ramText.setText(readTotalMemory());

        // ADB_ENABLED is read with a default of 0, so a missing setting shows as disabled.
        adbText.setText(Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0 ? context
                .getResources().getString(R.string.enabled) : context.getResources().getString(R.string.disabled));

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returns the first word of the value on the first /proc/cpuinfo line containing "Hardware",
     * followed by a space. "Hardware : abc def" splits on a colon plus whitespace into "abc def",
     * which becomes "abc ". It keeps "N/A" when no such line exists or the file cannot be read.
     */
    private static String readCpuHardware() {
        String hardware = "N/A";
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr);

            String line = reader.readLine();
            while (line != null) {

                if (line.indexOf("Hardware") >= 0) {
                    hardware = line.split(":\\s")[1].trim();
                    hardware = hardware.substring(0, hardware.indexOf(" ")) + " ";
                    break;
                }

                line = reader.readLine();
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return hardware;
    }

    /**
     * @method readTotalMemory read the memory size information from the system
     * file...
     */
    private String readTotalMemory() {
        // Only the first line is read, expected as e.g. "MemTotal: 2048000 kB". The second
        // whitespace-separated token is the size in kB, so 2048000 / 1024 / 1024 gives "1.95G".
        // Each token is logged with the whole line as the tag, and an IOException yields "0.00G".
        FileReader fr;
        try {
            fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line = br.readLine();
            String[] memInfo = line.split("\\s+");
            for (String str : memInfo) {
                Log.i(line, str + "\t");
            }
            int memSize = Integer.valueOf(memInfo[1]).intValue();
            br.close();
            return sizeFormat.format(memSize / 1024.0f / 1024.0f) + "G";
        } catch (IOException e) {
        }

        return sizeFormat.format(0 / 1024.0f / 1024.0f) + "G";
    }

    private static long readRootStorageMb() {
        long root = 0;
        try {
            File path = Environment.getRootDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            // Block size and count are held as long before multiplying, so the byte total of a
            // large partition does not overflow int.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();

            // This is total size, not free space, of the partition holding
            // Environment.getRootDirectory, in whole megabytes after two integer divisions. It is
            // 0 when StatFs fails.
            root = ((totalBlocks * blockSize) / 1024) / 1024;// MB

        } catch (Exception e) {
        }
        return root;
    }

    private static long readExternalStorageMb() {
        long sdcard = 0;
        try {
            // External storage is measured only when it is mounted. Otherwise, or on error, 0 is
            // added to the total.
            boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (sdCardExist) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();

                sdcard = ((totalBlocks * blockSize) / 1024) / 1024; // MB

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdcard;
    }
}
