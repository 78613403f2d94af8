/*
 * Keeps only productId from a purchase's JSON. A missing field gives an empty SKU, and malformed
 * JSON throws JSONException.
 */
package klb.android.GameEngine.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	private final String mSku;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		mSku = new JSONObject(jsonPurchaseInfo).optString("productId");
	}

	public String getSku() {
		return mSku;
	}
}
