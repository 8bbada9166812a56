package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the singleton component. */
public final class SingletonComponentAccess {}
