/*
 * Holds a value that runTask reads through getValue after onStart on an io thread, before
 * onComplete on main.
 */
package com.mirodex.qudong.utils.rx.callback;

public abstract class ResultTask<T> {


    private T value;

    public  ResultTask(T value){
        this.value = value;
    }

    public abstract void onStart();

    public abstract void onComplete();

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
