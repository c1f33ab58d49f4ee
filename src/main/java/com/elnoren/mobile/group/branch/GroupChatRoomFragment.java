/*
 * Shows one chat room by its numeric id. On view creation it joins the room through the IM
 * chat-room manager, registers itself as message delegate, builds the input footer and list,
 * starts a history load on its thread pool and listens for relogin broadcasts. Incoming messages,
 * loaded history and relogin failures reach ChatMessageHandler, which edits the messages list
 * shared with the adapter on its own thread. Outgoing text and images are built as chat-room
 * messages addressed to the room id and sent by tasks on the pool. onDestroy leaves the room,
 * drops the delegate, shuts the pool and unregisters the receiver.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.manager.ChatManager;
import com.elnoren.mobile.chat.ui.AttachPanelFragment;
import com.elnoren.mobile.chat.ui.ChatFooterListener;
import com.elnoren.mobile.chat.ui.SmilePanelFragment;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.chat.widget.ChatFooterEditText;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.ChatRoomMessageAdapter;
import com.fanzhou.common.ImageItem;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshListView;
import com.fanzhou.storage.DirectoryManager;
import com.fanzhou.util.ToastUtil;
import com.ndk.cxim.CXIMClient;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.delegate.CXIMMessageDelegate;
import com.ndk.cxim.messageBody.CXIMImageMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;
import com.ndk.cxim.room.CXIMChatRoom;
import com.ndk.cxim.room.CXIMChatRoomManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as click listener for the footer buttons, as footer listener for the smile and attach
 * panels, and as message delegate of the IM client.
 */
public class GroupChatRoomFragment extends Fragment implements View.OnClickListener, ChatFooterListener, CXIMMessageDelegate
{
    private static final String TAG = "GroupChatRoomFragment";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from an album pick.
     */
    public static final int REQUEST_CAPTURE = 0xff21;
    public static final int REQUEST_PICK_IMAGE = 0xff22;
    private View rootView;

    private CXIMClient imClient;
    private CXIMChatRoomManager chatRoomManager;
    /**
     * Null when joining failed; both send methods then return without sending.
     */
    CXIMChatRoom chatRoom;

    private int roomId;

    Context context;

    private ImageView smileButton;
    private ImageView keyboardButton;
    private ImageView imageButton;
    ChatFooterEditText inputEdit;
    TextView sendButton;

    private PullToRefreshListView refreshListView;
    private SmilePanelFragment smilePanel;
    private AttachPanelFragment pictureFragment;
    /**
     * Set by openCamera just before the camera starts and read back when its result arrives.
     */
    private String capturePath;

    private ListView listView;
    private MessageBroadcastReceiver receiver;
    private ChatRoomMessageAdapter messageAdapter;

    /**
     * Backing list of the adapter, kept oldest first: history is inserted at index 0, while live
     * and sent messages are appended at the end.
     */
    private List<CXIMMessage> messages = new ArrayList<>();

