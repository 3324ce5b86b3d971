/*
 * Runs a group chat screen over an XMPP multi-user room, and keeps a local message store and a
 * server-side message history. onCreate registers two broadcast receivers, builds the views, posts
 * GET_MESSEGE to the handler to load history, and then joins the room. Outgoing text goes three
 * ways: it is stored through ChatMsgDao, sent as a groupchat packet on a worker thread, and then
 * posted to the server via POST_MESSEGE. Incoming room packets are stored and rebroadcast locally,
 * and NewMsgReciver appends them to listMsg on the main thread. listMsg and mLvAdapter stay null
 * until history loads, so every writer to the list checks them first.
 */
package com.dravivan.message.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravivan.message.R;
import com.dravivan.message.activities.adapter.QunliaoAdapter;
import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;
import com.dravivan.message.activities.bean.PostMessateBean;
import com.dravivan.message.activities.bean.ReturnStatusResultEntity;
import com.dravivan.message.activities.bean.addBean;
import com.dravivan.message.activities.bean.getMessegeBean;
import com.dravivan.message.control.view.DropdownListView;
import com.dravivan.message.db.ChatMsgDao;
import com.dravivan.message.db.SessionDao;
import com.dravivan.message.entity.xmpp.Msg;
import com.dravivan.message.entity.xmpp.Session;
import com.dravivan.message.util.common.CommUtility;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.dravivan.message.util.xmpp.XmppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;

@SuppressLint("SimpleDateFormat")
public class QunliaoChatActivity extends Activity implements View.OnClickListener {
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    private int userid;
    private String myUsername, RealName, fromUser, phone, hynicheng;
    private int fromid;
    private LayoutInflater inflater;
    private TextView tv_title;
    private EditText input;
    private LinearLayout chat_face_container;
    private DropdownListView mListView;
    private ImageView img_chengyuan;
    private ImageView iv_common_back;
    private QunliaoAdapter mLvAdapter;
    private SessionDao sessionDao;
    private NewMsgReciver newMsgReciver;
    private MsgOperReciver msgOperReciver;
    private addBean bean;
    /**
     * Holds the list size after every add or remove, so it always matches listMsg.size() once the
     * list exists.
     */
    private int offset;
    @SuppressWarnings("deprecation")
    private SimpleDateFormat sd;
    private TextView send;
    private ChatMsgDao msgDao;
    /**
     * Is null until the history callback succeeds; it is shared by the adapter, the receivers and
     * sendMsgText.
     */
    private List<Msg> listMsg;
    /**
     * Keeps the raw typed text so the worker thread in sendMsgText can put it in the server post
     * after the input box is cleared.
     */
    private String inputtext;
    /**
     * Is null if joining fails; set once in enterRoom and left in onDestroy or on back.
     */
    public MultiUserChat muc;
    private QunliaoChatActivity thisChatActivity;
    private getMessegeBean getmessegeBean;
    private String bak3, bak4;
    private PostMessateBean postMessateBean;
    public static final int GET_MESSEGE = 3;
    public static final int POST_MESSEGE = 4;

