/*
 * Stand-in for the router's response (the router is not served): how a route ended.
 */
package com.chenenyu.router;

public final class RouteResponse {
    public enum Status { SUCCEED, INTERCEPTED, NOT_FOUND, FAILED }

    private final Status status;

    RouteResponse(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
