/* Stand-in for the QQ game SDK's event callbacks. */
package com.tencent.webnet;

public interface WebNetEvent {
	boolean SendSMSCB(int anInt, String aString);

	boolean SyncMicBlogCB(int anInt, String aString);
}
