package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.content.Context;

import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IZhuboVideoListener;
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
    public void preparePageEnter(int callType) {

    }

    @Override
    public void preparePageGukeAccept(int callType) {

    }

    @Override
    public void preparePageAccept(int callType) {

    }

    @Override
    public void videoPageStartTimecount(int callType) {

    }

    @Override
    public void videoPageEnter(int callType) {

    }

    @Override
    public void preparePageGukeHangup(int callType) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void preparePageGukeTimeout(int callType) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void preparePageTimeout(int callType) {
        Rob_order_01196.ZB_STATUS=1;
    }

    @Override
    public void videoPageMinuteCallback(int calltype) {

    }

    @Override
    public void preparePageHangup(int calltype, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic) {
        Rob_order_01196.ZB_STATUS=1;
        // A new ChatModelImpl is built on every call for the given user id, head picture and name.
        ChatModelImpl chatModel =  new ChatModelImpl(context, fromUserId, fromUserHeadpic, fromUserName);

        // Only 1, the P2PVideoConst.P2P_VIDEO_CALL value, picks the video texts. Any other value
        // picks the voice texts.
        if(video_or_voice ==1){
            chatModel.sendMsgTextDiff("已拒绝@!@@视频","已拒接@!@@视频" );
        }else{
            chatModel.sendMsgTextDiff("已拒绝@!@@语音", "已拒接@!@@语音");
        }
    }

    @Override
    public void videoPageGukeHangup(int calltype, String getRoomid, int cumulative_duration) {
        // Both video hangup paths set the same status, so keep them in step. The room id and
        // duration are not used here.
        Rob_order_01196.ZB_STATUS=1;

    }

    @Override
    public void videoPageHangup(int calltype, String getRoomid, int cumulative_duration) {
        Rob_order_01196.ZB_STATUS=1;

    }


}
