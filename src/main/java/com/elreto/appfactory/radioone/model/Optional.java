/*
 * Holds at most one non-null value, made through empty() or of(), and passes it to a callback only
 * when it is present.
 */
package com.elreto.appfactory.radioone.model;

import java.util.Objects;

public class Optional<T> {

    private T value;

    private Optional() {
        this.value = null;
    }

    private Optional(final T value) {
        // of(null) throws NullPointerException here, so only empty() gives the absent state.
        this.value = Objects.requireNonNull(value);
    }

    public static <T> Optional<T> empty() {
        return new Optional<>();
    }

    public static <T> Optional<T> of(final T value) {
        return new Optional<>(value);
    }

    public void ifPresent(final Action<T> action) {
        if (value != null) {
            action.apply(value);
        }
    }

    public interface Action<T> {
        void apply(T value);
    }
}
