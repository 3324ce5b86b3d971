/*
 * Robolectric tests of one-to-one and room chat over a local XMPP server, with the backend reached
 * through AppTest's `server`, `get` and `api` helpers. `startProsody` records whether something
 * was already listening on the XMPP port, runs the start script and sets `app.xmpp`. `stopProsody`
 * kills the server through its pid file only if this class started it. Each test registers users
 * through the Register screen and logs user A in through Login. It then builds `MsfService` by
 * hand and drives user B as a raw Smack connection whose received messages collect in a
 * `BlockingQueue`. `disconnect` destroys the service and closes B's connection after each test.
 */
package com.dravivan.message.activities;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.TelbeLio.app.AppTest;
import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Home.friend.FriendActivity;
import com.TelbeLio.app.ui.Home.friend.QunLiaoFragment;
import com.TelbeLio.app.ui.Login.Login;
import com.TelbeLio.app.ui.MainActivity;
import com.TelbeLio.app.ui.Register.Register;
import com.TelbeLio.app.ui.location.MyFriendsFragment;
import com.dravivan.message.activities.base.AppConfig;
import com.dravivan.message.activities.base.BaseApplication;
import com.dravivan.message.db.ChatMsgDao;
import com.dravivan.message.db.SessionDao;
import com.dravivan.message.entity.xmpp.Msg;
import com.dravivan.message.service.MsfService;
import com.dravivan.message.util.SoundManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Chat over prosody (stubs/xmpp/start.sh, data in target/xmpp-data; stopped afterwards if this class started it).
 * app.xmpp is set before users register, so the backend makes their XMPP accounts. User A goes through the app;
 * user B, also registered through the app, is a plain Smack connection (one Robolectric JVM runs one app).
 */
public class ChatTest extends AppTest {
    /**
     * Passed to the script as `XMPP_DATA` and read back by `stopProsody` for the pid file.
     */
    private static final File XMPP_DATA = new File("target/xmpp-data");
    private static boolean startedProsody;
    /**
     * Set by `login`; destroying it in `disconnect` ends the service between tests.
     */
    private ServiceController<MsfService> service;
    private XMPPConnection bob;

    @BeforeClass
    public static void startProsody() throws Exception {
        // The probe runs before the script, and the script runs either way, so the flag reflects
        // only who brought the server up.
        startedProsody = !prosodyUp();
        ProcessBuilder start = new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO();
        start.environment().put("XMPP_DATA", XMPP_DATA.getPath());
        // `waitFor` blocks until the script exits, and a non-zero exit code fails the whole class.
        assertEquals("stubs/xmpp/start.sh", 0, start.start().waitFor());
        System.setProperty("app.xmpp", "127.0.0.1");
    }

