/*
 * Parses the product ID, price in micros and currency code from SKU JSON, keeping each as a string
 * that is empty when the field is missing.
 */
package klb.android.GameEngine.billing.util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	private final String mSku;
	private final String mPriceAmountMicros;
	private final String mCurrencyCode;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		mPriceAmountMicros = o.optString("price_amount_micros");
		mCurrencyCode = o.optString("price_currency_code");
	}

	public String getSku() {
		return mSku;
	}

	public String getPriceAmount() {
		// Moves the point six places: "1990000" becomes 1.990000, which is stripped to 1.99. Text
		// that is not a number, such as "n/a", makes BigDecimal throw NumberFormatException.
		return new BigDecimal(mPriceAmountMicros).movePointLeft(6).stripTrailingZeros().toPlainString();
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}
}
