/*
 * Shows one mail folder as a swipeable list backed by the local email table and keeps it current
 * from background threads. onCreateView picks the swipe menu set by folder, registers for local
 * refresh broadcasts and starts the first load; pull-to-refresh starts MsgSyncTask. Every task
 * runs on its own new thread and shares the emails list, the adapter and emailDao. loadEmails
 * queries on the caller's thread and swaps the list contents on the UI thread. Tasks given the
 * handler report back through handleResult on the main thread, which queues failures in
 * failed_queue.
 */
package com.elnoren.email.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elnoren.email.R;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.dao.EmailDao;
import com.elnoren.email.enums.SwipeMenuType;
import com.elnoren.email.pulltorefrsh.library.swipemenu.SwipeMenuListView;
import com.elnoren.email.pulltorefrsh.library.swipemenu.model.SwipeMenuItem;
import com.elnoren.email.utils.MailClient;
import com.elnoren.email.utils.SharedPrefs;
import com.fanzhou.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Folder;

public class EmailPullFragment extends DialogHostFragment {
    /**
     * Backing list of the adapter; change it only on the UI thread, followed by
     * notifyDataSetChanged, as loadEmails and updateItem do.
     */
    final List<Email> emails = new ArrayList<>();
    EmailAdapter adapter;
    /**
     * Bound to the main looper, so handleResult runs on the UI thread whichever worker sends the
     * message.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), this::handleResult);
    final MailClient mailClient = new MailClient();
    EmailDao emailDao;
    SharedPrefs sharedPrefs;
    /**
     * Local folder key from the arguments; EmailDao.serverFolder maps the unread and starred view
     * names to INBOX and passes any other name through.
     */
    String folderName;
    Folder mailFolder;
    Dialog confirmDialog;
    private FragmentActivity host;
    private SwipeMenuListView listView;
    private final EmailActionReceiver receiver = new EmailActionReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = getActivity();
        // The arguments must hold a non-null folderName, since the comparisons below call equals
        // on it.
        folderName = getArguments().getString("folderName");
        sharedPrefs = new SharedPrefs(host, "spConfigInfo");
        emailDao = new EmailDao(host);
        adapter = new EmailAdapter();
        listView = new SwipeMenuListView(host);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EmailItemClickListener(this));
        // Drafts and Deleted get delete only, sent gets move and delete, and every other folder
        // also gets a read toggle. Each menu listener is paired with the click listener that knows
        // its indices.
        if (folderName.equals(sharedPrefs.getString("sp_draft_folder_name"))
                || folderName.equals(AppConstants.DELETED_FOLDER_NAME)) {
            listView.itemListener = new DeleteMenuListener(this);
            listView.menuClickListener = new DeleteClickListener(this);
        } else if (folderName.equals(sharedPrefs.getString("sp_sent_folder_name"))) {
            listView.itemListener = new MoveDeleteMenuListener(this);
            listView.menuClickListener = new MoveDeleteClickListener(this);
        } else {
            listView.itemListener = new ReadMoveDeleteMenuListener(this);
            listView.menuClickListener = new SwipeMenuClickListener(this);
        }
        listView.scrollListener = new NoopSwipeScrollListener(this);
        // Pull-to-refresh runs the sync on a new thread, away from touch handling.
        listView.refreshListener = () -> start(new MsgSyncTask());
        IntentFilter filter = new IntentFilter();
        // Each name gets the action_ prefix, so detail_refrsh_list becomes the action
        // EmailDetailActivity broadcasts after it opens a mail.
        for (String action : new String[]{"detail_refrsh_list", "batch_refrsh_list", "all_no_read",
                "reply_refresh_list", "update_single_email", "refresh_draft_list"}) {
            filter.addAction("action_" + action);
        }
        // Registered on each view creation and removed in onDestroyView, so a recreated view never
        // holds two registrations.
        LocalBroadcastManager.getInstance(host).registerReceiver(receiver, filter);
        showLoading(R.string.mail_loading);
        start(new LoadEmailsRunnable(this));
        return listView;
    }

    /**
     * Unregisters using the host captured in onCreateView, then closes the helper's database.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(host).unregisterReceiver(receiver);
        emailDao.close();
    }

    /**
     * Dispatches on obj before what. A FailedQueueInfo, or a list of them, is appended to
     * failed_queue; MSG_MARK_ALL_READ marks every shown mail read; any other message reloads from
     * the database. A list must hold only FailedQueueInfo, or the cast throws. Returning true
     * tells Handler the message is handled.
     */
    private boolean handleResult(Message msg) {
        if (msg.obj instanceof FailedQueueInfo) {
            emailDao.saveFailed((FailedQueueInfo) msg.obj);
        } else if (msg.obj instanceof List) {
            for (Object info : (List<?>) msg.obj) {
                emailDao.saveFailed((FailedQueueInfo) info);
            }
        } else if (msg.what == AppConstants.MSG_MARK_ALL_READ) {
            // Writes read=1 for each row by its mailID; the list's objects change too, so the
            // adapter refresh shows them as read.
            for (Email email : emails) {
                emailDao.updateReadState(email, 1);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Here the query runs on the main thread, because handleResult is called on the main
            // looper.
            loadEmails();
        }
        return true;
    }

    /**
     * Opens this view's server folder, so the unread and starred views open INBOX.
     */
    Folder openFolder() throws Exception {
        return mailClient.open(serverFolder());
    }

    /**
     * The query runs on the calling thread; only the swap is posted to the UI thread, so the
     * adapter never sees a half-filled list.
     */
    void loadEmails() {
        List<Email> list = emailDao.queryList(folderName);
        host.runOnUiThread(() -> {
            emails.clear();
            emails.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * mailFolder must be non-null. Rows are saved under the server folder's full name, so they
     * appear here only when it equals serverFolder(folderName). If fetch or saveAll throws, the
     * exception reaches the caller and hideLoading is not called.
     */
    void syncEmails() throws Exception {
        emailDao.saveAll(mailFolder.getFullName(), mailClient.fetch(mailFolder));
        loadEmails();
        host.runOnUiThread(this::hideLoading);
    }

    void showError(String message) {
        host.runOnUiThread(() -> {
            hideLoading();
            ToastUtil.showErrorToast(host, message);
        });
    }

    /**
     * Fills only the ids, folder and optionType; type, both parameters and failTime keep their
     * defaults of 0 or null.
     */
    FailedQueueInfo createFailedQueueInfo(Email email, int type) {
        FailedQueueInfo info = new FailedQueueInfo();
        info.mailId = email.getMailID();
        info.uid = email.getMsgUID();
        info.folder = folderName;
        info.optionType = type;
        return info;
    }

    FragmentActivity getHostActivity() {
        return host;
    }

    /**
     * Dismisses the swipe menu dialog that is open, if there is one.
     */
    void afterItemClick() {
        listView.closeMenu();
    }

    /**
     * Position 0 is the pull-to-refresh header, so this shows the very top of the list.
     */
    void scrollToTop() {
        listView.setSelection(0);
    }

    void addReadMenuItem(SwipeMenuItem menuItem, int read) {
        // read is the mail's current state: 1 gives the mark-unread title and 0 the mark-read one.
        menuItem.titles.add(read == 1 ? "标为未读" : "标为已读");
    }

    void addMoveMenuItem(SwipeMenuItem menuItem) {
        menuItem.titles.add("移动");
    }

    void addDeleteMenuItem(SwipeMenuItem menuItem) {
        menuItem.titles.add("删除");
    }

    /**
     * position is a data index; the runnable gets the mail object, the result handler and the
     * server folder name.
     */
    void onReadMenuClick(int position) {
        start(new MarkReadRunnable(this, emails.get(position), handler, serverFolder()));
    }

    void onUnreadMenuClick(int position) {
        start(new ClearReadFlagRunnable(this, emails.get(position), handler, serverFolder()));
    }

    /**
     * Every task gets its own thread with no pool, so tasks can overlap and finish in any order.
     */
    private void start(Runnable task) {
        new Thread(task).start();
    }

    private String serverFolder() {
        return EmailDao.serverFolder(folderName);
    }

    // The app's server folders but this one
    void moveEmail(int position) {
        // Example: the starred view maps to INBOX, so the choices are Drafts, Sent and Deleted;
        // from Sent they are Drafts, Deleted and INBOX. A folder outside this list removes nothing
        // and leaves all four.
        List<String> names = new ArrayList<>(Arrays.asList(AppConstants.SERVER_FOLDERS));
        names.add("INBOX");
        names.remove(serverFolder());
        String[] items = names.toArray(new String[0]);
        // The row is looked up when a choice is tapped, not when the dialog opens.
        new AlertDialog.Builder(host).setTitle("移动到").setItems(items, (d, which) -> start(new MoveEmailRunnable(
                this, emails.get(position), handler, serverFolder(), items[which]))).show();
    }

    void confirmDelete(int position) {
        confirmDialog = new Dialog(host);
        confirmDialog.setContentView(R.layout.mail_confirm);
        // Both buttons share one listener built with the row position.
        DialogClickListener listener = new DialogClickListener(this, position);
        confirmDialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        confirmDialog.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        confirmDialog.show();
    }

    void deleteEmail(int position) {
        start(new DeleteEmailRunnable(this, serverFolder(), emails.get(position), handler));
    }

    /**
     * Reads the uid and position extras, the same keys EmailDetailActivity puts in its broadcast;
     * a missing position reads as 0.
     */
    void updateEmail(Intent intent) {
        start(new LoadEmailRunnable(this, intent.getStringExtra("uid"), intent.getIntExtra("position", 0)));
    }

    /**
     * uidList must be present. Each shown mail whose uid string is in the list gets its own
     * UpdateSingleEmailRunnable with its row index. Example: with uids ["12", "40"], where row 3
     * holds uid 40 and 12 is not shown, one task starts, for row 3.
     */
    void batchRefresh(Intent intent) {
        List<String> uids = intent.getStringArrayListExtra("uidList");
        for (int i = 0; i < emails.size(); i++) {
            String uid = String.valueOf(emails.get(i).getMsgUID());
            if (uids.contains(uid)) {
                start(new UpdateSingleEmailRunnable(this, uid, i));
            }
        }
    }

    void handleAllNoRead() {
        start(new MarkAllReadRunnable(this));
    }

    /**
     * Marks every shown mail with this message number as replied and saves its JSON; getView then
     * hides the unread dot of a read, replied mail with GONE.
     */
    void refreshAfterReply(String action, int messageNum) {
        for (Email email : emails) {
            if (email.getMessageNum() == messageNum) {
                email.replysign = true;
                emailDao.update(email);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads only when this list is the drafts folder; other lists ignore the broadcast.
     */
    void refreshDraftList() {
        if (folderName.equals(sharedPrefs.getString("sp_draft_folder_name"))) {
            start(new LoadEmailsRunnable(this));
        }
    }

    class MsgSyncTask implements Runnable {
        @Override
        public void run() {
            // The load runs on this same worker thread, so the scroll is posted only after it
            // returns.
            new LoadEmailsRunnable(EmailPullFragment.this).run();
            listView.post(new ScrollToTopTask(this, EmailPullFragment.this));
        }
    }

    /**
     * ArrayAdapter over the shared emails list; each row's mail_item_text shows the mail's
     * toString.
     */
    class EmailAdapter extends ArrayAdapter<Email> {
        EmailAdapter() {
            super(host, R.layout.mail_item, R.id.mail_item_text, emails);
        }

        // Menu type: UNREAD for a read mail, READ for an unread one
        @Override
        public int getItemViewType(int position) {
            return (emails.get(position).read == 1 ? SwipeMenuType.UNREAD : SwipeMenuType.READ).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Two types, matching the 0 and 1 that getItemViewType returns, so ListView recycles
            // rows by type.
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = super.getView(position, view, parent);
            Email email = emails.get(position);
            // Unread shows the dot. Read and replied removes it with GONE; read and not replied
            // hides it with INVISIBLE, which keeps its space.
            view.findViewById(R.id.receiver_iv_blue).setVisibility(email.read == 0 ? View.VISIBLE
                    : email.replysign ? View.GONE : View.INVISIBLE);
            return view;
        }

        /**
         * Replaces one row's mail by index and refreshes; like every list change, it has to run on
         * the UI thread.
         */
        void updateItem(int position, Email email) {
            emails.set(position, email);
            notifyDataSetChanged();
        }
    }
}
