/*
 * Stand-in for the chenenyu router (not served by any registry). initialize loads the tables that
 * com.chenenyu.router.apt holds for each module. A uri is looked up by its scheme, host and path
 * (the query left out); the target's interceptors run in the order its table names them, and each
 * lets the route go on or stops it; then the activity starts with the uri's query parameters, the
 * extras given with it and the whole uri under "raw_uri". injectParams runs the target's
 * "<Class>$$Router$$ParamInjector".
 * A web url (http or https) that no table names opens the target of the app's web page route,
 * xiaoxiang://web, with the url under "url"; that target's interceptors see the web url itself.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.template.InterceptorTable;
import com.chenenyu.router.template.ParamInjector;
import com.chenenyu.router.template.RouteTable;
import com.chenenyu.router.template.TargetInterceptorsTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {
    public static final String RAW_URI = "raw_uri";
    private static final String TAG = "Router";
    private static final String WEB_PAGE_ROUTE = "xiaoxiang://web";
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static final Map<String, Class<? extends RouteInterceptor>> INTERCEPTORS = new HashMap<>();
    private static final Map<Class<?>, String[]> TARGET_INTERCEPTORS = new HashMap<>();
    private static final Map<String, RouteInterceptor> INSTANCES = new HashMap<>();

    private Router() {
    }

    /** Loads the module's RouteTable, InterceptorTable and TargetInterceptorsTable; one it lacks is skipped. */
    public static synchronized void initialize(String... modules) {
        for (String module : modules) {
            RouteTable routes = table(module + "RouteTable");
            if (routes != null) {
                routes.handle(ROUTES);
            }
            InterceptorTable interceptors = table(module + "InterceptorTable");
            if (interceptors != null) {
                interceptors.handle(INTERCEPTORS);
            }
            TargetInterceptorsTable targets = table(module + "TargetInterceptorsTable");
            if (targets != null) {
                targets.handle(TARGET_INTERCEPTORS);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T table(String name) {
        try {
            return (T) Class.forName("com.chenenyu.router.apt." + name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static Builder build(String uri) {
        return build(Uri.parse(uri));
    }

    public static Builder build(Uri uri) {
        return new Builder(new RouteRequest(uri, new Bundle()));
    }

    /** A new route for the request's uri and extras, as when it was first built. */
    public static Builder build(RouteRequest request) {
        return new Builder(new RouteRequest(request.uri(), new Bundle(request.getExtras())));
    }

    public static void injectParams(Object target) {
        String name = target.getClass().getName() + "$$Router$$ParamInjector";
        try {
            ((ParamInjector) Class.forName(name).getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no param injector " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static synchronized List<RouteInterceptor> interceptorsOf(Class<?> target) {
        List<RouteInterceptor> result = new ArrayList<>();
        String[] names = TARGET_INTERCEPTORS.get(target);
        for (String name : names == null ? new String[0] : names) {
            RouteInterceptor interceptor = INSTANCES.get(name);
            Class<? extends RouteInterceptor> type = INTERCEPTORS.get(name);
            if (interceptor == null && type == null) {
                Log.w(TAG, "no interceptor named " + name + " for " + target.getName());
                continue;
            }
            if (interceptor == null) {
                try {
                    interceptor = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(type.getName(), e);
                }
                INSTANCES.put(name, interceptor);
            }
            result.add(interceptor);
        }
        return result;
    }

    public static final class Builder {
        private final RouteRequest request;

        Builder(RouteRequest request) {
            this.request = request;
        }

        /**
         * Any value other than an Integer, Long, Boolean or null is put as its toString() string
         * in this stub, unlike the router, whose with() keeps types such as Parcelable,
         * Serializable and Bundle.
         */
        public Builder with(String key, Object value) {
            Bundle extras = request.getExtras();
            if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else {
                extras.putString(key, value == null ? null : value.toString());
            }
            return this;
        }

        public RouteResponse go(Context context) {
            Uri uri = request.uri();
            Class<?> target;
            synchronized (Router.class) {
                target = ROUTES.get(uri.buildUpon().clearQuery().fragment(null).build().toString());
                if (target == null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
                    target = ROUTES.get(WEB_PAGE_ROUTE);
                    request.getExtras().putString("url", uri.toString());
                }
            }
            if (target == null) {
                Log.w(TAG, "no route for " + uri);
                return new RouteResponse(RouteResponse.Status.NOT_FOUND);
            }
            return new RealChain(context, request, target, interceptorsOf(target), 0).process();
        }
    }

    private static final class RealChain implements RouteInterceptor.Chain {
        private final Context context;
        private final RouteRequest request;
        private final Class<?> target;
        private final List<RouteInterceptor> interceptors;
        private final int index;

        RealChain(Context context, RouteRequest request, Class<?> target, List<RouteInterceptor> interceptors, int index) {
            this.context = context;
            this.request = request;
            this.target = target;
            this.interceptors = interceptors;
            this.index = index;
        }

        @Override
        public RouteRequest request() {
            return request;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public RouteResponse process() {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(context, request, target, interceptors, index + 1));
            }
            Uri uri = request.uri();
            Intent intent = new Intent(context, target);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
            intent.putExtras(request.getExtras());
            intent.putExtra(RAW_URI, uri.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "cannot start " + target.getName(), e);
                return new RouteResponse(RouteResponse.Status.FAILED);
            }
            return new RouteResponse(RouteResponse.Status.SUCCEED);
        }

        @Override
        public RouteResponse intercept() {
            return new RouteResponse(RouteResponse.Status.INTERCEPTED);
        }
    }
}