    @SuppressWarnings("deprecation")
    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qunliao_message_main_chat);
        thisChatActivity = this;
        // Both ids default to 0 when the extra is missing; fromid is used as the server roomId,
        // and userid is compared with history entries to spot the user's own messages.
        userid = getIntent().getIntExtra("userid", 0);
        fromid = getIntent().getIntExtra("fromid", 0);
        RealName = getIntent().getStringExtra("RealName");
        myUsername = PreferencesUtils.getSharePreStr(this, "username");
        // fromUser is the room name: it titles the screen, is the room joined, and is the session
        // and DAO key.
        fromUser = getIntent().getStringExtra("from");
        phone = getIntent().getStringExtra("avatar");
        hynicheng = getIntent().getStringExtra("hynicheng");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText(fromUser);
        iv_common_back = (ImageView) findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                thisChatActivity.finish();
            }
        });
        sd = new SimpleDateFormat("MM-dd HH:mm");
        msgDao = new ChatMsgDao(this);
        sessionDao = new SessionDao(this);
        msgOperReciver = new MsgOperReciver();
        newMsgReciver = new NewMsgReciver();
        // This action is registered system-wide, while the new-message action below uses the local
        // broadcast manager; onDestroy undoes each registration the matching way.
        IntentFilter intentFilter = new IntentFilter("com.android.qq.msgoper");
        registerReceiver(msgOperReciver, intentFilter);
        intentFilter = new IntentFilter("com.android.qq.newmsg");
        LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReciver, intentFilter);
        initViews();
        // History is requested before the room is joined, so the list may still be null when the
        // first live message arrives.
        initData();
        //进入群聊房间
        this.enterRoom(myUsername, fromUser);
    }

    private void initViews() {
        mListView = (DropdownListView) findViewById(R.id.message_chat_listview);

        chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);

        input = (EditText) findViewById(R.id.input_sms);
        send = (TextView) findViewById(R.id.send_sms);
        img_chengyuan = (ImageView) findViewById(R.id.img_chengyuan);
        img_chengyuan.setVisibility(View.VISIBLE);
        //打开群成员页面
        img_chengyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(QunliaoChatActivity.this, ChengyuanActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("username", phone);
                intent.putExtra("room", fromUser);
                startActivity(intent);
            }
        });
        //信息输入框监听
        input.setOnClickListener(this);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs each edit; the check below shows the send button only when characters were
                // added and it was hidden.
                Log.d("QunliaoChatActivity", "s: " + s + "start:" + start + "before:" + before + "count:" + count);
                Log.i("QunliaoChatActivity", start + "-" + before + "-" + count);
                if (count > 0 && send.getVisibility() == View.GONE) {
                    setaddsendrelation(R.id.send_sms);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("QunliaoChatActivity", "s: " + s + "start:" + start + "count:" + count + "after:" + after);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send.setOnClickListener(this);
        // Returning false lets the list still scroll after the face panel and keyboard are
        // dismissed on touch-down.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chat_face_container.getVisibility() == View.VISIBLE) {
                        chat_face_container.setVisibility(View.GONE);
                    }
                    hideSoftInputView();
                }
                return false;
            }

        });
    }

    public void initData() {
        // Loads history via the handler, so the network call starts from the main looper.
        mhandler.sendEmptyMessage(GET_MESSEGE);
    }

    //进入群聊房间
    private void enterRoom(String username, String room) {
        // Joins the room named by fromUser, which is the same value onCreate passes as room; the
        // empty last argument is passed through unchanged.
        this.muc = XmppUtil.joinMultiUserChat(BaseApplication.xmppConnection, username, fromUser, "");
        // On failure muc stays null, so onDestroy skips leave() while the activity finishes.
        if (muc == null) {
            CommUtility.showmsg(thisChatActivity, "进入房间失败");
            this.finish();
        } else
            muc.addMessageListener(new ChatMultiListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only the send button id has any effect; any other trigger is ignored.
     */
    private void setaddsendrelation(int trigger) {
        if (trigger == R.id.send_sms) {
            send.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.send_sms://发送信息

                // str always holds the separator, so it is never empty; whitespace-only input is
                // rejected by the trim check on inputtext instead. For nickname "bob" and text
                // "hi", str is "bob#@#hi".
                String str = hynicheng + "#@#" + input.getText().toString();
                inputtext = input.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    if ("".equals(inputtext.trim())) {
                        CommUtility.showmsg(thisChatActivity, "不能发送空白信息");
                    } else {
                        sendMsgText(str);
                    }
                }
                break;

            case R.id.input_sms:
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                }
                break;
        }
    }

    void sendMsgText(String content) {//发送聊天内容
        // The message is built and stored in the local database before sending, so it is kept even
        // if the network send fails.
        final Msg msg = getChatInfoTo(content, "chat");
        msg.setMsgId(msgDao.insert(msg));
        // When history has not loaded, the message is saved but not shown; it can appear later
        // only if history falls back to the local store.
        if (listMsg != null && mLvAdapter != null) {//历史记录未返回或获取失败时列表还没有建立
            listMsg.add(msg);
            offset = listMsg.size();
            mLvAdapter.notifyDataSetChanged();
        }
        input.setText("");
        // The subject carries the message type and the date property carries the local send time;
        // receivers read both back in ChatMultiListener.
        final org.jivesoftware.smack.packet.Message msg_send = new org.jivesoftware.smack.packet.Message();
        msg_send.setBody(content);
        msg_send.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
        msg_send.setSubject(msg.getType());
        msg_send.setTo(this.muc.getRoom());
        msg_send.setProperty("date", msg.getDate());
        // The XMPP send runs off the main thread, and the server post is routed back through
        // mhandler, which was created on the main thread.
        new Thread(new Runnable() {
            public void run() {
                XmppUtil.sendMultiChatMsg(muc, msg_send);
                postMessateBean = new PostMessateBean();
                postMessateBean.setContent(inputtext);
                postMessateBean.setRoomId(fromid);
                postMessateBean.setUserId(userid);
                postMessateBean.setPhone(phone);
                postMessateBean.setUserName(RealName);
                mhandler.sendEmptyMessage(POST_MESSEGE);
                // Reset only after the bean has copied the text, so a second send started before
                // this point can overwrite inputtext first.
                inputtext = "";
            }
        }).start();
        // The session row is updated at once, without waiting for the send thread.
        updateSession("chat", content);
    }

    /**
     * Marks the message as the user's own (isComing 1), from the room to the current user, stamped
     * with the local time.
     */
    private Msg getChatInfoTo(String content, String type) {//构建发送的聊天消息
        String time = sd.format(new java.util.Date());
        Msg msg = new Msg();
        msg.setFromUser(fromUser);
        msg.setToUser(myUsername);
        msg.setType(type);
        msg.setIsComing(1);
        msg.setContent(content);
        msg.setDate(time);
        return msg;
    }

    /**
     * Updates the session for this room and user if one exists, otherwise inserts it, then
     * broadcasts the addfriend action system-wide so other screens can refresh.
     */
    void updateSession(String type, String message) {//更新会话列表
        Session session = new Session();
        session.setFrom(fromUser);
        session.setTo(myUsername);
        // The unread count is set to an empty string because the user is reading this room.
        session.setNotReadCount("");
        session.setContent(message);
        session.setTime(sd.format(new java.util.Date()));
        session.setType(type);
        if (sessionDao.isContent(fromUser, myUsername))
            sessionDao.updateSession(session);
        else
            sessionDao.insertSession(session);
        Intent intent = new Intent("com.android.qq.addfriend");
        sendBroadcast(intent);
    }

    //    接收消息的回调处理
    public class ChatMultiListener implements PacketListener {

        @Override
        public void processPacket(Packet packet) {
            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;

            String time = sd.format(new java.util.Date());

            String message_content = message.getBody();
            if (!TextUtils.isEmpty(message_content)) {
                // Keeps only the part of each JID before "@"; for "room@service/alice" the from
                // name is "room".
                String toUserName = message.getTo().split("@")[0];
                String fromUserName = message.getFrom().split("@")[0];
                // The resource after "/" is the sender's room nickname; for "room@service/alice"
                // it is "alice".
                String userPhoneNo = StringUtils.parseResource(message.getFrom());//用户名用以显示成员消息（房间自己发的消息没有，为空）

                String type;
                // A missing subject defaults to "chat", matching the type sendMsgText puts in the
                // subject.
                if (message.getSubject() == null) {
                    type = "chat";
                } else {
                    type = message.getSubject();
                }

                // Skips the room's echo of the user's own messages, which sendMsgText has already
                // stored.
                if (!userPhoneNo.equals(myUsername)) {
                    String content = message.getBody();
                    // The sender's date property replaces the local receive time when present.
                    if (message.getProperty("date") != null) {
                        time = (String) (message.getProperty("date"));
                    }

                    Msg msg = new Msg();
                    msg.setToUser(toUserName);
                    msg.setFromUser(fromUserName);
                    msg.setIsComing(0);
                    // Stored content prefixes the nickname with the separator, e.g.
                    // "alice#@#hello".
                    msg.setContent(userPhoneNo + "#@#" + content);
                    msg.setDate(time);
                    msg.setIsReaded("0");
                    msg.setType(type);
                    msgDao.insert(msg);
                    Intent intent = new Intent("com.android.qq.newmsg");
                    intent.putExtra("Paras", new String[]{type, message.getBody(), message.getFrom()});
                    // The local broadcast reaches NewMsgReciver on the main thread, where the list
                    // may be changed safely.
                    LocalBroadcastManager.getInstance(thisChatActivity).sendBroadcast(intent);
                }
            }
        }
    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides the keyboard only when the window's soft input mode is not the hidden state and a
        // view has focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (muc != null) {
            // muc is null here only when joining failed in enterRoom.
            muc.leave();//离开房间
        }
        unregisterReceiver(msgOperReciver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReciver);
    }

    @Override
    protected void onResume() {
        // Focus is requested 100 ms later, after the window has resumed, rather than right away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                input.requestFocus();
            }
        }, 100L);
        super.onResume();
    }

    // 消息接收广播
    private class NewMsgReciver extends BroadcastReceiver {
        /**
         * Rebuilds the message from the broadcast array of type, body and full from JID, and adds
         * it only to the on-screen list because ChatMultiListener already stored it.
         */
        public void onReceive(Context context, Intent intent) {
            String Paras[] = intent.getStringArrayExtra("Paras");
            // Drops the message when the history list is not ready yet; it is still in the
            // database from ChatMultiListener.
            if (Paras == null || Paras.length < 3 || Paras[2] == null || listMsg == null || mLvAdapter == null) {
                return;
            }
            String content = Paras[1];
            String userName;
            // Takes the nickname after "/"; "room@service/alice" gives "alice". A from with no
            // resource is ignored.
            String[] fromParts = Paras[2].split("/");
            if (fromParts.length < 2) {
                return;
            }
            userName = fromParts[1];

            if (userName.contains("@")) {
                userName = userName.split("@")[0];
            }

            // A second own-message filter, for broadcasts from other senders.
            if (!userName.equals(myUsername)) {
                String time = sd.format(new java.util.Date());
                Msg msg = new Msg();
                msg.setFromUser(userName);
                msg.setToUser(myUsername);
                // Type is always set to "chat" here, whatever Paras[0] held.
                msg.setType("chat");
                msg.setIsComing(0);
                msg.setContent(userName + "#@#" + content);
                msg.setDate(time);
                listMsg.add(msg);
                offset = listMsg.size();
                mLvAdapter.notifyDataSetChanged();
            }
        }
    }

    //    消息操作广播
    private class MsgOperReciver extends BroadcastReceiver {
        /**
         * Only type 1 opens a dialog; the position must index the current list or the broadcast is
         * ignored.
         */
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);
            final int position = intent.getIntExtra("position", 0);
            final Msg msg;
            if (listMsg != null && position >= 0 && position < listMsg.size()) {
                msg = listMsg.get(position);
                switch (type) {
                    case 1:
                        AlertDialog.Builder bd = new AlertDialog.Builder(QunliaoChatActivity.this);
                        String[] items;
                        // Each menu has delete and delete-all; the third item depends on the
                        // message type, and other types get only the first two.
                        if (msg.getType().equals("chat")) {
                            items = new String[]{"删除记录", "删除全部记录", "复制文字"};
                        } else if (msg.getType().equals("conferencecall")) {
                            items = new String[]{"删除记录", "删除全部记录", "进入视频会议"};
                        } else if (msg.getType().equals("voicecall")) {
                            items = new String[]{"删除记录", "删除全部记录", "语音通话"};
                        } else {
                            items = new String[]{"删除记录", "删除全部记录"};
                        }
                        bd.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0://删除记录
                                        // Checked again because the list can shrink while the
                                        // dialog is open.
                                        if (position >= listMsg.size()) {
                                            return;
                                        }
                                        listMsg.remove(position);
                                        offset = listMsg.size();
                                        mLvAdapter.notifyDataSetChanged();
                                        // History entries carry msgId -1, which the loader sets
                                        // for rows that exist only on the server.
                                        msgDao.deleteMsgById(msg.getMsgId());
                                        break;
                                    case 1://删除全部记录
                                        // Removing a list from itself empties it; the database
                                        // then deletes every message for this room and user.
                                        listMsg.removeAll(listMsg);
                                        offset = listMsg.size();
                                        mLvAdapter.notifyDataSetChanged();
                                        msgDao.deleteAllMsg(fromUser, myUsername);
                                        break;
                                    case 2:
                                        // For the call types the third item does nothing;
                                        // otherwise the full stored content, separator prefix
                                        // included, is copied.
                                        switch (msg.getType()) {
                                            case "conferencecall":
                                            case "voicecall":
                                                return;
                                            default:
                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                cmb.setText(msg.getContent());
                                                Toast.makeText(getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
                                        }

                                        break;
                                }
                            }
                        });
                        bd.show();
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the face panel if open; only a second press finishes and leaves the
        // room.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInputView();
            if (chat_face_container.getVisibility() == View.VISIBLE) {
                chat_face_container.setVisibility(View.GONE);
            } else {
                finish();
                muc.leave();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private Handler mhandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_MESSEGE:


                    // History is fetched by the numeric room id fromid, not the room name.
                    String historyUrl = AppConfig.JASON_SERVICE_URL + "qlxroomuserrelation/queryListRoomMessage?roomId=" + fromid;
                    AppConfig.getInst().getHttpRequestJsonClass(historyUrl, "1111", getMessegeBean.class, new AppConfig.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            getmessegeBean = (getMessegeBean) object;
                            // A fresh list replaces any earlier one, so messages appended before
                            // this point are no longer shown.
                            listMsg = new ArrayList<Msg>();
                            if (getmessegeBean.getStatus() == 1) {
                                if (getmessegeBean.getData() != null) {
                                    Log.d("QunliaoChatActivity", "onSuccess: " + getmessegeBean.getData().toString());
                                    // 倒序加入消息列表
                                    for (int i = getmessegeBean.getData().size() - 1; i >= 0; i--) {
                                        Msg msg = new Msg();
                                        // Own messages get two fields (name, text); others get
                                        // three (phone, name, text), e.g. "555#@#Ann#@#hi".
                                        if (getmessegeBean.getData().get(i).getUserId() == userid) {
                                            msg.setContent(getmessegeBean.getData().get(i).getUserName() + "#@#" + getmessegeBean.getData().get(i).getContent());
                                        } else {
                                            msg.setContent(getmessegeBean.getData().get(i).getPhone() + "#@#" + getmessegeBean.getData().get(i).getUserName() + "#@#" + getmessegeBean.getData().get(i).getContent());
                                        }
                                        msg.setType("chat");
                                        msg.setFromUser(fromUser);
                                        if (getmessegeBean.getData().get(i).getUserId() == userid) {
                                            msg.setIsComing(1);
                                        } else {
                                            msg.setIsComing(0);
                                        }
                                        msg.setToUser(phone);
                                        // -1 marks a row with no local database id.
                                        msg.setMsgId(-1);//服务器记录，本地库中没有这一行
                                        listMsg.add(msg);
                                    }
                                }
                                offset = listMsg.size();
                                mLvAdapter = new QunliaoAdapter(getApplicationContext(), listMsg, phone);
                                mListView.setAdapter(mLvAdapter);
                                // Selecting index size, one past the last item, scrolls the list
                                // to the bottom.
                                mListView.setSelection(listMsg.size());
                            } else {
                                // When the server status is not 1, the list falls back to local
                                // messages for this room and user, read from offset 0.
                                offset = 0;
                                listMsg = msgDao.queryMsg(fromUser, myUsername, offset);
                                offset = listMsg.size();
                                mLvAdapter = new QunliaoAdapter(getApplicationContext(), listMsg, phone);
                                mListView.setAdapter(mLvAdapter);
                                mListView.setSelection(listMsg.size());
                            }
                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity result) {
                            // On failure only a log is written, so listMsg and mLvAdapter stay
                            // null and new messages are stored but not shown.
                            Log.d("QunliaoChatActivity", "onFailure: " + result);
                        }
                    });
                    break;
                case POST_MESSEGE:
                    // Posts the bean that the send thread filled in; a later send can replace
                    // postMessateBean before this runs.
                    String url = AppConfig.JASON_SERVICE_URL + "qlxroomuserrelation/saveRoomMessage";
                    AppConfig.getInst().postHttpRequestJsonClass(url, "1111", postMessateBean, addBean.class, new AppConfig.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            // The server result is only logged; the local copy is kept either way.
                            Log.d("QunliaoChatActivity", "onSuccess: " + object);

                        }

                        @Override
                        public void onFailure(ReturnStatusResultEntity result) {
                            Log.d("QunliaoChatActivity", "onFailure: " + result);
                        }
                    });
                    break;
            }
        }
    };

    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Clears every dot and then selects the one at position, so the dots container must have
         * at least as many children as the pager has pages.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(position).setSelected(true);
        }

    }
}
