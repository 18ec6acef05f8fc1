/*
 * Keeps the session table, sharing ChatMsgDao's helper and therefore the same chat.db. Callers
 * check isContent first and then update or insert, which keeps one row per pair. getSessionList
 * reads the rows back newest first for the message list.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the message list (table session), one row per peer (from) and me (to).
 */
public class SessionDao {
    private final ChatMsgDao.DBHelper helper;

    public SessionDao(Context context) {
        helper = ChatMsgDao.DBHelper.get(context);
    }

    /**
     * True when a row already exists for this peer and me.
     */
    public boolean isContent(String from, String to) {
        Cursor c = helper.getReadableDatabase().rawQuery("select id from session where fromuser=? and touser=?", new String[]{from, to});
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    /**
     * Rewrites every column, so the row takes all values of the passed session.
     */
    public void updateSession(Session session) {
        helper.getWritableDatabase().update("session", values(session), "fromuser=? and touser=?",
                new String[]{session.getFrom(), session.getTo()});
    }

    /**
     * Adds a new row without checking; call it after isContent returns false to avoid duplicates.
     */
    public void insertSession(Session session) {
        helper.getWritableDatabase().insert("session", null, values(session));
    }

    /** My conversations (to = me), the newest first. */
    public List<Session> getSessionList(String myId) {
        // Times in yyyy-MM-dd HH:mm:ss sort as text in time order; rows with equal times fall back
        // to the newest id first.
        Cursor c = helper.getReadableDatabase().rawQuery("select * from session where touser=? order by time desc, id desc",
                new String[]{myId});
        List<Session> list = new ArrayList<Session>();
        while (c.moveToNext()) {
            Session session = new Session();
            session.setFrom(c.getString(c.getColumnIndex("fromuser")));
            session.setTo(c.getString(c.getColumnIndex("touser")));
            session.setNotReadCount(c.getString(c.getColumnIndex("notreadcount")));
            session.setTime(c.getString(c.getColumnIndex("time")));
            session.setName(c.getString(c.getColumnIndex("name")));
            session.setHeadpic(c.getString(c.getColumnIndex("headpic")));
            session.setType(c.getString(c.getColumnIndex("type")));
            session.setContent(c.getString(c.getColumnIndex("content")));
            list.add(session);
        }
        c.close();
        return list;
    }

    /**
     * Shared by insert and update, so both write the same columns.
     */
    private static ContentValues values(Session session) {
        ContentValues values = new ContentValues();
        values.put("fromuser", session.getFrom());
        values.put("touser", session.getTo());
        values.put("notreadcount", session.getNotReadCount());
        values.put("time", session.getTime());
        values.put("name", session.getName());
        values.put("headpic", session.getHeadpic());
        values.put("type", session.getType());
        values.put("content", session.getContent());
        return values;
    }
}
