package com.pelviren.lsr;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * The music-base build's purchase of the full game. It orders through the SMS billing SDK and
 * tells the result to the callback: codes 1001 and 1214 are paid, any other code failed.
 */
public class JiFei {
	public static void setMusicBase(MainMIDlet midlet, final JiFeiInterface cb) {
		SMSPurchase.getInstance().smsOrder(midlet, "MUSIC_BASE", new OnSMSPurchaseListener() {
			public void onInitFinish(int code) {
			}

			public void onBillingFinish(int code, HashMap arg1) {
				if (code == 1001 || code == 1214) {
					cb.succeed();
				} else {
					cb.fail();
				}
			}
		});
	}
}
