package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the activity component builder. */
public final class ActivityComponentBuilderAccess {}
