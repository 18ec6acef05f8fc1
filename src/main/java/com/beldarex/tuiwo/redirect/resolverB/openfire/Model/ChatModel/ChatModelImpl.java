/*
 * Builds and sends one-to-one chat messages to a fixed peer and records each one locally. Every
 * public sender picks a type, what the peer receives, what my own copy stores, an optional extra
 * field and a preview line, then calls send. send calls sendBody to transmit, inserts a Msg
 * through ChatMsgDao, inserts or updates the peer's Session row and broadcasts the change. The
 * stored copy is written even when transmission fails, which is only logged.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;

import org.jivesoftware.smack.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sends chat messages to one peer over Util.imManager, in the layout managerlistener reads
 * (content卍type卍time[卍extra]卍my name卍my picture), and stores each on this side.
 */
public class ChatModelImpl {
    /**
     * The peer fields go into the session row; context serves both the DAOs and the broadcasts.
     */
    protected final Context context;
    protected final String peerId;
    protected final String peerHeadpic;
    protected final String peerName;

    public ChatModelImpl(Context context, String peerId, String peerHeadpic, String peerName) {
        this.context = context;
        this.peerId = peerId;
        this.peerHeadpic = peerHeadpic;
        this.peerName = peerName;
    }

    public void sendMsgText(String text) {
        sendMsgTextDiff(text, text);
    }

    /** Stores selfText here and sends peerText (call records that read otherwise for each side). */
    public void sendMsgTextDiff(String selfText, String peerText) {
        // The preview is the text up to the first "@!@@", so "a@!@@b" shows "a" in the list, and
        // text without the marker shows whole.
        send(selfText, peerText, "chat_text", null, selfText.split("@!@@")[0]);
    }

    /** pathColonMillis: "local file:length in ms"; the peer gets the file's bytes and its name. */
    public void sendMsgVoc(String pathColonMillis) {
        // The string is split at ':' and voc[1] is taken as the length, so the path part must
        // contain no ':'.
        String[] voc = pathColonMillis.split(":");
        File file = new File(voc[0]);
        // The whole file is read into memory, with its length cast to int.
        byte[] data = new byte[(int) file.length()];
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            in.readFully(data);
        } catch (IOException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "sendMsgVoc", e);
            // A read failure sends nothing and stores nothing.
            return;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                LogDetect.send(LogDetect.DataType.exceptionType, "sendMsgVoc close", e);
            }
        }
        // My copy keeps the local path and length, and the peer gets the bytes Base64-encoded on
        // one line. The extra field carries "fileName:millis" so the receiver can name the clip.
        send(pathColonMillis, Base64.encodeBytes(data, Base64.DONT_BREAK_LINES), "msg_type_voice",
                file.getName() + ":" + voc[1], "[语音]");
    }

    /** The peer gets "url$$price"; my own bubble keeps the bare url. */
    public void sendMsgImg(String imageUrl, String price) {
        // The price also travels in the extra field.
        send(imageUrl, imageUrl + "$$" + price, "msg_type_imgUrl", price, "[图片]");
    }

    /** idOrIdCover: "videoId$$coverUrl" or "videoId"; sent as videoId$$coverUrl$$price$$mm:ss. */
    public void sendMsgVideo(String idOrIdCover, String price, String duration) {
        // Without a cover, an empty one is added so the fields stay in place. "v1" with price "5"
        // and duration "01:20" gives "v1$$$$5$$01:20", while "v1$$cov" gives "v1$$cov$$5$$01:20".
        String content = (idOrIdCover.contains("$$") ? idOrIdCover : idOrIdCover + "$$") + "$$" + price + "$$" + duration;
        send(content, content, "msg_type_video", null, "[视频]");
    }

    /** giftCsv: "giftId,giftName,price,imageUrl"; type "msg_send_gift" or "msg_apply_gift". */
    public void sendGiftM(String giftCsv, String type) {
        send(giftCsv, giftCsv, type, null, "msg_apply_gift".equals(type) ? "[求赏礼物]" : "[打赏礼物]");
    }

    /** Tells the peer that I paid price to view their private photo or video. */
    public void sendsxpayText(String price) {
        send(price, price, "msg_sxpay_text", null, "查看对方私密消息");
    }

    /**
     * Sends content of the type to peerId (with the extra field before the name when not null),
     * without storing it; returns the time the message carries.
     */
    public static String sendBody(String peerId, String content, String type, String extra) {
        // Formatted at send time; the same string becomes the stored message date and the session
        // time.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // With content "hi", type "chat_text" and no extra, the body is
        // "hi卍chat_text卍<time>卍<nickname>卍<headpic>". An extra adds one more field after the time,
        // so receivers must know per type whether it is present.
        String body = content + "卍" + type + "卍" + time + "卍" + (extra == null ? "" : extra + "卍")
                + Util.nickname + "卍" + Util.headpic;
        // Not connected and a failed send are treated alike: the body is logged and the time is
        // still returned.
        if (Util.imManager == null || !Util.imManager.sendMessage(peerId, body)) {
            LogDetect.send(LogDetect.DataType.specialType, "IM message not sent", body);
        }
        return time;
    }

    /**
     * Sends peerContent of the type (sendBody), stores selfContent as my message, updates the
     * session with the preview and tells the screens.
     */
    protected void send(String selfContent, String peerContent, String type, String extra, String preview) {
        // Sending comes first so the stored message carries the exact time that was sent.
        String time = sendBody(peerId, peerContent, type, extra);
        Msg msg = new Msg();
        msg.setFromUser(Util.userid);
        msg.setToUser(peerId);
        msg.setType(type);
        msg.setContent(selfContent);
        // 1 marks the message as sent by me.
        msg.setIsComing(1);
        msg.setDate(time);
        // My own message counts as read and handled from the start.
        msg.setIsReaded("1");
        msg.setBak1("0");
        new ChatMsgDao(context).insert(msg);

        // The row is keyed from the peer to me, the same key received messages use, so sending and
        // receiving share one conversation row.
        Session session = new Session();
        session.setFrom(peerId);
        session.setTo(Util.userid);
        session.setTime(time);
        session.setName(peerName);
        session.setHeadpic(peerHeadpic);
        session.setType(type);
        session.setContent(preview);
        SessionDao sessionDao = new SessionDao(context);
        // An update replaces every column, so the row shows this message's type, time and preview.
        if (sessionDao.isContent(peerId, Util.userid)) {
            sessionDao.updateSession(session);
        } else {
            sessionDao.insertSession(session);
        }

        // The first broadcast carries the stored Msg with its new id; the second has no extras.
        Intent intent = new Intent("com.android.new_msg_notice");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSG", msg);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        context.sendBroadcast(new Intent("com.android.qq.addfriend"));
    }
}
