/*
 * Stand-in for the MM SMS billing SDK. No billing service can be reached, so every order
 * answers unpaid: onBillingFinish gets a code that is neither 1001 nor 1214 (paid). The answer
 * comes on the UI thread, as the SDK's does.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	/** The code an unpaid order ends with. */
	public static final int UNPAID = 1201;

	private static SMSPurchase instance;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int n) {
	}

	public void smsInit(Context ctx, final OnSMSPurchaseListener l) {
	}

	public void smsOrder(Context ctx, final String payCode, final OnSMSPurchaseListener l) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onBillingFinish(UNPAID, new HashMap());
			}
		});
	}
}
