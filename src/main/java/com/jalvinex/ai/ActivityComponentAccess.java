package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the activity component. */
public final class ActivityComponentAccess {}
