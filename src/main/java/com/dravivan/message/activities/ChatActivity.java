/*
 * Shows and sends one-to-one chat messages with the user named by the "from" extra. onCreate loads
 * the stored history for this pair, marks it read and registers two receivers: one on the local
 * broadcast manager for new incoming messages, and one system-wide for long-press actions sent by
 * the list adapter. onDestroy unregisters both. A sent message goes out over the shared XMPP
 * connection first and is stored, shown and written to the session list only when that send
 * succeeds. listMsg is the same list the adapter displays, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.dravivan.message.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeLio.app.utils.DataManager;
import com.dravivan.message.R;
import com.dravivan.message.activities.adapter.QunliaoAdapter;
import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;
import com.dravivan.message.control.view.DropdownListView;
import com.dravivan.message.db.ChatMsgDao;
import com.dravivan.message.db.SessionDao;
import com.dravivan.message.entity.xmpp.Msg;
import com.dravivan.message.entity.xmpp.Session;
import com.dravivan.message.util.common.CommUtility;
import com.dravivan.message.util.xmpp.PreferencesUtils;
import com.dravivan.message.util.xmpp.XmppUtil;

import org.jivesoftware.smack.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 单聊：和好友 from（用户名）的消息，存在本地数据库，经 BaseApplication.xmppConnection 收发
 */
