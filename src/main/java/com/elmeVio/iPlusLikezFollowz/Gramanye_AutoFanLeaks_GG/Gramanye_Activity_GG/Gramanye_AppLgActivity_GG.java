/*
 * Lets the user add an Instagram account, either by signing in with a password or by giving only a
 * user name. onCreate reads the add mode and the tab to return to. It hides the password field
 * when only a user name is needed, and it sets up an HTTP client whose cookies persist. onClick
 * checks the fields and then either asks InstagramApi for the user's info or logs in. It passes
 * the main screen's instance, the tab, this activity and the client to the response handler that
 * receives the answer.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.callbacks.LoginResponseHandler;
import app.callbacks.UserInfoResponseHandler;
import app.feed.crypto.InstagramApi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * Adds an Instagram account: acc_add_type "2" logs in with the password, "1" adds the account by its
 * user name only. fragSel is the main screen's tab to return to.
 */
public class Gramanye_AppLgActivity_GG extends AppCompatActivity implements View.OnClickListener {
    /**
     * addType is "1" or "2" and comes from the acc_add_type extra. fragSel comes from the extra of
     * the same name and is only passed on to the response handlers.
     */
    public String addType, fragSel;
    public EditText usernameEdit, passwordEdit;
    public AsyncHttpClient httpClient;
    public PersistentCookieStore cookieStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_app_lg);

        addType = getIntent().getStringExtra("acc_add_type");
        fragSel = getIntent().getStringExtra("fragSel");
        usernameEdit = findViewById(R.id.lg_username);
        passwordEdit = findViewById(R.id.lg_password);
        // In mode "1" the password field is hidden, but onClick still reads it; an empty password
        // is accepted in that mode.
        if ("1".equals(addType)) {
            passwordEdit.setVisibility(View.GONE);
        }
        findViewById(R.id.lg_submit).setOnClickListener(this);

        httpClient = InstagramApi.resetClient();
        // PersistentCookieStore keeps cookies in the app's preferences, so a session cookie
        // outlives this screen.
        cookieStore = new PersistentCookieStore(this);
        httpClient.setCookieStore(cookieStore);
    }

    @Override
    public void onClick(View v) {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The user name is trimmed but the password is not, so spaces count in a password. A
        // password is demanded only when addType is exactly "2".
        if (username.equals("") || ("2".equals(addType) && password.equals(""))) {
            Toast.makeText(this, "Enter your Instagram username and password", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if ("1".equals(addType)) {
                InstagramApi.fetchUsernameInfo(username, httpClient, new UserInfoResponseHandler(Gramanye_MainActivity_GG.instance, fragSel, this));
            } else {
                // Clearing the store before each login keeps cookies of an earlier account out of
                // the new login request.
                cookieStore.clear();
                InstagramApi.login(username, password, httpClient, new LoginResponseHandler(Gramanye_MainActivity_GG.instance, fragSel, username, this, password, httpClient, addType));
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }
}
