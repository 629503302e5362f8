package com.ellatro.hcc.testing;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the framework's own TabActivity run, so each tab starts its activity. */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowActivity {
}
