/*
 * Holds a process-wide mutable group id, shared statically and starting at 0.
 */
package com.telnedor.tv.init;

public class Define {

	public static int groupId = 0;
}
