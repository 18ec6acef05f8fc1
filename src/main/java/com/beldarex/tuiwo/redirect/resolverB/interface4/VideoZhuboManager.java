package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.content.Context;

import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IZhuboVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;

/**
 * Callbacks for each stage of a zhubo-side call. Every end of the ringing page and the two
 * video-page hangups free the host (Rob_order_01196.ZB_STATUS 1); her refusal also tells both
 * chats. The rest are no-ops.
 */
public class VideoZhuboManager implements IZhuboVideoListener{
    private Context context;

    public VideoZhuboManager(Context context) {
        this.context = context;
    }

    @Override
    public void preparePageEnter(int direct) {

    }

    @Override
    public void preparePageGukeAccept(int direct) {

    }

    @Override
    public void preparePageAccept(int direct) {

    }

    @Override
    public void videoPageStartTimecount(int direct) {

    }

    @Override
    public void videoPageEnter(int direct) {

    }

    @Override
    public void preparePageGukeHangup(int direct) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void preparePageGukeTimeout(int direct) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void preparePageTimeout(int direct) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void videoPageMinuteCallback(int direct) {

    }

    @Override
    public void preparePageHangup(int direct, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic) {
        Rob_order_01196.ZB_STATUS=1;
        // A new ChatModelImpl is built on every call for the given user id, head picture and name.
        ChatModelImpl chatModel =  new ChatModelImpl(context, fromUserId, fromUserHeadpic, fromUserName);

        // Only 1, the P2PVideoConst.P2P_VIDEO_CALL value, picks the video texts. Any other value
        // picks the voice texts.
        if(video_or_voice ==P2PVideoConst.P2P_VIDEO_CALL){
            chatModel.sendMsgTextDiff("已拒绝@!@@视频","已拒接@!@@视频" );
        }else{
            chatModel.sendMsgTextDiff("已拒绝@!@@语音", "已拒接@!@@语音");
        }
    }

    @Override
    public void videoPageGukeHangup(int direct, String time, int minutes) {
        // Both video hangup paths set the same status, so keep them in step. The time and
        // minutes are not used here.
        Rob_order_01196.ZB_STATUS=1;

    }

    @Override
    public void videoPageHangup(int direct, String time, int minutes) {
        Rob_order_01196.ZB_STATUS=1;

    }


}