@SuppressLint("SimpleDateFormat")
public class ChatActivity extends Activity {
    /**
     * fromUser is the friend's user name without the server suffix; myUsername is read from
     * preferences.
     */
    private String fromUser, myUsername;
    private EditText input;
    private DropdownListView mListView;
    private QunliaoAdapter mLvAdapter;
    private ChatMsgDao msgDao;
    private SessionDao sessionDao;
    private List<Msg> listMsg;
    private NewMsgReciver newMsgReciver;
    private MsgOperReciver msgOperReciver;
    /**
     * This month-day-hour-minute format, which carries no year, is used for both sent and received
     * messages.
     */
    private SimpleDateFormat sd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qunliao_message_main_chat);
        fromUser = getIntent().getStringExtra("from");
        String nicheng = getIntent().getStringExtra("nicheng");
        myUsername = PreferencesUtils.getSharePreStr(this, "username");
        sd = new SimpleDateFormat("MM-dd HH:mm");
        msgDao = new ChatMsgDao(this);
        sessionDao = new SessionDao(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText(TextUtils.isEmpty(nicheng) ? fromUser : nicheng);
        findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        input = (EditText) findViewById(R.id.input_sms);
        findViewById(R.id.send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only whitespace counts as empty; the text that is actually sent is not trimmed.
                if ("".equals(input.getText().toString().trim())) {
                    CommUtility.showmsg(ChatActivity.this, "不能发送空白信息");
                } else {
                    // Puts the user's own nickname and the #@# separator in front of the text; the
                    // adapter splits on this separator to show the sender and the text.
                    sendMsgText(DataManager.userEntity.getfNickName() + "#@#" + input.getText().toString());
                }
            }
        });
        mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
        listMsg = msgDao.queryMsg(fromUser, myUsername, 0);
        mLvAdapter = new QunliaoAdapter(this, listMsg, myUsername);
        mListView.setAdapter(mLvAdapter);
        // Selecting one position past the last row scrolls the list to its newest message.
        mListView.setSelection(listMsg.size());
        msgDao.updateAllMsgToRead(fromUser, myUsername);

        newMsgReciver = new NewMsgReciver();
        // New messages arrive through the local broadcast manager, while long-press actions from
        // QunliaoAdapter come as a normal system broadcast, so each receiver is registered with
        // the matching mechanism.
        LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReciver, new IntentFilter("com.android.qq.newmsg"));
        msgOperReciver = new MsgOperReciver();
        registerReceiver(msgOperReciver, new IntentFilter("com.android.qq.msgoper"));
    }

    void sendMsgText(String content) {//发送聊天内容
        org.jivesoftware.smack.packet.Message msg_send = new org.jivesoftware.smack.packet.Message();
        Msg msg = new Msg();
        msg.setFromUser(fromUser);
        // Sent messages are stored with the same from/to pair that is passed to queryMsg and
        // updateAllMsgToRead; isComing 1 marks them as sent, and the adapter draws those rows on
        // the right.
        msg.setToUser(myUsername);
        msg.setType("chat");
        msg.setIsComing(1);
        msg.setContent(content);
        msg.setDate(sd.format(new java.util.Date()));
        msg.setIsReaded("1");
        msg_send.setBody(content);
        msg_send.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        // The message type goes out as the subject, and the formatted time goes out as a "date"
        // property.
        msg_send.setSubject(msg.getType());
        msg_send.setTo(fromUser + AppConfig.ServerName);
        msg_send.setProperty("date", msg.getDate());
        // On failure nothing is stored or shown and the input keeps its text, so the user can try
        // again.
        if (!XmppUtil.sendMessage(BaseApplication.xmppConnection, msg_send)) {
            CommUtility.showmsg(this, "未连接聊天服务器，发送失败");
            return;
        }
        // The row id returned by insert becomes the message id, which is later used to delete this
        // single message.
        msg.setMsgId(msgDao.insert(msg));
        listMsg.add(msg);
        mLvAdapter.notifyDataSetChanged();
        mListView.setSelection(listMsg.size());
        input.setText("");
        updateSession(msg);
    }

    void updateSession(Msg msg) {//更新会话列表
        Session session = new Session();
        session.setFrom(fromUser);
        session.setTo(myUsername);
        session.setNotReadCount("");
        session.setContent(msg.getContent());
        session.setTime(msg.getDate());
        // isContent decides between update and insert, so an existing session for this pair is
        // updated instead of added again; the unread count is blank because the conversation is
        // open.
        session.setType(msg.getType());
        if (sessionDao.isContent(fromUser, myUsername))
            sessionDao.updateSession(session);
        else
            sessionDao.insertSession(session);
        // Tells other screens, through a system-wide broadcast, that the sessions have changed.
        sendBroadcast(new Intent("com.android.qq.addfriend"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered with the same manager it was registered with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReciver);
        unregisterReceiver(msgOperReciver);
    }

    // 消息接收广播（MsgListener 已存入数据库）
    private class NewMsgReciver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Paras holds the type, the text and the sender's full address, in that order.
            String Paras[] = intent.getStringArrayExtra("Paras");
            // parseBareAddress drops the resource part, e.g. "bob@host/Smack" becomes "bob@host",
            // so it must equal fromUser plus the server name; messages from anyone else are
            // ignored here.
            if (Paras == null || Paras.length < 3 || !(fromUser + AppConfig.ServerName).equals(StringUtils.parseBareAddress(Paras[2]))) {
                return;
            }
            Msg msg = new Msg();
            msg.setFromUser(fromUser);
            msg.setToUser(myUsername);
            msg.setType(Paras[0]);
            msg.setIsComing(0);
            msg.setContent(Paras[1]);
            msg.setDate(sd.format(new java.util.Date()));
            // The message has already been stored by the listener, so the id of the last stored
            // row is taken instead of inserting it again.
            msg.setMsgId(msgDao.queryTheLastMsgId());
            listMsg.add(msg);
            mLvAdapter.notifyDataSetChanged();
            mListView.setSelection(listMsg.size());
            // The new message is marked read at once because the chat is on screen.
            msgDao.updateAllMsgToRead(fromUser, myUsername);
        }
    }

    // 消息操作广播（长按消息）
    private class MsgOperReciver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            final int position = intent.getIntExtra("position", 0);
            // Only type 1 is handled, and the position must still be a valid index into listMsg,
            // since the list may have changed after the adapter sent the broadcast.
            if (intent.getIntExtra("type", 0) != 1 || position < 0 || position >= listMsg.size()) {
                return;
            }
            final Msg msg = listMsg.get(position);
            new AlertDialog.Builder(ChatActivity.this).setItems(new String[]{"删除记录", "删除全部记录", "复制文字"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0://删除记录
                            listMsg.remove(msg);
                            mLvAdapter.notifyDataSetChanged();
                            msgDao.deleteMsgById(msg.getMsgId());
                            break;
                        case 1://删除全部记录
                            listMsg.clear();
                            mLvAdapter.notifyDataSetChanged();
                            msgDao.deleteAllMsg(fromUser, myUsername);
                            break;
                        case 2://复制文字
                            // Copies only the text after the last separator; for example,
                            // "Tom#@#hi" copies "hi".
                            String[] parts = msg.getContent().split("#@#");
                            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(parts[parts.length - 1]);
                            Toast.makeText(getApplicationContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }).show();
        }
    }
}
