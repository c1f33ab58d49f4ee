package com.elnoren.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("fragment");
        if (name != null && savedInstanceState == null) {
            show(Fragment.instantiate(this, name, getIntent().getExtras()));
        }
    }

    protected void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    // Hosts the fragment class named by the intent's component in a new activity, extras as arguments.
    public void startFragment(Intent intent) {
        startActivity(new Intent(this, FragmentHostActivity.class).putExtras(intent)
                .putExtra("fragment", intent.getComponent().getClassName()));
    }
}
