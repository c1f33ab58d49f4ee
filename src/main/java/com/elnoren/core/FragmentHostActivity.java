/*
 * Shows one fragment, named by the fragment extra, in a generic activity and gives it all the
 * extras as arguments. startFragment builds that launch from an intent whose component names a
 * fragment class.
 */
package com.elnoren.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.*;

public class FragmentHostActivity extends FragmentActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("fragment");
        // Runs only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding it again would duplicate it.
        if (name != null && savedInstanceState == null) {
            show(Fragment.instantiate(this, name, getIntent().getExtras()));
        }
    }

    protected void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    // Hosts the intent's component (a fragment class) in a new activity, extras as its arguments.
    public void startFragment(Intent intent) {
        startActivity(new Intent(this, FragmentHostActivity.class).putExtras(intent)
                .putExtra("fragment", intent.getComponent().getClassName()));
    }
}
