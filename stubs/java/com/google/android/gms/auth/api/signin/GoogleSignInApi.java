// Stand-in for Google sign-in: the device keeps the app's signed-in account; the sign-in screen is the device's.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

/**
 * A class here, while Play services declares GoogleSignInApi as an interface.
 */
public class GoogleSignInApi {

	private static final String ACCOUNT = "authAccount";
	private static final String SERVER_CLIENT_ID = "serverClientId";
	private Context context;

	public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
		String name = keptAccount(client.getContext()).getString(ACCOUNT, null);
		Log.i("GoogleSignInApi", "silentSignIn " + name);
		return new OptionalPendingResult<GoogleSignInResult>(result(name, client.getSignInOptions().serverClientId));
	}

	public Intent getSignInIntent(GoogleApiClient client) {
		context = client.getContext();
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra(SERVER_CLIENT_ID, client.getSignInOptions().serverClientId);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || data.getStringExtra(ACCOUNT) == null) {
			return new GoogleSignInResult(null, new Status(12501));
		}
		String name = data.getStringExtra(ACCOUNT);
		Log.i("GoogleSignInApi", "signIn " + name);
		keptAccount(context).edit().putString(ACCOUNT, name).commit();
		return result(name, data.getStringExtra(SERVER_CLIENT_ID));
	}

	public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
		Log.i("GoogleSignInApi", "signOut");
		keptAccount(client.getContext()).edit().remove(ACCOUNT).commit();
		return new OptionalPendingResult<Status>(new Status(0));
	}

	private static GoogleSignInResult result(String name, String serverClientId) {
		if (name == null) {
			return new GoogleSignInResult(null, new Status(4));
		}
		return new GoogleSignInResult(new GoogleSignInAccount(name, serverClientId), new Status(0));
	}

	private static SharedPreferences keptAccount(Context context) {
		return context.getSharedPreferences("GoogleSignInApi", Context.MODE_PRIVATE);
	}
}
