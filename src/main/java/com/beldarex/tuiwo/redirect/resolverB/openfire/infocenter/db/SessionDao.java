package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;

/**
 * The conversations of the message list (table session), one row per peer (from) and me (to).
 */
public class SessionDao {
    private final ChatMsgDao.DBHelper helper;

    public SessionDao(Context context) {
        helper = ChatMsgDao.DBHelper.get(context);
    }

    public boolean isContent(String from, String to) {
        Cursor c = helper.getReadableDatabase().rawQuery("select id from session where fromuser=? and touser=?", new String[]{from, to});
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public void updateSession(Session session) {
        helper.getWritableDatabase().update("session", values(session), "fromuser=? and touser=?",
                new String[]{session.getFrom(), session.getTo()});
    }

    public void insertSession(Session session) {
        helper.getWritableDatabase().insert("session", null, values(session));
    }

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
