// Stand-in for Google sign-in's account: its ID comes from the account name, its ID token from that and the server client ID.
package com.google.android.gms.auth.api.signin;

import java.util.UUID;

public class GoogleSignInAccount {

	private final String id;
	private final String idToken;

	GoogleSignInAccount(String name, String serverClientId) {
		id = UUID.nameUUIDFromBytes(name.getBytes()).toString();
		idToken = UUID.nameUUIDFromBytes((serverClientId + "/" + name).getBytes()).toString();
	}

	public String getIdToken() {
		return idToken;
	}

	public String getId() {
		return id;
	}
}
