/*
 * Call type codes (video 1, voice 2) and direction codes (GUKE_CALL_ZHUBO 1, ZHUBO_CALL_GUKE 2);
 * the sets share values.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

public class P2PVideoConst {
    public static final int P2P_VIDEO_CALL = 1;
    public static final int P2P_VOICE_CALL = 2;

    public static final int GUKE_CALL_ZHUBO=1;
    public static final int ZHUBO_CALL_GUKE=2;

}
