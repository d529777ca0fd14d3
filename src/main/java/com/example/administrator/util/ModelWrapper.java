package com.example.administrator.util;

/**
 * Carries a service's result back to the screen that asked for it.
 */
public class ModelWrapper<T> {

    private T model;

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
