package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the activity-retained component. */
public final class ActivityRetainedComponentAccess {}
