package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the view model component builder. */
public final class ViewModelComponentBuilderAccess {}