    @AfterClass
    public static void stopProsody() throws Exception {
        System.clearProperty("app.xmpp");
        // The pid file's text is trimmed and parsed as a long; `ProcessHandle.of` is empty if no
        // such process exists.
        File pid = new File(XMPP_DATA, "prosody.pid");
        if (startedProsody && pid.exists()) {
            ProcessHandle p = ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(pid.toPath()), UTF_8).trim())).orElse(null);
            if (p != null) {
                p.destroy();
                // Waits up to 20 seconds for the exit; a timeout throws and fails the class
                // teardown.
                p.onExit().get(20, SECONDS);
            }
        }
    }

    @After
    public void disconnect() {
        if (service != null) service.destroy();
        if (bob != null) bob.disconnect();
    }

    @Test
    public void friendsChatOneToOneAndLogoutStopsTheService() throws Exception {
        // Each test uses its own phone numbers (001/002 here, 003/004 below).
        String a = "13912000001", b = "13912000002";
        register(a, "Ann");
        register(b, "Bob");
        get("appFriends/addAttention?userName=" + a + "&jid=" + b);
        get("appFriends/addAttention?userName=" + b + "&jid=" + a);
        MainActivity main = login(a);
        // A's connection is kept here because logout sets the static field to null, and the check
        // that the connection dropped needs this reference.
        XMPPConnection ann = BaseApplication.xmppConnection;
        bob = smack(b);
        BlockingQueue<Message> toBob = new LinkedBlockingQueue<>();
        // The filter admits only chat-type `Message` packets, so the cast is sound; each one is
        // queued for `poll`.
        bob.addPacketListener(p -> toBob.add((Message) p), new MessageTypeFilter(Message.Type.chat));

        FriendActivity friends = start(FriendActivity.class);
        tapRow(fragment(friends, MyFriendsFragment.class), "Bob");
        ChatActivity chat = next(friends, ChatActivity.class);
        send(chat, "hello Bob");
        // `poll` returns null after 15 seconds without a message, which the next assertion
        // reports.
        Message got = toBob.poll(15, SECONDS);
        assertNotNull("Bob got A's message", got);
        assertEquals("Ann#@#hello Bob", got.getBody()); // labelled with the sender's nickname, as in the rooms
        // The sender JID is "phone + ServerName/resource"; splitting on "/" keeps the bare JID.
        assertEquals(a + AppConfig.ServerName, got.getFrom().split("/")[0]);

        Message m = new Message(a + AppConfig.ServerName, Message.Type.chat);
        // B's body carries its phone before the "#@#" separator rather than a nickname.
        m.setBody(b + "#@#hi Ann");
        bob.sendPacket(m);
        waitFor("Bob's message shown", () -> shown(chat, "hi Ann"));
        // Messages are queried by peer (b) and owner (a) from offset 0; the last element is the
        // newest one stored.
        List<Msg> kept = new ChatMsgDao(chat).queryMsg(b, a, 0);
        Msg stored = kept.get(kept.size() - 1);
        assertEquals(b + "#@#hi Ann", stored.getContent());
        assertEquals(0, stored.getIsComing());
        assertTrue("session kept", new SessionDao(chat).isContent(b, a));
        waitFor("new-message sound", () -> played(main));
        // New-message broadcasts must not leave the app.
        assertTrue("messages stay in the app", noNewMsgBroadcast());

        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        // `bt_tuichu` is the logout button on the Mine tab opened just before.
        main.findViewById(R.id.bt_tuichu).performClick();
        assertNull(BaseApplication.xmppConnection);
        waitFor("XMPP logout", () -> !ann.isConnected());
        // Logout must stop `MsfService` as well as drop the XMPP connection.
        assertEquals(MsfService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        next(main, Login.class);
    }

    @Test
    public void roomChatMembersBlankRefusedAndDeleteAll() throws Exception {
        String a = "13912000003", b = "13912000004", room = "room13912000003";
        register(a, "Ann");
        register(b, "Bob");
        String ida = userId(a), idb = userId(b);
        get("qlxroomuserrelation/saveById?distinguish=1&roomName=" + room + "&ids=" + ida);
        get("qlxroomuserrelation/saveById?distinguish=2&roomName=" + room + "&ids=" + ida + "," + idb);
        get("Gis/save?userid=" + ida + "&lat=30.5&lng=114.3");
        get("Gis/save?userid=" + idb + "&lat=30.6&lng=114.4");
        // The id can only be looked up after the two `saveById` calls have created the room.
        int roomId = roomId(a, room);
        // The backend's room history starts with these two messages from user B.
        for (String earlier : new String[]{"first", "second"})
            get("qlxroomuserrelation/saveRoomMessage?roomId=" + roomId + "&userId=" + idb + "&userName=Bob&phone=" + b + "&content=" + earlier);
        MainActivity main = login(a);
        bob = smack(b);
        MultiUserChat bobRoom = new MultiUserChat(bob, room + AppConfig.GroupServerName);
        DiscussionHistory none = new DiscussionHistory(); // the room (persistent in prosody) keeps earlier runs' messages
        none.setMaxStanzas(0);
        // B joins under its phone as nickname and waits at most Smack's packet reply timeout.
        bobRoom.join(b, null, none, SmackConfiguration.getPacketReplyTimeout());
        BlockingQueue<Message> toBob = new LinkedBlockingQueue<>();
        bobRoom.addMessageListener(p -> {
            // The room echoes B's own messages back with a from address ending in "/" + b; those
            // are skipped so the queue holds only others' messages.
            if (!p.getFrom().endsWith("/" + b)) toBob.add((Message) p);
        });

        FriendActivity friends = start(FriendActivity.class);
        tapRow(fragment(friends, QunLiaoFragment.class), room);
        QunliaoChatActivity chat = next(friends, QunliaoChatActivity.class);
        ListView list = chat.findViewById(R.id.message_chat_listview);
        // The adapter is set once the backend's history has answered, so rows can be read.
        waitFor("history loaded", () -> list.getAdapter() != null);
        // Whitespace-only input is refused with a toast, and nothing reaches B's queue.
        send(chat, "   ");
        assertEquals("不能发送空白信息", ShadowToast.getTextOfLatestToast());
        send(chat, "hello room");
        Message got = toBob.poll(15, SECONDS);
        assertNotNull("Bob got A's room message", got);
        assertEquals("Ann#@#hello room", got.getBody());
        // Polls the backend's room history until the sent message appears in it.
        waitFor("message kept by the backend", () -> get("qlxroomuserrelation/queryListRoomMessage?roomId=" + roomId).contains("hello room"));

        bobRoom.sendMessage("Bob#@#hi room");
        waitFor("Bob's message shown", () -> shown(chat, "hi room"));
        waitFor("new-message sound", () -> played(main));
        assertTrue("messages stay in the app", noNewMsgBroadcast());

        chat.findViewById(R.id.img_chengyuan).performClick();
        ChengyuanActivity members = next(chat, ChengyuanActivity.class);
        ListView rows = members.findViewById(R.id.lv_chengyuan);
        // The member list must show exactly the two users saved to the room.
        waitFor("members", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("Ann(我) Bob", text(rows, 0) + " " + text(rows, 1));

        menu(list, 0, 0); // delete the first row, from the backend's history: no local message goes
        // The history has four rows ("first", "second", A's message and B's reply); deleting one
        // leaves 3.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(new ChatMsgDao(chat).queryMsg(room, a, 0).stream().anyMatch(m -> "Ann#@#hello room".equals(m.getContent())));
        // Menu item 1 clears every row and also the locally stored room messages.
        menu(list, 0, 1);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new ChatMsgDao(chat).queryMsg(room, a, 0).isEmpty());

        chat.findViewById(R.id.iv_common_back).performClick();
        tapRow(fragment(friends, QunLiaoFragment.class), room);
        QunliaoChatActivity again = next(friends, QunliaoChatActivity.class);
        // Reopening reloads the history from the backend, which still holds A's message despite
        // the local clear.
        waitFor("history from the backend", () -> shown(again, "hello room"));

        again.findViewById(R.id.iv_common_back).performClick();
        String api = AppConfig.JASON_SERVICE_URL;
        // The base URL is swapped so the history request fails. Idling lets that failure be
        // handled, and the URL is put back before anything else.
        AppConfig.JASON_SERVICE_URL = System.getProperty("app.server") + "missing/"; // the history request fails (HTTP 404)
        tapRow(fragment(friends, QunLiaoFragment.class), room);
        QunliaoChatActivity failed = next(friends, QunliaoChatActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.JASON_SERVICE_URL = api;
        send(failed, "sent without history");
        // Sending still works after a failed history load.
        assertEquals("Ann#@#sent without history", toBob.poll(15, SECONDS).getBody());
    }

    /** Long-presses the row of the chat's list and picks the item of its message menu. */
    private static void menu(ListView list, int row, int item) {
        // The previous dialog is kept so the wait notices when a new menu has been opened.
        android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The row's view is built straight from the adapter, not found among the list's laid-out
        // children.
        list.getAdapter().getView(row, null, list).performLongClick();
        waitFor("message menu", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Whether no new-message broadcast left the app (they go through LocalBroadcastManager). */
    private static boolean noNewMsgBroadcast() {
        // Scans every intent broadcast through the application for the new-message action.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "com.android.qq.newmsg".equals(i.getAction()));
    }

    /** Registers phone through the Register screen with the code the server sent; the nickname (PersonalActivity's) through the API. */
    private static void register(String phone, String nick) {
        Register r = start(Register.class);
        ((TextView) r.findViewById(R.id.et_phone)).setText(phone);
        r.findViewById(R.id.tv_getcode).performClick();
        // Polls the backend until it has issued a code for this phone, then types that code in.
        waitFor("SMS code", () -> server.lastCode(phone) != null);
        ((TextView) r.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((TextView) r.findViewById(R.id.et_newpassword)).setText("123456");
        ((TextView) r.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) r.findViewById(R.id.checkbox)).setChecked(true);
        r.findViewById(R.id.bt_submit).performClick();
        // The Register screen finishes itself on success.
        waitFor("registered", r::isFinishing);
        get("user/editAppUser?fUsername=" + phone + "&fNickName=" + nick);
    }

    /** Logs in through Login; runs the MsfService that MainActivity starts, as the system would, until it is on XMPP. */
    private MainActivity login(String phone) {
        Login l = start(Login.class);
        ((TextView) l.findViewById(R.id.lg_et_phone)).setText(phone);
        ((TextView) l.findViewById(R.id.lg_et_password)).setText("123456");
        l.findViewById(R.id.btn_log).performClick();
        waitFor("login", l::isFinishing);
        MainActivity main = next(l, MainActivity.class);
        // Robolectric only records the started service; `create()` runs its setup, which must log
        // in over XMPP.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MsfService.class.getName(), i.getComponent().getClassName());
        service = Robolectric.buildService(MsfService.class, i).create();
        waitFor("XMPP login", () -> BaseApplication.xmppConnection != null);
        // The logged-in bare JID must be the phone followed by `ServerName`.
        assertEquals(phone + AppConfig.ServerName, BaseApplication.xmppConnection.getUser().split("/")[0]);
        return main;
    }

    private static XMPPConnection smack(String phone) throws XMPPException {
        // The XMPP service name is `ServerName` without its first character. Security is disabled
        // so a plain connection to the local server is used.
        ConnectionConfiguration c = new ConnectionConfiguration("127.0.0.1", AppConfig.XMPP_PORT, AppConfig.ServerName.substring(1));
        c.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection x = new XMPPConnection(c);
        x.connect();
        // Logs in with the phone as both user name and password.
        x.login(phone, phone);
        return x;
    }

    private static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.input_sms)).setText(text);
        // `send_sms` sends whatever was typed into `input_sms`.
        chat.findViewById(R.id.send_sms).performClick();
    }

    /** True when a row of the chat's list shows text as its message. */
    private static boolean shown(Activity chat, String text) {
        ListView list = chat.findViewById(R.id.message_chat_listview);
        ListAdapter adapter = list.getAdapter();
        // The adapter is null until history has loaded, which yields false. Each row is built
        // fresh from the adapter and compared on `tv_chat_content`.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (text.equals(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_chat_content)).getText().toString()))
                return true;
        }
        return false;
    }

    private static String text(ListView list, int row) {
        // Member rows show their label in the platform's `text1` view.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FriendActivity activity, Class<T> type) {
        // Returns the first fragment of the given type that the activity's fragment manager holds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps the row of the fragment's list whose tv_nick shows text (its rl_share opens the chat). */
    private static void tapRow(Fragment f, String text) {
        RecyclerView list = f.getView().findViewById(R.id.xrecycler);
        // A one-element array lets the polling lambda hand the matched row back out.
        View[] row = new View[1];
        waitFor("row " + text, () -> {
            // Only children currently laid out are searched; if several match, the last one found
            // wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView nick = list.getChildAt(i).findViewById(R.id.tv_nick);
                if (nick != null && text.equals(nick.getText().toString())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.rl_share).performClick();
    }

    /** Whether MainActivity's receiver played raw/qq (SoundManager keeps its SoundPool private). */
    private static boolean played(MainActivity main) {
        // Reads `MainActivity`'s private `snd` field, then `SoundManager`'s private `soundPool`,
        // and asks the shadow whether raw/qq was played.
        try {
            Field snd = MainActivity.class.getDeclaredField("snd");
            snd.setAccessible(true);
            Field pool = SoundManager.class.getDeclaredField("soundPool");
            pool.setAccessible(true);
            Object manager = snd.get(main);
            // A null manager means no sound object yet, which yields false.
            return manager != null && shadowOf((SoundPool) pool.get(manager)).wasResourcePlayed(R.raw.qq);
        } catch (ReflectiveOperationException e) {
            // A missing field is wrapped so the test fails with the reflective cause.
            throw new AssertionError(e);
        }
    }

    private static String userId(String phone) {
        // Looks up the backend's user id for a phone through `searchUser`.
        return api("user/searchUser?userName=" + phone)
                .getAsJsonObject("data").get("userId").getAsString();
    }

    private static int roomId(String phone, String room) {
        // Scans the user's rooms for a matching `roomname` and returns its integer `id`.
        for (com.google.gson.JsonElement r : api("qlxroomuserrelation/queryRoomByUser?userid=" + userId(phone)).getAsJsonArray("data"))
            if (room.equals(r.getAsJsonObject().get("roomname").getAsString())) return r.getAsJsonObject().get("id").getAsInt();
        throw new AssertionError("no room " + room);
    }

    private static boolean prosodyUp() {
        // The socket is closed by try-with-resources. Any failure to connect, including refusal,
        // counts as down.
        try (Socket s = new Socket("127.0.0.1", AppConfig.XMPP_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
