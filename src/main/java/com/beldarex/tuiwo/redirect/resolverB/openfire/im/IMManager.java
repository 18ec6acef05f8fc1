/*
 * Owns one XMPP connection for the signed-in user. initIMManager connects and logs in on a
 * background thread and publishes the connection only after login succeeds. sendMessage reads that
 * published connection and returns false until it is there. xmppDisconnect withdraws the
 * connection and closes it on another thread. The closed flag covers a disconnect that arrives
 * while login is still running.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.im;

import android.content.Context;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.listener.managerlistener;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * The signed-in user's session on the chat (XMPP) server named by Util.xmpp_host, xmpp_port and
 * xmpp_domain: logs in as id@domain with the id as password, and hands every incoming chat message
 * to managerlistener.
 */
public class IMManager {
    /**
     * Volatile because the login thread writes these fields and other threads read them.
     */
    private volatile XMPPConnection connection;
    private volatile boolean closed;

    /** Logs in as user "id" on a thread of its own; a failure is only logged. */
    public void initIMManager(final JSONObject user, Context context) {
        // The application context is kept so the thread holds no activity passed in as context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = user.optString("id");
                ConnectionConfiguration config = new ConnectionConfiguration(Util.xmpp_host, Util.xmpp_port, Util.xmpp_domain);
                // Connects without TLS.
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                XMPPConnection conn = new XMPPConnection(config);
                try {
                    conn.connect();
                    final managerlistener listener = new managerlistener(appContext);
                    // Registered before login so that chats opened by messages arriving right
                    // after login already get the listener; one listener instance serves every
                    // chat.
                    conn.getChatManager().addChatListener(new ChatManagerListener() {
                        @Override
                        public void chatCreated(Chat chat, boolean createdLocally) {
                            chat.addMessageListener(listener);
                        }
                    });
                    // The id serves as both user name and password, with "android" as the
                    // resource.
                    conn.login(id, id, "android");
                    // Published only after login, so sendMessage never sees a connection that is
                    // not yet logged in.
                    connection = conn;
                    // If xmppDisconnect ran during login, it found no connection to close, so the
                    // new one is closed here.
                    if (closed) {
                        xmppDisconnect();
                    }
                } catch (Exception e) {
                    LogDetect.send(LogDetect.DataType.exceptionType, "IMManager login " + id, e);
                    // A failed login can leave the socket open, so it is closed here rather than
                    // left behind.
                    if (conn.isConnected()) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /** Sends body as a chat message to the user peerId; false when not logged in. */
    public boolean sendMessage(String peerId, String body) {
        // Read once into a local so a concurrent disconnect cannot null it between the check and
        // the use.
        XMPPConnection conn = connection;
        if (conn == null || !conn.isAuthenticated()) {
            return false;
        }
        // Peers are addressed as id@domain, the same form used for login.
        Message message = new Message(peerId + "@" + Util.xmpp_domain, Message.Type.chat);
        message.setBody(body);
        conn.sendPacket(message);
        return true;
    }

    public void xmppDisconnect() {
        closed = true;
        final XMPPConnection conn = connection;
        // Cleared before closing so new sends return false at once instead of using a closing
        // connection.
        connection = null;
        if (conn != null) {
            // Disconnecting does network work, so it runs on its own thread and this method
            // returns at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }).start();
        }
    }
}
