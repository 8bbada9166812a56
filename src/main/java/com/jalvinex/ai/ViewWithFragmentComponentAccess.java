package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the view-with-fragment component. */
public final class ViewWithFragmentComponentAccess {}
