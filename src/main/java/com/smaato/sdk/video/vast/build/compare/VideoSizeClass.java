/*
 * Three video size tiers, each holding a short-side and a long-side value.
 */
package com.smaato.sdk.video.vast.build.compare;

enum VideoSizeClass {

    LOW(360, 600),
    MEDIUM(576, 1100),
    HIGH(720, 2000);

    public final int shortSide;
    public final int longSide;

    VideoSizeClass(int shortSide, int longSide) {
        this.shortSide = shortSide;
        this.longSide = longSide;
    }
}
