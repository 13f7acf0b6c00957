/*
 * Renders a LogEvent as a bordered text box for Logcat: toJson stacks a header block (tag,
 * message, date), a source block (thread and caller), an optional device block and an optional
 * path row, separated by dash lines. formatBlock breaks a toString-style string into
 * comma-separated rows, and padCentered centres or wraps each row inside 48 columns between two
 * '|' borders, counting non-ASCII characters as two columns. Each call also echoes the event's
 * plain toString to Logcat.
 */
package unnamed;

import android.util.Log;

public class PrettyFormatter implements JsonConverter {
    /**
     * Its 50 dashes match lineWidth, the width of one bordered row.
     */
    private String SEPARATOR = "--------------------------------------------------";
    private String BORDER = "|";
    private String PADDING = " ";
    /**
     * Full row width including both borders, so text gets lineWidth - 2 = 48 columns.
     */
    private int lineWidth = 50;
    /**
     * Leading spaces put before the first character of a wrapped row; also counted into the wrap
     * position.
     */
    private int indentWidth = 3;

    @Override
    public String toJson(LogEvent event) {
        if (event == null){
            // Fixed placeholder text instead of a box for a null event.
            return "无效输出信息";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(SEPARATOR + "\n");
        buffer.append(formatHeader(event));
        buffer.append(SEPARATOR + "\n");
        buffer.append(formatSource(event));
        buffer.append(SEPARATOR + "\n");
        if (formatDeviceInfo(event) != null) {
            buffer.append(formatDeviceInfo(event));
            buffer.append(SEPARATOR + "\n");
        }
        if (event.filePath != null){
            buffer.append(formatPath(event));
            // The path row ends the box without a trailing newline.
            buffer.append(SEPARATOR);
        }
        Log.d("MainActivity_d.toString", event.toString());
        return buffer.toString();
    }

    private String formatHeader(LogEvent event) {
        String info = formatMessageInfo(event);
        return info == null ? "" : new StringBuffer().append(info).append("\n").toString();
    }

    /**
     * Needs a non-null caller; its toString is split into one row per field.
     */
    private String formatSource(LogEvent event) {
        return new StringBuffer().append(BORDER)
                .append(padCentered("threadName=", event.threadName))
                .append(BORDER + "\n")
                .append(formatBlock(event.caller.toString())).append("\n").toString();
    }

    private String formatDeviceInfo(LogEvent event) {
        StringBuffer buffer = new StringBuffer();
        return event.deviceInfo == null ? null : buffer.append(formatBlock(event.deviceInfo.toString())).append("\n").toString();
    }

    private String formatPath(LogEvent event) {
        return new StringBuffer().append(BORDER)
                .append(padCentered("path=", event.filePath))
                .append(BORDER).append("\n").toString();
    }

    @Override
    public LogEvent fromJson(String json) {

        return null;
    }

    private String formatMessageInfo(LogEvent event) {
        String text = null;
        // Null only when tag, message and date are all null; an empty message prints as
        // "message=null", and commas inside the message split it across extra rows.
        if (!(event.tag == null && event.message == null && event.uploadDate == null)) {
            text = new StringBuffer().append("tag=" + event.tag + ",")
                    .append("message=" + event.message + ("".equals(event.message) ? "null" : "") + ",")
                    .append("upLoadDate=" + event.uploadDate).toString();
        }
        return formatBlock(text);
    }

    private String formatBlock(String string) {
        String result = null;
        if (string != null && !"".equals(string)) {
            // Strips braces and single quotes, then splits on commas: "{sourceClassPlace='A.java',
            // sourceLinePlace=12}" gives rows "sourceClassPlace=A.java" and " sourceLinePlace=12",
            // the space kept.
            String[] split = string.replaceAll("[{}']", "").split(",");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < split.length; i++) {
                buffer.append(BORDER);
                buffer.append(padCentered("", split[i]));
                buffer.append(BORDER);
                if (i != split.length - 1) {
                    buffer.append("\n");
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    // 居中填充一行；超出行宽时按显示宽度折行（非 ASCII 字符占两格）
    private String padCentered(String title, String message) {
        String result = "";
        if (title != null && message != null) {
            StringBuffer buffer = new StringBuffer();
            String text = title + message;
            int displayWidth = displayWidth(text);
            if (displayWidth < lineWidth - 2) {
                // For width 10, l = (48 - 10) / 2 = 19 and r = 31, so 19 spaces, the text and 19
                // spaces fill 48 columns; for odd width 11, l = 18 and r = 31 give 18 + 11 + 19 =
                // 48.
                int l = (lineWidth - 2 - displayWidth) / 2;
                int r = isOddLength(displayWidth) ? lineWidth - l - 1 : lineWidth - l;
                for (int i = 1; i < lineWidth; i++) {
                    if (i <= l || i >= r) {
                        buffer.append(PADDING);
                    }
                    if (i == l + 1) {
                        buffer.append(text);
                    }
                }
            } else {
                // Exactly 48 columns fills the row with no padding.
                if (displayWidth == lineWidth - 2) {
                    buffer.append(text);
                } else {
                    // pos counts columns used, starting from the first character plus the 3-space
                    // indent; a row closes whenever pos lands on a multiple of 48.
                    StringBuffer tempBuffer = new StringBuffer();
                    int pos = 0;
                    for (int i = 0; i < text.length(); i++) {
                        String str = text.substring(i, i + 1);
                        if (isAscii(str.charAt(0))) {
                            pos++;
                        } else {
                            pos += 2;
                        }
                        if (i == 0) {
                            tempBuffer.append(PADDING + PADDING + PADDING + str);
                            pos += indentWidth;
                            continue;
                        }
                        if ((pos % (lineWidth - 2) >= lineWidth - 2) || (pos % (lineWidth - 2) <= 1)) {
                            // pos exactly on a row edge: print the character, then close this row
                            // and open the next.
                            if (pos % (lineWidth - 2) == 0) {
                                tempBuffer.append(str);
                                tempBuffer.append(BORDER);
                                tempBuffer.append("\n");
                                tempBuffer.append(BORDER);
                            } else {
                                // Remainder 1 after a two-column character means it would straddle
                                // the edge, so a space closes the row and the character starts the
                                // next one, with pos then at 2 for its two columns.
                                if (isAscii(str.charAt(0))) {
                                    tempBuffer.append(str);
                                } else {
                                    tempBuffer.append(PADDING);
                                    tempBuffer.append(BORDER);
                                    tempBuffer.append("\n");
                                    tempBuffer.append(BORDER);
                                    tempBuffer.append(str);
                                    pos++;
                                }
                            }
                        } else {
                            tempBuffer.append(str);
                        }
                    }
                    buffer.append(tempBuffer);
                    // Pads the last row with 48 - (pos % 48) spaces; pos = 100 leaves remainder 4
                    // and adds 44.
                    for (int i = (pos % (lineWidth - 2)) + 1; i < lineWidth - 1; i++) {
                        buffer.append(PADDING);
                    }
                }
            }
            result = buffer.toString();
        }
        return result;
    }

    private boolean isOddLength(int length) {
        if (length % 2 != 0) {
            return true;
        }
        return false;
    }

    /**
     * One column per char plus one more for each non-ASCII char: "ab" is 2, two CJK characters are
     * 4.
     */
    private int displayWidth(String s) {
        int displayWidth = 0;
        if (s != null) {
            char[] chars = s.toCharArray();
            int count = 0;
            for (int i = 0; i < chars.length; i++) {
                count++;
                if (!isAscii(chars[i])) {
                    count++;
                }
            }
            displayWidth = count;
        }
        return displayWidth;
    }

    private boolean isAscii(char ascii) {
        // Codes 0 to 127 divide by 128 to zero; anything higher counts as non-ASCII.
        if (ascii / 128 == 0) {
            return true;
        } else {
            return false;
        }
    }
}
