/*
 * Shows the installed versionName and checks it against the server with check_update on a worker
 * thread. The handler parses the reply, keeps its url, and either reports that the app is up to
 * date or shows the download button, which opens that url in a viewer.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01107A;

import org.json.JSONException;
import org.json.JSONObject;

/** About us (settings row guanyuwomen): the app's version, and the update check (check_update). */
public class about_us_01215 extends Activity implements View.OnClickListener {
    /**
     * It stays empty when the package lookup fails, and it is then both sent and compared as
     * empty.
     */
    private String version = "";
    /**
     * It is set from the reply, and download reads it.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_01215);
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version)).setText("版本 " + version);
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        // The installed version is the request's only parameter.
        new Thread(new UsersThread_01107A("check_update", new String[]{version}, handler).runnable).start();
    }

    /** 100: the server's {"version","url"}; a version other than mine offers the download. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every message is parsed as a JSON string. A parse error or a missing key is
                // caught and leaves the status texts as they were.
                JSONObject reply = new JSONObject((String) msg.obj);
                url = reply.getString("url");
                // The versions must match exactly: "1.2" against "1.2.0" counts as different and
                // offers the download.
                if (version.equals(reply.getString("version"))) {
                    ((TextView) findViewById(R.id.update)).setText("已是最新版本");
                } else {
                    ((TextView) findViewById(R.id.update)).setText("发现新版本 " + reply.getString("version"));
                    findViewById(R.id.download).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download) {
            // The url from the server is opened with whatever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            // Back, and any other registered view, closes the screen.
            finish();
        }
    }
}
