/*
 * Keeps SKU details keyed by their product ID. Details for an ID already held replace the old
 * ones, and an unknown ID gives null.
 */
package klb.android.GameEngine.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}
}
