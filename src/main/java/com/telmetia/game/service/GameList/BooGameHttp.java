package com.telmetia.game.service.GameList;

import com.telmetia.common.net.BooRepository;

/**
 * Base of the game's HTTP clients outside the game and rank servers: the app's JSON client
 * (BooRepository) under the name GameListService extends; a subclass names its host in
 * getBaseUrl() and builds GameApi from baseRetrofit().
 */
public abstract class BooGameHttp extends BooRepository {
}
