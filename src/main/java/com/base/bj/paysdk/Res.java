/*
 * Holds fixed integer resource IDs. Two are assigned in a static initializer, so they are not
 * compile-time constants: other classes read them at runtime and cannot use them as switch case
 * labels.
 */
package com.base.bj.paysdk;

public final class Res {
    public static final int ic_launcher = 2131623981;
    public static final int ic_launcher_round = 2131623984;
    public static final int icon_arrow_right = 2131624015;
    public static final int load_circle;
    public static final int loading;
    public static final int loading_icon_big = 2131624018;
    public static final int loading_icon_small = 2131624019;
    public static final int tr_alipay = 2131624020;
    public static final int tr_arrow_icon = 2131624021;
    public static final int tr_icon_arrow_left = 2131624022;
    public static final int tr_union_pay = 2131624023;
    public static final int tr_weixin_pay = 2131624024;

    static {
        load_circle = 2131624016;
        loading = 2131624017;
    }
}
