/*
 * Logs in to mail and then hosts one folder list at a time. The button restarts loader 0, which
 * reads the typed user and password when it is created. On a result the loader is destroyed, and a
 * non-null session hides the form, rebuilds the options menu and opens the inbox. Menu item ids
 * index FOLDERS, whose preference key names the folder passed to EmailPullFragment.
 */
package com.elnoren.email.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.elnoren.email.R;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.fragment.EmailPullFragment;
import com.elnoren.email.loader.MailSessionLoader;
import com.elnoren.email.utils.SharedPrefs;
import com.fanzhou.util.ToastUtil;

public class LoginActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Must keep the same order and length as the menu titles, because the item ids index this
     * array.
     */
    private static final String[] FOLDERS = {"inbox", "no_read", "star", "draft", "sent", "delete"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_login);
        // restartLoader drops any earlier attempt, so each tap logs in with the fields as they are
        // at that moment.
        findViewById(R.id.mail_login).setOnClickListener(v -> getSupportLoaderManager().restartLoader(0, null, this));
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // The fields are read here, when the loader is created, not when the result arrives.
        return new MailSessionLoader(this, ((EditText) findViewById(R.id.mail_user)).getText().toString(),
                ((EditText) findViewById(R.id.mail_pwd)).getText().toString(), true);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object session) {
        // Not again when this screen restarts
        getSupportLoaderManager().destroyLoader(0);
        if (session == null) {
            ToastUtil.showErrorToast(this, "登录失败");
            return;
        }
        findViewById(R.id.mail_form).setVisibility(View.GONE);
        invalidateOptionsMenu();
        showFolder(0);
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = {"收件箱", "未读", "星标", "草稿箱", "已发送", "已删除"};
        for (int i = 0; i < titles.length; i++) {
            menu.add(0, i, i, titles[i]);
        }
        // The menu shows only once AppConstants.currentSession is non-null; this class never
        // writes that field.
        return AppConstants.currentSession != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setTitle(item.getTitle());
        showFolder(item.getItemId());
        return true;
    }

    private void showFolder(int index) {
        Bundle args = new Bundle();
        // Example: index 3 gives sp_draft_folder_name and index 1 gives sp_no_read_folder_name.
        String key = "sp_" + FOLDERS[index] + "_folder_name";
        args.putString("folderName", new SharedPrefs(this, "spConfigInfo").getString(key));
        // replace leaves only one folder fragment in the content view.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, EmailPullFragment.class.getName(), args)).commit();
    }
}
