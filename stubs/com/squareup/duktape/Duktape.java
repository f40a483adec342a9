// Stand-in for com.squareup.duktape.Duktape (its native engine does not load on the JVM): evaluates with Rhino.
package com.squareup.duktape;

import java.io.Closeable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public final class Duktape implements Closeable {
    private final Scriptable scope;

    private Duktape() {
        Context context = enter();
        try {
            scope = context.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context context = Context.enter();
        context.setOptimizationLevel(-1);
        return context;
    }

    public static Duktape create() {
        return new Duktape();
    }

    /** Returns a String, Double or Boolean for those JS values, null for undefined or null. */
    public synchronized Object evaluate(String script) {
        Context context = enter();
        try {
            Object result = context.evaluateString(scope, script, "?", 1, null);
            if (result == null || result instanceof Undefined) return null;
            if (result instanceof CharSequence) return result.toString();
            if (result instanceof Number) return ((Number) result).doubleValue();
            if (result instanceof Boolean) return result;
            return Context.toString(result);
        } finally {
            Context.exit();
        }
    }

    @Override
    public void close() {
    }
}
