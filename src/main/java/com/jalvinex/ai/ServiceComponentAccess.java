package com.jalvinex.ai;

/** Marker argument type for the delegating constructor of the service component. */
public final class ServiceComponentAccess {}
