package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the view component. */
public final class ViewComponentAccess {}
