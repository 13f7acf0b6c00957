/*
 * Binder handed to local clients so they can reach the bound service instance directly.
 */
package com.telnedor.tv.service;

import android.os.Binder;

public class CommonService$CommonServiceBinder extends Binder {
	public final CommonService service;

	public CommonService$CommonServiceBinder(CommonService service) {
		this.service = service;
	}
}
