/*
 * Runs on the UI thread with an email loaded by LoadEmailRunnable, writing it into the fragment's
 * list and adapter at that loader's position.
 */
package com.elnoren.email.fragment;

import com.elnoren.email.bean.Email;

class ApplyEmailRunnable implements Runnable {
    final LoadEmailRunnable owner;
    final Email email;

    ApplyEmailRunnable(LoadEmailRunnable loadEmailRunnable, Email email) {
        this.owner = loadEmailRunnable;
        this.email = email;
    }

    @Override
    public void run() {
        // Skips the write if the list no longer reaches the position by the time the load
        // finishes.
        if (owner.position <= owner.fragment.emails.size() - 1) {
            owner.fragment.emails.set(owner.position, email);
            owner.fragment.adapter.updateItem(owner.position, email);
        }
    }
}
