package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the fragment component. */
public final class FragmentComponentAccess {}
