package net.tsz.afinal;

/**
 * Stand-in for afinal's FinalHttp (not served). The app only declares a field of this type and
 * calls nothing on it; its requests go through okhttp (classroot.interface2.OkHttp).
 */
public class FinalHttp {
}
