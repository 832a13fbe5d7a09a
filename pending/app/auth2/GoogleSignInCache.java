/*
 * Reads the default Google sign-in account from a private SharedPreferences file. getInstance
 * lazily creates one process-wide instance under a class-level lock. getSignInAccount then does
 * two lookups through getString, each under a per-instance lock: first the default account id,
 * then the serialized account stored under a key built from that id. The second value is passed to
 * GoogleSignInAccount.X.
 */
package app.auth2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cl.n_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {
  private static final Lock instanceLock = new ReentrantLock();
  private static GoogleSignInCache instance;
  private final Lock lock = new ReentrantLock();
  private final SharedPreferences prefs;

  public static GoogleSignInCache getInstance(Context context) {
    n_2.k(context);
    Lock classLock = instanceLock;
    classLock.lock();

    try {
      if(instance == null) {
        // The application context is kept so the shared instance does not hold on to whatever
        // shorter-lived context the caller passed.
        instance = new GoogleSignInCache(context.getApplicationContext());
      }

      GoogleSignInCache cache = instance;
      return cache;
    } finally {
      instanceLock.unlock();
    }
  }

  GoogleSignInCache(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  public GoogleSignInAccount getSignInAccount() {
    String defaultAccount = this.getString("defaultGoogleSignInAccount");
    GoogleSignInAccount googleSignInAccount = null;
    // A null or empty id ends the lookup early, so the method returns null without a second read.
    if(!TextUtils.isEmpty(defaultAccount)) {
      // For a stored id of "abc", the second key is "googleSignInAccount:abc".
      String googleSignInAccountString = this.getString(buildKey("googleSignInAccount", defaultAccount));
      if(googleSignInAccountString != null) {
        try {
          googleSignInAccount = GoogleSignInAccount.X(googleSignInAccountString);
        } catch (JSONException ignored) {
          // An unparsable stored account is treated as absent.
        }
      }
    }

    return googleSignInAccount;
  }

  protected final String getString(String key) {
    Lock prefsLock = this.lock;
    prefsLock.lock();

    String value;
    try {
      value = this.prefs.getString(key, null);
    } finally {
      prefsLock.unlock();
    }

    return value;
  }

  private static final String buildKey(String prefix, String suffix) {
    int prefixLength = prefix.length();
    StringBuilder builder = new StringBuilder(prefixLength + 1 + String.valueOf(suffix).length());
    builder.append(prefix);
    builder.append(":");
    builder.append(suffix);
    return builder.toString();
  }
}
