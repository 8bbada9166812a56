package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the singleton component builder. */
public final class SingletonComponentBuilderAccess {}
