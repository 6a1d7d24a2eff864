// Stand-in for the Facebook SDK's CallbackManager (com.facebook:facebook-core), not loaded here: results go to registered callbacks.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
