/*
 * Keeps one static CompositeDisposable that callers fill with addObserver and empty with
 * removeAllObserver, which disposes every registered observer at once. The container is static, so
 * all callers share it whichever instance they reach through getInstance.
 */
package com.telmetia.easechat.game;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class ChatGameTimerHelp {

    private static ChatGameTimerHelp help;
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public static ChatGameTimerHelp getInstance(){
        if(help == null ){
            help = new ChatGameTimerHelp();
        }
        return help;
    }

    public void addObserver(DisposableObserver disposableObserver){
        disposables.add(disposableObserver);
    }

    public void removeAllObserver(){
        disposables.clear();
    }
}
