package com.ellatro.hcc.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabHost run (Robolectric's built-in shadow only records tabs). */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
