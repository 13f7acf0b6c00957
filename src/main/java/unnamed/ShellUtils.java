/*
 * Runs adb commands as local processes and reads their output. findAdbDevice first runs the
 * connect command and ignores its output, then parses the device listing. runCommandOutput does
 * the process work for both.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行 adb 命令 (命令格式见 {@link AdbCommands})
 */
public class ShellUtils {
    private static final String TAG = "ShellUtils";

    /**
     * 连接本机 adb，返回第一个在线设备的序列号，没有时返回空串
     */
    public static String findAdbDevice() {
        runCommandOutput(AdbCommands.CMD_CONNECT);
        String output = runCommandOutput(AdbCommands.CMD_DEVICES);
        for (String line : output.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            // Only lines of exactly a serial and the state "device" match, e.g.
            // "emulator-5554\tdevice" gives emulator-5554; the header line and offline or
            // unauthorized devices are skipped.
            if (parts.length == 2 && "device".equals(parts[1])) {
                return parts[0];
            }
        }
        return "";
    }

    /**
     * 执行命令并返回输出，失败时返回已读到的部分 (可能为空串)
     */
    public static String runCommandOutput(String cmd) {
        StringBuilder output = new StringBuilder();
        try {
            // The command is split on whitespace and run without a shell, so quotes, pipes and
            // redirects become literal arguments; stderr is merged into the output.
            Process process = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, which findAdbDevice splits on.
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            // Called only after all output is read, so the child cannot stall on a full pipe.
            process.waitFor();
        } catch (IOException e) {
            Log.d(TAG, "command failed " + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns whatever was read.
            Thread.currentThread().interrupt();
        }
        return output.toString();
    }
}
