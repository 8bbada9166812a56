package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the fragment component builder. */
public final class FragmentComponentBuilderAccess {}
