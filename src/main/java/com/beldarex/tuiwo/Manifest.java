package com.beldarex.tuiwo;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.beldarex.tuiwo.permission.JPUSH_MESSAGE";
    }
}
