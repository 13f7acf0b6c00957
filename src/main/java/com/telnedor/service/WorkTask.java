package com.telnedor.service;

import android.content.Intent;
import android.text.TextUtils;

import com.telnedor.tv.DetailActivity;
import com.telnedor.tv.EagleApplication;
import com.telnedor.util.PackageUtils;

/**
 * Work a phone asks for with command 32: the payload names a package. An installed app is opened;
 * otherwise its store page opens and downloads it. The phone gets command 33 with the same
 * payload as receipt.
 */
public class WorkTask implements Runnable {
    static final int CMD_RECEIVED = 33;

    final String host;
    final String param;
    final MessageConfiguration configuration;

    public WorkTask(String host, String param, MessageConfiguration configuration) {
        this.host = host;
        this.param = param;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        String pkg = param.trim();
        EagleApplication app = EagleApplication.getInstance();
        if (!PackageUtils.launchPackage(app, pkg)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(app, DetailActivity.class);
            intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", pkg);
            intent.putExtra("KEY_FOR_DETAIL_PAGE_AUTO_DOWNLOAD", true);
            app.startActivity(intent);
        }
        IpMessageProtocol receipt = new IpMessageProtocol();
        receipt.command = CMD_RECEIVED;
        receipt.payload = pkg;
        configuration.sendToHost(receipt.serialize(), host);
    }
}
