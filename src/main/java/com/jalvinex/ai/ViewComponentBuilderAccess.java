package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the view component builder. */
public final class ViewComponentBuilderAccess {}
