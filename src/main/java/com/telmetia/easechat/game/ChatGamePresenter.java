/*
 * Loads the games stored in the local database and pairs each one with its current download state,
 * then hands the list to the view on the main thread. fetchGames asks GameService for the remote
 * game list and writes each game into the database as the data passes through. Whether that
 * request succeeds or fails, it then calls initGames, so the view is always rebuilt from the
 * database and never straight from the network result. Every subscription goes into one
 * CompositeDisposable, and stop() cancels whatever is still running.
 */
package com.telmetia.easechat.game;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.service.GameService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatGamePresenter implements ChatGameContract.Presenter{

    ChatGameContract.View view;
    /**
     * Holds both the database-load and the remote-fetch subscriptions, so a single stop() call can
     * cancel both.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChatGamePresenter(ChatGameContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear() disposes the running observers but leaves the container usable, so initGames or
        // fetchGames can be called again after stop().
        disposables.clear();
    }

    @Override
    public void initGames() {
        // Runs on the main thread because of observeOn below, which makes it safe to call
        // view.refreshUI from onNext.
        DisposableObserver<List<ChatGame>> disposableObserver =
        new DisposableObserver<List<ChatGame>>(){

            @Override
            public void onNext(List<ChatGame> chatGames) {
                List<ChatGameViewModel> chatGameViewModels = new ArrayList<>();
                for( ChatGame chatGame : chatGames ){
                    ChatGameViewModel gameViewModel = new ChatGameViewModel();
                    // Download state is looked up by the game's zip source URL.
                    DownloadGame downloadGame = ChatGameDownloadHelper.getInstance().getDownloadGameBySourceUrl(chatGame.getSource_zip());
                    // A game with no download record gets a placeholder with status NONE (value 0)
                    // and progress 0, so every view model has a non-null downloadGame.
                    if( downloadGame == null ){
                        downloadGame = new DownloadGame();
                        downloadGame.downloadStatus = DownloadGame.DownloadStatus.NONE.getValue();
                        downloadGame.progress = 0;
                    }
                    gameViewModel.chatGame = chatGame;
                    gameViewModel.downloadGame = downloadGame;
                    chatGameViewModels.add(gameViewModel);
                }
                // The view receives a new list on each load. If the database holds no games, that
                // list is empty.
                view.refreshUI(chatGameViewModels);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // just("") emits one dummy item, so the database query inside map runs once, on the io
        // thread chosen by subscribeOn, and not on the calling thread.
        Observable.just("")
                .map(new Function<String, List<ChatGame>>() {
                    @Override
                    public List<ChatGame> apply(String s) throws Exception {
                        return ChatDBManager.getInstance(BooApplication.applicationContext).queryAllGames();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

        // Added after subscribe, so stop() can dispose a query that has not finished yet.
        disposables.add(disposableObserver);

    }

    @Override
    public void fetchGames() {
        DisposableObserver<List<GameModel>> disposableObserver =
        new DisposableObserver<List<GameModel>>() {

            @Override
            public void onNext(List<GameModel> gameModels) {
                // The fetched models are not used here, because the doOnNext step has already
                // written them to the database; reloading from there keeps one path to the UI.
                initGames();
            }

            @Override
            public void onError(Throwable e) {
                // On a network or database error the view still shows whatever games were stored
                // before.
                initGames();
            }

            @Override
            public void onComplete() {

            }
        };

        GameService gameService = new GameService();

        Observable<List<GameModel>> observable = gameService.getGameList();

        // Runs before observeOn, so these database writes happen ahead of the switch to the main
        // thread.
        observable.doOnNext(new Consumer<List<GameModel>>() {
            @Override
            public void accept(List<GameModel> gameModels) throws Exception {
                for( GameModel gameModel : gameModels ){
                    ChatGame chatGame = new ChatGame();
                    chatGame.setVersion(gameModel.getVersion());
                    chatGame.setUpdate_at(gameModel.getUpdate_at());
                    chatGame.setType(gameModel.getType());
                    chatGame.setSource(gameModel.getGameUrl());
                    chatGame.setPlayers(gameModel.getPlayers());
                    chatGame.setPlayer_count(gameModel.getCount());
                    chatGame.setName(gameModel.getName());
                    chatGame.setLandscape(gameModel.getLandscape());
                    chatGame.setIcon(gameModel.getIconUrl());
                    chatGame.setGameid(gameModel.getGameId());
                    chatGame.setEmoji_enabled(gameModel.getEmojiEnabled());
                    chatGame.setCreate_at(gameModel.getCreate_at());
                    chatGame.setDesc(gameModel.getDesc());
                    chatGame.setSource_zip(gameModel.getSourceZip());
                    chatGame.setSource_md5(gameModel.getSourceMD5());
                    chatGame.setBg_image(gameModel.getBg_image());
                    chatGame.setShare_image(gameModel.getShare_image());
                    // The delete for this game id runs before the insert, so the stored record is
                    // replaced by the freshly fetched fields.
                    ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatGame(chatGame.getGameid());
                    ChatDBManager.getInstance(BooApplication.applicationContext).insertChatGame(chatGame);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

        disposables.add(disposableObserver);
    }
}
