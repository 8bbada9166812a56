package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the activity-retained component builder. */
public final class ActivityRetainedComponentBuilderAccess {}
