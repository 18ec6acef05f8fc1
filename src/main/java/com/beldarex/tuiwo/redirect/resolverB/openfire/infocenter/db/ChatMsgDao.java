/*
 * Reads and writes the chat_msg table in a database shared with SessionDao through DBHelper.
 * Messages are inserted one at a time, read a page at a time per conversation, and marked read or
 * handled by bulk updates. The same helper instance serves every DAO created for the application,
 * so all of them use one open database.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat messages stored on this device (table chat_msg).
 */
public class ChatMsgDao {
    /** Messages a page of queryMsg holds. */
    private static final int PAGE = 15;
    /**
     * A shared helper, not owned by this DAO.
     */
    private final DBHelper helper;

    public ChatMsgDao(Context context) {
        helper = DBHelper.get(context);
    }

    /** Stores the message and returns its new id. */
    public int insert(Msg msg) {
        ContentValues values = new ContentValues();
        values.put("fromuser", msg.getFromUser());
        values.put("touser", msg.getToUser());
        values.put("type", msg.getType());
        values.put("content", msg.getContent());
        values.put("iscoming", msg.getIsComing());
        values.put("date", msg.getDate());
        values.put("isreaded", msg.getIsReaded());
        values.put("bak1", msg.getBak1());
        // The generated row id is also written back into msg, so a Msg broadcast afterwards
        // carries it; SQLite returns -1 when the insert fails.
        int id = (int) helper.getWritableDatabase().insert("chat_msg", null, values);
        msg.setMsgId(id);
        return id;
    }

    /** One page of the conversation between the two users, oldest first; offset counts from the newest message. */
    public List<Msg> queryMsg(String peerId, String myId, int offset) {
        List<Msg> list = new ArrayList<Msg>();
        // Takes the newest rows first, matching both directions of the conversation. With offset
        // 15 it reads the 16th to 30th newest messages.
        Cursor c = helper.getReadableDatabase().rawQuery("select * from chat_msg where (fromuser=? and touser=?) or (fromuser=? and touser=?)"
                + " order by msgid desc limit " + PAGE + " offset ?", new String[]{peerId, myId, myId, peerId, String.valueOf(offset)});
        while (c.moveToNext()) {
            Msg msg = new Msg();
            msg.setMsgId(c.getInt(c.getColumnIndex("msgid")));
            msg.setFromUser(c.getString(c.getColumnIndex("fromuser")));
            msg.setToUser(c.getString(c.getColumnIndex("touser")));
            msg.setType(c.getString(c.getColumnIndex("type")));
            msg.setContent(c.getString(c.getColumnIndex("content")));
            msg.setIsComing(c.getInt(c.getColumnIndex("iscoming")));
            msg.setDate(c.getString(c.getColumnIndex("date")));
            msg.setIsReaded(c.getString(c.getColumnIndex("isreaded")));
            msg.setBak1(c.getString(c.getColumnIndex("bak1")));
            list.add(msg);
        }
        c.close();
        // Reversed so the page reads top to bottom in time order.
        Collections.reverse(list);
        return list;
    }

    /** Marks what the peer sent me as read. */
    public void toberead(String peerId, String myId) {
        // Only received messages change; my own are stored as read already.
        helper.getWritableDatabase().execSQL("update chat_msg set isreaded='1' where fromuser=? and touser=?", new Object[]{peerId, myId});
    }

    /** Marks the message as handled (bak1 = "1"). */
    public void tobeback(String msgId) {
        helper.getWritableDatabase().execSQL("update chat_msg set bak1='1' where msgid=?", new Object[]{msgId});
    }

    /** Replaces the content of the messages whose content is oldContent and marks them handled (bak1 = "1"). */
    public void tobeback1(String oldContent, String newContent) {
        // Matches by content across every conversation, so all messages with identical content are
        // updated together.
        helper.getWritableDatabase().execSQL("update chat_msg set content=?, bak1='1' where content=?", new Object[]{newContent, oldContent});
    }

    /** The contents of the messages of the type sent to me, the newest first. */
    public List<String> queryContents(String myId, String type) {
        // Returns only the content column; the caller parses it according to the type.
        List<String> list = new ArrayList<String>();
        Cursor c = helper.getReadableDatabase().rawQuery("select content from chat_msg where touser=? and type=? order by msgid desc",
                new String[]{myId, type});
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }

    public void deleteTableData() {
        // Empties the messages only; the session table is untouched.
        helper.getWritableDatabase().execSQL("delete from chat_msg");
    }

    /** The database of messages and sessions, one open helper per application. */
    static class DBHelper extends SQLiteOpenHelper {
        /**
         * Kept for the life of the process.
         */
        private static DBHelper shared;
        private final Context app;

        private DBHelper(Context app) {
            // Version 1, so onCreate runs only when chat.db does not yet exist.
            super(app, "chat.db", null, 1);
            this.app = app;
        }

        static synchronized DBHelper get(Context context) {
            Context app = context.getApplicationContext();
            // A new helper is made only when the application context differs from the one held.
            if (shared == null || shared.app != app) {
                shared = new DBHelper(app);
            }
            return shared;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created together here, which is why SessionDao borrows this helper.
            db.execSQL("create table chat_msg (msgid integer primary key autoincrement, fromuser text, touser text, type text,"
                    + " content text, iscoming integer, date text, isreaded text, bak1 text)");
            db.execSQL("create table session (id integer primary key autoincrement, fromuser text, touser text,"
                    + " notreadcount text, time text, name text, headpic text, type text, content text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
