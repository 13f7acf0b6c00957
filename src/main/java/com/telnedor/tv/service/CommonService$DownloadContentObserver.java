/*
 * Watches download content and, on each change, queues the service's download status task on its
 * shared executor; the handler makes callbacks arrive on the main thread.
 */
package com.telnedor.tv.service;

import android.database.ContentObserver;
import android.os.Handler;

class CommonService$DownloadContentObserver extends ContentObserver {

	final CommonService service;

	public CommonService$DownloadContentObserver(CommonService service) {
		super(new Handler(service.getMainLooper()));
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		CommonService.executor.execute(service.downloadStatusTask);
	}

}
