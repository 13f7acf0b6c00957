package com.telnedor.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs shell and adb command lines. A command that cannot start gives empty output.
 */
public class ShellUtils {

    private static final String TAG = "ShellUtils";

    /**
     * Serial of the first device "adb devices" lists as "device" (the TV itself over adb), or ""
     * when adb is absent or lists none.
     */
    public static String getDeviceSerial() {
        String output = execCommand("adb devices");
        for (String line : output.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 2 && "device".equals(fields[1])) {
                return fields[0];
            }
        }
        return "";
    }

    /**
     * Runs the command line (split on white space) and returns its output with stderr merged.
     */
    public static String execCommand(String command) {
        StringBuilder output = new StringBuilder();
        if (TextUtils.isEmpty(command)) {
            return "";
        }
        try {
            Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            process.waitFor();
        } catch (IOException e) {
            Log.d(TAG, "command failed " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return output.toString();
    }

    /**
     * Output of the command without its trailing line break, as shown in a text view.
     */
    public static String runCommand(String command) {
        return execCommand(command).trim();
    }

    /**
     * Runs the command for its effect only.
     */
    public static void execCmd(String command) {
        execCommand(command);
    }
}
