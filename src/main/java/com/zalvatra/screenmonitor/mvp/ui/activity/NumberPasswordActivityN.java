/*
 * Adds nothing to BaseNumberPasswordActivityN; gives it a concrete, launchable activity class.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public class NumberPasswordActivityN extends BaseNumberPasswordActivityN {
}
