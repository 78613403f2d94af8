/*
 * Reads the ad unit ID and the server client ID from the app's string resources, through the
 * engine's current activity.
 */
package klb.android.GameEngine;

public class RClassReference {

	public static String getAdUnitID() {
		return PFInterface.getActivity().getString(R.string.ad_unit_id);
	}

	public static String getServerClientId() {
		return PFInterface.getActivity().getString(R.string.server_client_id);
	}
}
