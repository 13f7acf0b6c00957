/*
 * Three install states a package can be in: absent, installed or upgradeable.
 */
package com.telnedor.tv.init;

public enum Define$PkgStat {
	NOTINSTALL,
	INSTALLED,
	UPGRADEABLE
}
