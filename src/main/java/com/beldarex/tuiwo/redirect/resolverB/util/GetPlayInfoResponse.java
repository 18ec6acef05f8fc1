/*
 * Immutable holder for a single play URL, set once in the constructor.
 */
package com.beldarex.tuiwo.redirect.resolverB.util;

/**
 * Where a private video of the chat plays from (VideoPlayInfoManager).
 */
public class GetPlayInfoResponse {
    private final String playUrl;

    public GetPlayInfoResponse(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
