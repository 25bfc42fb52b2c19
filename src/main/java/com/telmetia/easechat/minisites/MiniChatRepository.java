/*
 * Wraps the MiniChatApi of MiniChatService and passes room ids straight to it.
 */
package com.telmetia.easechat.minisites;

import com.telmetia.easechat.net.MiniChatApi;
import com.telmetia.easechat.net.MiniChatService;
import com.telmetia.easechat.net.response.MiniChatResponse;

import io.reactivex.Observable;

/**
 * Repository of mini-site chat rooms ("mc_" rooms): reads a room's info, with its scene, from the
 * mini chat service.
 */
public class MiniChatRepository {

    /**
     * Taken once, when the repository is built; every call goes through this one API object.
     */
    private MiniChatApi miniChatApi;

    private static MiniChatRepository repository;

    public MiniChatRepository() {
        miniChatApi = MiniChatService.getInstance().getMiniChatApi();
    }

    public static MiniChatRepository getRepository() {
        // Built on the first call and reused after that; the public constructor can still make
        // further, separate instances.
        if (repository == null) {
            repository = new MiniChatRepository();
        }
        return repository;
    }

    /**
     * The room's info; the caller chooses the schedulers.
     */
    public Observable<MiniChatResponse> getChatInfo(String roomId) {
        return miniChatApi.getChatInfo(roomId);
    }
}
