/*
 * Turns one speed report into the gauge text on the UI thread. CANCEL clears the text. A report
 * with no action shows the live value in kb/s or Mb/s. FINISH puts the value inside a result
 * sentence, relabels the start button and removes the pending timeout task. The value, the unit
 * and any surrounding words each get their own text size through size spans.
 */
package com.telnedor.tv;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.telnedor.util.ScreenAdapterHelper;

class SpeedTestActivity$1$1 implements java.lang.Runnable {
    final com.telnedor.tv.SpeedTestActivity$1 speedReport;
    final com.telnedor.tv.SpeedTestActivity$SpeedTest$Action action;
    final long speed;
    SpeedTestActivity$1$1(com.telnedor.tv.SpeedTestActivity$1 speedReport, com.telnedor.tv.SpeedTestActivity$SpeedTest$Action action, long speed) {
        super();
        this.speedReport = speedReport;
        this.action = action;
        this.speed = speed;
    }
    
    @Override
    public void run() {
        if (this.action == com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.CANCEL) {
            this.speedReport.speedText.setText("");
        } else {
            // speed is in bytes per second, so times 8 gives bits and over 1024 gives kilobits.
            // Example: 262144 B/s gives 2048 kb, which is over 1024 and shows as 2 Mb/s. Integer
            // division drops fractions, so 1500 kb shows as 1 Mb/s.
            long kiloBits = this.speed * 8L / 1024L;
            long megaBits = kiloBits / 1024L;
            String valueText = String.valueOf(kiloBits > 1024L ? megaBits : kiloBits);
            // Both units are four characters long, and the span ends below rely on that.
            String unitText = kiloBits > 1024L ? "Mb/s" : "kb/s";
            String text = valueText + unitText;
            int valueSize = ScreenAdapterHelper.scaleDimension(36);
            int unitSize = ScreenAdapterHelper.scaleDimension(18);
            int descSize = ScreenAdapterHelper.scaleDimension(20);
            if (this.action == com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.FINISH) {
                valueSize = ScreenAdapterHelper.scaleDimension(30);
                unitSize = ScreenAdapterHelper.scaleDimension(16);
                String[] formats = this.speedReport.activity.reportFormats;
                // Result text is picked by the speed in kb/s
                String format = formats[kiloBits >= 2048L ? (kiloBits >= 4096L) ? (kiloBits >= 8192L) ? 3 : 2 : 1 : 0];
                Object[] args = new Object[1];
                args[0] = text;
                text = String.format(format, args);
                this.speedReport.activity.startButton.setText(this.speedReport.activity.getString(2131296346));
                this.speedReport.activity.startButton.setBackgroundResource(2130837547);
                // The test has ended, so the timeout task must not fire later and change the
                // state.
                this.speedReport.activity.handler.removeCallbacks(this.speedReport.activity.timeoutTask);
            }
            // Finds the value and the unit inside the final string, since a format may add words
            // before and after them.
            int valueIndex = text.indexOf(valueText);
            int unitIndex = text.indexOf(unitText);
            SpannableString spannable = new SpannableString(text);
            // Only a format that puts words before the value has a prefix to size. Live text
            // starts with the value at index 0.
            if (valueIndex > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(descSize), 0, valueIndex, 17);
            }
            spannable.setSpan(new AbsoluteSizeSpan(valueSize), valueIndex, unitIndex, 17);
            // unitIndex + 4 covers exactly the four-character unit.
            spannable.setSpan(new AbsoluteSizeSpan(unitSize), unitIndex, unitIndex + 4, 17);
            if (text.length() >= unitIndex + 4) {
                // Any words a format adds after the unit get the description size.
                spannable.setSpan(new AbsoluteSizeSpan(descSize), unitIndex + 4, text.length(), 17);
            }
            this.speedReport.speedText.setText(spannable);
        }
    }
}
