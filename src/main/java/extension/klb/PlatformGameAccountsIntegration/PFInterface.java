/*
 * Handles Google Sign-In for the game engine. afterOnCreate builds the GoogleApiClient,
 * afterOnStart tries a silent sign-in, and connectPfGameService falls back to the interactive
 * sign-in activity, whose result comes back through beforeOnActivityResult. The static flags
 * isSignInDone, isLuaCalled and isIntentInProgress are shared by the static entry points and by
 * the connection callbacks on the singleton me. Results go to the engine through
 * pfExtensionCallback as CMD_CONNECTED or CMD_CONNECT_FAILED, mostly only after the game has
 * called connectPfGameService. afterOnCreate must run before the other entry points.
 */
package extension.klb.PlatformGameAccountsIntegration;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import klb.android.GameEngine.RClassReference;

public class PFInterface implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    static Activity mActivity;
    /**
     * The connection callbacks are instance methods, so this single instance is registered as the
     * listener for every client built.
     */
    static PFInterface me = new PFInterface();
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Both the sign-in intent and the connection resolution use this code, so
     * beforeOnActivityResult handles the results of both.
     */
    private static final int RC_SIGN_IN = 9999;
    /**
     * This flag is true while a resolution activity is open, so onConnectionFailed does not start
     * a second one.
     */
    private static boolean isIntentInProgress;

    private static boolean isSignInDone               = false;
    private static boolean isLuaCalled                = false;
    private static String  idToken                    = null;
    private static String  oldID                      = null;

    static final int CMD_CONNECTED                    = 0;
    static final int CMD_CONNECT_FAILED               = 1;
    static final int CONNECT_RETRY_MAX                = 3;
    /**
     * connectPfGameService resets this to 3, and each reconnect in onConnected uses one.
     */
    static int connectRetryCnt                        = CONNECT_RETRY_MAX;

    public static native void pfExtensionCallback(int what,String arg);

    public static void afterOnCreate(final Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        buildGoogleApiClient();
    }

    private static void buildGoogleApiClient(){
        // configure sign-in to request basic signin (user's ID, email address, and
        // basic profile). ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(RClassReference.getServerClientId())
                .requestEmail()
                .build();

        if(gso == null) {
            return;
        }

        // Build a GoogleApiClient with access to the Google SignIn API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        if(mGoogleApiClient == null) {
            return;
        }

        mGoogleApiClient.registerConnectionCallbacks(me);
        mGoogleApiClient.registerConnectionFailedListener(me);
    }

    public static void afterOnStart() {
        // Only a silent sign-in that finished synchronously counts. A pending result is not waited
        // for and is treated as failure.
        isSignInDone = trySignIn(true);
        if(isSignInDone && mGoogleApiClient != null) {
            Log.d("GMS", "silent singin done");
            mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        } else {
            Log.d("GMS", "silent singin failed");
        }
    }

    //return true if already signed in
    private static boolean trySignIn(boolean silentSignIn) {
        if(silentSignIn) {
            Log.d("GMS", "try silent sign in");
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            if (opr.isDone()) {
                GoogleSignInResult result = opr.get();
                if(result.isSuccess()) {
                    handleSignInResult(result);
                    return true;
                }
            }
            return false;
        } else {
            Log.d("GMS", "try sign in");
            if(mGoogleApiClient == null) {
                return false;
            }
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // This returns false because the outcome arrives later in beforeOnActivityResult.
            return false;
        }
    }

    private static void handleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        // idToken is the token requested with the server client ID when the client was built, and
        // oldID is the account's Google ID.
        idToken = acct.getIdToken();
        oldID = acct.getId();
    }

    public static boolean beforeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
    {
        // Returning true tells the caller the result was handled here; other request codes return
        // false.
        if (requestCode == RC_SIGN_IN)
        {
            // The flag is cleared first so a later connection failure can start another
            // resolution.
            isIntentInProgress = false;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result.isSuccess())
            {
                handleSignInResult(result);
                isSignInDone = true;
                Log.d("GMS", "singin done");
                if(mGoogleApiClient != null) {
                    mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
                }
            }
            else
            {
                Log.d("GMS", "singin failed");
                Log.d("GMS", "errorCode = " + result.getStatus().getStatusCode());
                // A failure is reported only when the game started the flow, not for sign-in
                // started by the system.
                if(isLuaCalled) {
                    pfExtensionCallback(CMD_CONNECT_FAILED, "");
                }
            }
            return true;
        }
        return false;
    }

    private void resolveSignInError(ConnectionResult connResult) {
        if (connResult.hasResolution()) {
            try {
                isIntentInProgress = true;
                connResult.startResolutionForResult(mActivity, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                isIntentInProgress = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The client is checked again here. It reconnects up to three times, then reports failure
        // only if sign-in had finished.
        if(!mGoogleApiClient.isConnected()) {
            if(connectRetryCnt > 0) {
                --connectRetryCnt;
                mGoogleApiClient.reconnect();
            } else 	{
                if(isSignInDone) {
                    pfExtensionCallback(CMD_CONNECT_FAILED, "");
                }
            }
            return;
        }
        // A connection set up by the silent sign-in at start sends nothing until the game has
        // asked.
        if(isLuaCalled) {
            Log.d("GMS", "onConnected");
            pfExtensionCallback(CMD_CONNECTED, "");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connResult) {
        Log.d("GMS", "onConnectionFailed");
        if (isIntentInProgress) {
            return;
        }
        // Before sign-in, failures lead to the resolution UI; after sign-in, they are reported to
        // the game.
        if(!isSignInDone) {
            resolveSignInError(connResult);
        } else if(isLuaCalled) {
            pfExtensionCallback(CMD_CONNECT_FAILED, "");
        }
    }

    public static boolean isConnectedPfGameService() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public static void connectPfGameService() {
        connectRetryCnt = CONNECT_RETRY_MAX;
        isLuaCalled = true;
        if(!isSignInDone) {
            trySignIn(false);
            return;
        }
        // If the client is already connected the game gets an answer at once. If it is connecting,
        // onConnected answers later.
        if(mGoogleApiClient.isConnected()) {
            pfExtensionCallback(CMD_CONNECTED, "");
        } else if(!mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    public static boolean disconnectPfGameService()
    {
        if(mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return false;
        }
        // The flag is cleared before sign-out finishes, so the next connectPfGameService goes
        // through interactive sign-in.
        isSignInDone = false;
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>()
                {
                    @Override
                    public void onResult(Status status) {
                        mGoogleApiClient.disconnect();
                        // A fresh client is built after sign-out and registered again with me.
                        buildGoogleApiClient();
                    }
                });
        // True means sign-out has started, not that it has finished.
        return true;
    }

    public static String getPlayerId()
    {
        // Only whether the token is present gets logged, never its value.
        Log.d("GMS", "idToken = " + (idToken == null ? "null" : "<redacted>"));
        return idToken;
    }

    public static String getOldId()
    {
        Log.d("GMS", "oldID = " + oldID);
        return oldID;
    }
}