    /**
     * Id of the oldest message held, updated after each successful history load; it stays "0"
     * until one succeeds.
     */
    String lastMessageId = "0";
    /**
     * Five worker threads shared by history load and send tasks; once onDestroy shuts the pool
     * down, loadMessages submits nothing more.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Built with the fragment, so it handles messages on the looper of the thread that constructs
     * the fragment.
     */
    final ChatMessageHandler handler = new ChatMessageHandler(this);


    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    /**
     * The id also goes into arguments, so a recreated fragment keeps its room.
     */
    public static GroupChatRoomFragment newInstance(int roomId)
    {
        GroupChatRoomFragment fragment = new GroupChatRoomFragment();
        fragment.setRoomId(roomId);
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The argument overrides any value from setRoomId, so a fragment recreated from its
        // arguments rejoins the same room.
        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId");
        }
        rootView = inflater.inflate(R.layout.fragment_group_chatroom, container, false);
        // initChatRoom runs first because it sets context, which the adapter in initViews and
        // registerReceiver both need.
        initChatRoom();
        initViews();
        loadMessages();
        registerReceiver();
        return rootView;
    }

    public void initChatRoom()
    {
        context = getActivity();
        imClient = CXIMClient.getInstance();
        chatRoomManager = new CXIMChatRoomManager(imClient);
        // The manager takes the room id as a string.
        chatRoom = chatRoomManager.JoinChatRoom(String.valueOf(roomId));
        // The delegate is added even when joining fails, so onReceiveMessage still gets called.
        ChatManager.getInstance(context).getClient().addDelegate(this);
        if (chatRoom == null) {
            Toast.makeText(getActivity(), "加入聊天室失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void initViews()
    {
        refreshListView = rootView.findViewById(R.id.lv_group_chatroom);
        inputEdit = rootView.findViewById(R.id.et_group_chatroom_msg);
        smileButton = rootView.findViewById(R.id.smile_msg);
        imageButton = rootView.findViewById(R.id.img_msg);
        keyboardButton = rootView.findViewById(R.id.iv_keyboard);
        sendButton = rootView.findViewById(R.id.tv_group_chatroom_send);

        sendButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        inputEdit.addTextChangedListener(new ChatRoomInputWatcher(this));
        inputEdit.setOnFocusChangeListener(new ChatRoomInputFocusListener(this));

        // Only a pull from the top of the list triggers ChatRoomRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new ChatRoomRefreshListener(this));

        listView = refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(20);
        listView.setPadding(20, 0, 20, 0);
        messageAdapter = new ChatRoomMessageAdapter(context, messages);
        listView.setAdapter(messageAdapter);
    }

    final void loadMessages()
    {
        // Without this check, execute on a shut-down pool would throw RejectedExecutionException.
        if (!executor.isShutdown())
        {
            executor.execute(new ChatRoomLoadMessagesTask(this));
        }
    }

    private void registerReceiver()
    {
        // A recreated view replaces the receiver of the previous one.
        unregisterReceiver();
        receiver = new MessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach MessageBroadcastReceiver.
        intentFilter.addAction("success");
        intentFilter.addAction("failure");
        context.registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceiveMessage(CXIMMessage cximMessage) {
        // The message is passed to the handler rather than added here, so the list and adapter
        // change only on the handler's thread.
        Log.i(TAG, "=====receiveMessage :   msgid: " + cximMessage.getMessageId());

        Message msg = handler.obtainMessage();
        msg.what = ChatMessageHandler.MSG_RECEIVE_MESSAGE;
        msg.obj = cximMessage;
        handler.sendMessage(msg);
    }

    @Override
    public void onSendMessageState(CXIMMessage cximMessage, int state) {
        Log.i(TAG, "=====sendMessage | state:" + state + "   msgid: " + cximMessage.getMessageId());
    }

    @Override
    public void onMessageUpdate(CXIMMessage cximMessage) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMessageRemove(CXIMMessage cximMessage) {

    }

    @Override
    public void onReceiveMessages(ArrayList<CXIMMessage> arrayList) {

    }

    @Override
    public void onMessageResult(CXIMMessage cximMessage, boolean b) {

    }

    @Override
    public void onAttachmentResult(CXIMMessage cximMessage, boolean b) {

    }

    @Override
    public void onMessageProgress(CXIMMessage cximMessage, float progress) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smile_msg:
                // Every panel tap hides the soft keyboard first, so keyboard and panel do not show
                // together.
                toggleKeyboard(false);
                // The smile panel is built once and reused while in the container. The attach panel
                // is rebuilt on every tap. Both replace the same container.
                if (smilePanel == null || !smilePanel.isAdded()) {
                    smilePanel = new SmilePanelFragment();
                    smilePanel.setFooterListener(this);
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fl_group_chatroom_container, smilePanel).commitAllowingStateLoss();
                }
                toggleEmojiPanel(true);
                break;

            case R.id.img_msg:
                toggleKeyboard(false);
                pictureFragment = new AttachPanelFragment();
                pictureFragment.setFooterListener(this);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fl_group_chatroom_container, pictureFragment).commitAllowingStateLoss();
                break;

            case R.id.iv_keyboard:
                toggleKeyboard(true);
                // The keyboard button shows the soft input and the send button, then gives the
                // text field focus.
                inputEdit.requestFocus();
                break;

            case R.id.tv_group_chatroom_send:
                // The raw text goes to sendTextMessage, which rejects an empty string.
                sendTextMessage(inputEdit.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void onSmileSelected(SmileUtils.Smile smile) {
        try {
            // The "[del]" code sends a DEL key-down to the edit text, deleting like the delete
            // key, instead of inserting anything.
            if (!"[del]".equals(smile.code)) {
                int start = inputEdit.getSelectionStart();
                Spannable content = SmileUtils.getSmiledText(context, smile);
                Editable editable = inputEdit.getEditableText();
                // The smile is inserted only when the cursor is inside the text. A cursor at the
                // end (start 5 of length 5) or -1 with no selection goes to append, which puts it
                // at the end.
                if (start >= 0 && start < editable.length()) {
                    editable.insert(start, content);
                } else {
                    editable.append(content);
                }
            } else {
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed.
            Log.i(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onExpressionSelected(ExpressionInfo expressionInfo) {

    }

    @Override
    public boolean onSendText(CharSequence charSequence) {
        return false;
    }

    @Override
    public void onAttachItemClick(int item) {
        // item is the string resource id of the tapped entry; any other id is ignored.
        if (item == R.string.attach_take_pic) {
            openCamera();
        } else if (item == R.string.attach_picture) {
            openAlbum();
        }
    }

    @Override
    public void onFooterEvent() {

    }

    private void openCamera() {
        String extPicDir = getImageCacheDir();
        // An empty directory means external storage is not mounted.
        if (TextUtils.isEmpty(extPicDir)) {
            ToastUtil.showToast(getActivity(), R.string.no_sdcard);
            return;
        }
        // The file is named after System.currentTimeMillis(), so each capture gets a new file.
        File picFile = new File(extPicDir, System.currentTimeMillis() + ".jpg");
        // The camera writes to the EXTRA_OUTPUT uri and returns no path, so the path is kept for
        // onActivityResult.
        capturePath = picFile.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Returns "" when external storage is not mounted; otherwise returns the images directory,
     * creating it if it is missing.
     */
    private String getImageCacheDir() {
        String dir = "";
        String status = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            return dir;
        }
        File file = DirectoryManager.getInstance().getDirectory("images");
        if (!file.exists()) {
            file.mkdirs();
        }
        dir = file.toString();
        return dir;
    }

    protected void openAlbum() {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        // Passes an empty selectedBmp list, imgMaxSize 10 and canChooseOriginalImg 1; the
        // selection comes back under the same selectedBmp key.
        intent.putExtra("selectedBmp", new ArrayList<ImageItem>());
        intent.putExtra("imgMaxSize", 10);
        intent.putExtra("canChooseOriginalImg", 1);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // A cancelled capture sends nothing.
            if (resultCode == Activity.RESULT_OK) sendImageMessage(capturePath);
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick or a missing result intent sends nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<ImageItem> imageItems =
                        (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                // Only the first selected image is read and sent.
                ImageItem item = imageItems.get(0);
                String photoPath = item.getImagePath();
                Log.i(TAG, "path: " + photoPath);
                sendImageMessage(photoPath);
            }
        }
    }

    /**
     * send message
     *
     * @param content
     *            message content
     */
    private void sendTextMessage(String content) {
        // Empty input only shows a toast. When the room is missing, the method returns silently
        // and the text stays in the box.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), R.string.topic_not_empty);
            return;
        }

        if (chatRoom == null) {
           return;
        }

        CXIMMessage textMessage = new CXIMMessage();
        // The room id string plus the chat-room type is the same pair that MSG_RECEIVE_MESSAGE
        // filters on.
        textMessage.setRecvUid(String.valueOf(roomId));
        textMessage.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        textMessage.setMessageType(CXIMDefines.CXMessagetype.MT_Chat);
        CXIMTextMessageBody textBody = new CXIMTextMessageBody();
        textBody.setTextContent(content);
        textMessage.addBody(textBody);
        // The task is queued before the local append, and the same message object is shown at once
        // without waiting for the send result.
        executor.execute(new ChatRoomSendTextTask(this, textMessage));
        messages.add(textMessage);
        messageAdapter.notifyDataSetChanged();
        // The input is cleared only after the message has been queued and listed.
        inputEdit.setText("");
    }

    private void sendImageMessage(String path) {

        synchronized (this)
        {
            if (chatRoom == null) {
                return;
            }
        }

        CXIMMessage msg = new CXIMMessage();
        msg.setRecvUid(String.valueOf(roomId));
        msg.setConversationType(CXIMDefines.CXIMConversationType.CT_CHATROOM);
        msg.setMessageType(CXIMDefines.CXMessagetype.MT_Chat);
        CXIMImageMessageBody body = new CXIMImageMessageBody();
        body.setPicLocalPath(path);
        msg.addBody(body);

        // Only the task is queued here; the message is not added to messages, and the toast
        // appears right after queuing.
        executor.execute(new ChatRoomSendImageTask(this, msg));
        Toast.makeText(getActivity(), "图片发送成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 切换键盘显示/隐藏
     */
    public void toggleKeyboard(boolean shown) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing also reveals the send button. Hiding closes the soft input of whichever view
        // holds focus, then clears focus from the input.
        if (shown) {
            sendButton.setVisibility(View.VISIBLE);
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view there is no window token to hide from, so only the focus is
            // cleared.
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            inputEdit.clearFocus();
        }
    }

    public void toggleEmojiPanel(boolean shown) {
        // When shown is true, smilePanel must already exist; onClick creates it before calling
        // here.
        smileButton.setVisibility(shown ? View.GONE : View.VISIBLE);
        if (shown) {
            getChildFragmentManager().beginTransaction().show(smilePanel).commitAllowingStateLoss();
        } else {
            if (smilePanel != null)
                getChildFragmentManager().beginTransaction().hide(smilePanel)
                        .commitAllowingStateLoss();
            if (pictureFragment != null) {
                getChildFragmentManager().beginTransaction().hide(pictureFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the room and detaches the delegate before stopping the pool; shutdown() lets
        // tasks already queued run to the end.
        chatRoomManager.LeaveChatRoom(String.valueOf(roomId));
        ChatManager.getInstance(context).getClient().removeDelegate(this);
        executor.shutdown();
        unregisterReceiver();
    }

    private class MessageBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "success" rejoins the room and adds the delegate again through initChatRoom; any
            // other action, which the filter limits to "failure", posts a relogin-fail message.
            if ("success".equals(intent.getAction())) {
                initChatRoom();
            } else {
                // Removing first keeps at most one relogin-fail message queued, so repeated
                // failures show one toast.
                handler.removeMessages(ChatMessageHandler.MSG_RELOGIN_FAIL);
                handler.sendEmptyMessage(ChatMessageHandler.MSG_RELOGIN_FAIL);
            }
        }
    }

    /**
     * Every case first checks that the fragment is still referenced and attached to an activity;
     * messages that arrive after detach are dropped.
     */
    class ChatMessageHandler extends Handler {
        private final WeakReference<GroupChatRoomFragment> fragmentRef;
        static final int MSG_LOAD_SUCCESS = 2;
        static final int MSG_LOAD_FAIL = 1;

        static final int MSG_RECEIVE_MESSAGE = 4;
        private static final int MSG_RELOGIN_FAIL = 7;
        private static final int MSG_JOIN_GROUP_ERROR = 3;

        ChatMessageHandler(GroupChatRoomFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            final GroupChatRoomFragment fragment = fragmentRef.get();
            if (fragment != null)
            {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null)
                {
                    switch (msg.what)
                    {
                        case MSG_LOAD_SUCCESS:
                            List<CXIMMessage> newMessages = (List<CXIMMessage>) msg.obj;
                            // Loaded history goes in front of the list. Selecting index
                            // newMessages.size() keeps the former top row in view: for 20 older
                            // messages, the old first row is now at position 20.
                            messages.addAll(0, newMessages);
                            messageAdapter.notifyDataSetInvalidated();
                            listView.setSelection(newMessages.size());
                            if (messages != null && messages.size() > 0)
                            {
                                // After the insert at the front, index 0 holds the oldest message,
                                // and its id is kept.
                                lastMessageId = messages.get(0).getMessageId();
                            }
                            refreshListView.onRefreshComplete();
                            Log.i(TAG, "=====loadMessage:success   totalSize:" + newMessages.size());
                            break;
                        case MSG_LOAD_FAIL:
                            ToastUtil.showToast(activity, "没有数据了");
                            // Ends the pull-to-refresh state even when nothing was loaded, so the
                            // list can be pulled again.
                            refreshListView.onRefreshComplete();
                            break;
                        case MSG_RECEIVE_MESSAGE:
                            CXIMMessage message = (CXIMMessage)msg.obj;
                            // Live messages of this room are appended at the bottom; others are
                            // dropped.
                            if (message.getConversationType() == CXIMDefines.CXIMConversationType.CT_CHATROOM
                                    && String.valueOf(roomId).equals(message.getRecvUid()))
                            {
                                messages.add(message);
                                messageAdapter.notifyDataSetChanged();
                            }
                            break;

                        case MSG_RELOGIN_FAIL:
                            ToastUtil.showToast(activity, "重新登录失败");
                            break;

                        case MSG_JOIN_GROUP_ERROR:
                            ToastUtil.showToast(activity, R.string.tip_join_chat_room_error);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
