/*
 * Loads one user's personal album of days, caches it in ObjectBox and pushes the results to the
 * view contract. loadAlbumFromLocal builds the list from the cached CurrentYear, PersonalOneDays
 * and Post rows, and calls getAlbum when nothing usable is stored. getAlbum and loadMoreAlbum turn
 * server days into PersonalOneDays rows with year headers placed between them, and each day starts
 * getBoos to fetch and reconcile its posts. refreshAlbum rewrites the cached days, keeps 30, drops
 * the posts of days the server no longer returns, then reloads from local. The album methods share
 * yearsMap and currentYears, and they read mEaseUser, so setDaysUserInfo must be called first.
 */
package com.telmetia.discover.days.personal;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.days.DaysNewService;
import com.telmetia.discover.days.common.Constants;
import com.telmetia.discover.days.exception.NetworkUnavailableException;
import com.telmetia.discover.days.model.CurrentYear;
import com.telmetia.discover.days.model.CurrentYear_;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.PersonalOneDays_;
import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.model.Post_;
import com.telmetia.discover.days.requestmodel.AlbumRequest;
import com.telmetia.discover.days.requestmodel.AlbumResponse;
import com.telmetia.discover.days.requestmodel.Days;
import com.telmetia.discover.days.requestmodel.DiaryReponse;
import com.telmetia.discover.days.requestmodel.DiaryRequest;
import com.telmetia.discover.days.requestmodel.ResultData;
import com.telmetia.discover.days.requestmodel.Year;
import com.telmetia.discover.days.util.DaysUtil;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.database.UserDao;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database and network work runs on RxJava io or single schedulers, and every view call is made
 * from a main-thread observer.
 */
public class PersonalDaysPresenter extends PersonalDaysContract.Presenter {
  private final PersonalDaysContract.View view;
  /**
   * Holds the subscriptions of loadAlbumFromLocal, getBoos, loadMoreBoosFromLocal, loadMoreBoos
   * and loadUserInfo, including its nested server call, so that stop() can clear them together.
   */
  private final CompositeDisposable compositeDisposable;
  private final DaysNewService daysNewService;

  /**
   * These three boxes are static, so they are opened once from the application's BoxStore when the
   * class is first loaded and are shared by every presenter instance.
   */
  private static final Box<Post> postBox = BooApplication.getInstance().getBoxStore().boxFor(Post.class);
  private static final Box<PersonalOneDays> personalOneDaysBox = BooApplication.getInstance().getBoxStore().boxFor(PersonalOneDays.class);
  private static final Box<CurrentYear> currentYearBox = BooApplication.getInstance().getBoxStore().boxFor(CurrentYear.class);

  /**
   * The user whose album is shown. Album methods read its booId for every query and copy its
   * avatar and names onto each day row.
   */
  private  EaseUser mEaseUser;
  /**
   * Maps a year string such as "2019" to that year's total, taken from stored CurrentYear rows or
   * from the server's year list, and used as the count on each year header.
   */
  private final Map<String, Integer> yearsMap = new HashMap<>();
  /**
   * Years that already have a header in the list being built. loadAlbumFromLocal and getAlbum
   * clear it, but loadMoreAlbum does not, so a later page adds no second header for a year that is
   * already shown.
   */
  private final List<String> currentYears = new ArrayList<>();


  /**
   * Each presenter creates its own DaysNewService, which the network methods use through
   * getDaysApi(), except loadMoreAlbum.
   */
  public PersonalDaysPresenter(PersonalDaysContract.View view) {
    this.view = view;
    this.compositeDisposable = new CompositeDisposable();
    this.daysNewService = new DaysNewService();
  }

  /**
   * Must be called before any album method, since those read mEaseUser for the booId and the
   * display fields.
   */
  public void setDaysUserInfo(EaseUser mEaseUser) {
    this.mEaseUser = mEaseUser;
  }

  @Override
  protected void loadAlbumFromLocal(AlbumRequest albumRequest) {
    compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Object>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Object>> e) {
        List<Object> objectList = new ArrayList<>();
        // 1.local album
        final Query<CurrentYear> currentYearQuery = currentYearBox.query().equal(CurrentYear_.booId, mEaseUser.getBooid()).build();
        List<CurrentYear> currentYearList = currentYearQuery.find();
        // Each query is closed right after find to release its native resources; the other queries
        // in this file follow the same pattern.
        currentYearQuery.close();

        // Both shared collections are reset so that headers and counts are rebuilt only from what
        // this load reads.
        currentYears.clear();
        yearsMap.clear();
        if (currentYearList.size() > 0) {
          // Sorted newest year first before the counts are copied into yearsMap by year string.
          sortCurrentYears(currentYearList);
          for (CurrentYear currentYear : currentYearList) {
            yearsMap.put(String.valueOf(currentYear.getYear()), (int)currentYear.getCount());
          }
          // Days come back newest createDate first, which fixes the display order and so the order
          // in which year headers appear.
          final Query<PersonalOneDays> personalDaysQuery = personalOneDaysBox.query().equal(PersonalOneDays_.booId, mEaseUser.getBooid()).orderDesc
              (PersonalOneDays_.createDate).build();
          List<PersonalOneDays> personalDays = personalDaysQuery.find();
          personalDaysQuery.close();
          if (personalDays.size() > 0) {
            for (PersonalOneDays personalDay : personalDays) {
              // A day whose total is zero is left out of the list, even if posts for it are
              // stored.
              if (personalDay.getTotalBoos() != 0) {
                //查询使用的post集合
                final Query<Post> postQuery = postBox.query().equal(Post_.booId, mEaseUser.getBooid()).equal(Post_.createDate, personalDay
                    .getCreateDate()).build();
                List<Post> postList = postQuery.find();
                // Removes repeated post ids and keeps the first occurrence, for example ids a, b,
                // a become a, b. It uses List.contains, so the cost grows with the square of the
                // post count.
                List<String> ids=new ArrayList<>();
                List<Post> newPosts = new ArrayList<>();
                if (postList.size() > 0) {
                  for (Post post : postList) {
                    if(!ids.contains(post.getId())){
                      ids.add(post.getId());
                      newPosts.add(post);
                    }
                  }
                }
                postList=newPosts;
                // When no posts are stored for the day, setPosts is not called, but the day is
                // still added to the list.
                if (postList.size() != 0) {
                  DaysUtil.sortPosts(postList);
                  personalDay.setPosts(postList);
                }
                objectList.add(personalDay);
              }
            }

            //add year view
            List<Object> newList = new ArrayList<>();
            for (Object o : objectList) {
              if (o instanceof PersonalOneDays) {
                PersonalOneDays person = (PersonalOneDays) o;
                String createDate = String.valueOf(person.getCreateDate());
                // The year is the first four characters of createDate written in decimal, for
                // example 20190315 gives "2019". A value with fewer than four digits makes
                // substring throw.
                String year = createDate.substring(0, 4);
                // Only the first day seen for each year gets a header in front of it. For days
                // 20200101, 20191231 and 20191001 the list becomes header 2020, day, header 2019,
                // day, day.
                if (!currentYears.contains(year)) {
                  currentYears.add(year);

                  CurrentYear currentYear = new CurrentYear();
                  currentYear.setYear(String.valueOf(year));
                  // The header count is the stored total for that year from yearsMap.
                  currentYear.setCount(yearsMap.get(year));
                  newList.add(currentYear);
                  newList.add(o);
                } else {
                  newList.add(o);
                }
              }
            }

            // When every stored day has a zero total, the album is requested from the server in
            // the same way as when nothing is stored locally.
            if (newList.size() > 0) {
              // The whole list is emitted once, and then the stream completes.
              e.onNext(newList);
              e.onComplete();
            } else if (DaysUtil.isNetworkAvailable()) {
              // getAlbum reports to the view through its own subscription, so this stream
              // completes with no onNext and the success consumer below does not run.
              getAlbum(albumRequest);
              e.onComplete();
            } else {
              e.onError(new NetworkUnavailableException());
            }

          } else {
            // The fetch and the error are chosen by the return value of isNetworkAvailable. When
            // it is true, getAlbum runs its own request and this stream completes without emitting
            // anything.
            if (DaysUtil.isNetworkAvailable()) {
              getAlbum(albumRequest);
              e.onComplete();
            } else {
              e.onError(new NetworkUnavailableException());
            }
          }

        } else {
          if (DaysUtil.isNetworkAvailable()) {
            getAlbum(albumRequest);
            e.onComplete();
          } else {
            e.onError(new NetworkUnavailableException());
          }
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Object>>) objects -> {
            view.showPersonalAlbum(objects);
            view.hideLoading();
          }, new BooException() {
            @Override
            protected void handleException(Throwable throwable) {
              if (throwable instanceof NetworkUnavailableException) {
                view.showNetworkUnavaliableError();
              }

              view.hideLoading();
            }
          }
    ));
  }

  /**
   * Sorts years in descending numeric order, with null entries last. For example "2018", "2020",
   * "2019" become 2020, 2019, 2018.
   */
  private void sortCurrentYears(List<CurrentYear> currentYears) {
    Collections.sort(currentYears, new Comparator<CurrentYear>() {
      @Override
      public int compare(CurrentYear o1, CurrentYear o2) {
        if (o1 == null) {
          return 1;
        }
        if (o2 == null) {
          return -1;
        }
        // A positive difference means o1 is the newer year and goes first, zero means the years
        // are equal, and a negative difference puts o1 after o2.
        if (Long.valueOf(o1.getYear()) - Long.valueOf(o2.getYear()) > 0) {
          return -1;
        } else if (Long.valueOf(o1.getYear()) - Long.valueOf(o2.getYear()) >= 0) {
          return 0;
        }

        return 1;
      }
    });
  }

  @Override
  protected void getAlbum(AlbumRequest albumRequest) {
    yearsMap.clear();
    currentYears.clear();
    daysNewService.getDaysApi().getAlbum(albumRequest).subscribeOn(Schedulers.io()).map(new Function<ResultData<AlbumResponse>, List<Object>>() {
      @Override
      public List<Object> apply(ResultData<AlbumResponse> albumResponseResultData) throws Exception {
        Logger.d("==days== 获取个人相册 response=" + JSON.toJSONString(albumResponseResultData));
        List<CurrentYear> currentYears = new ArrayList<>();
        // When the response has no year list, no year rows are written and yearsMap stays empty,
        // so the headers carry the counts from an empty map.
        if (albumResponseResultData.getData().getYears() != null) {
          for (Year year : albumResponseResultData.getData().getYears()) {
            yearsMap.put(String.valueOf(year.getYear()), year.getTotal());

            // Looks up any existing row by user and year so that put updates it instead of adding
            // a duplicate. Only new rows get the booId set.
            final Query<CurrentYear> currentYearQuery = currentYearBox.query().equal(CurrentYear_.booId, mEaseUser.getBooid()).equal(CurrentYear_
                    .year,
                String.valueOf(year.getYear())).build();
            CurrentYear currentYear = currentYearQuery.findFirst();
            currentYearQuery.close();
            if (currentYear == null) {
              currentYear = new CurrentYear();
              currentYear.setBooId(mEaseUser.getBooid());
              currentYear.setCount(year.getTotal());
              currentYear.setYear(String.valueOf(year.getYear()));

              currentYears.add(currentYear);

            } else {
              currentYear.setCount(year.getTotal());
              currentYear.setYear(String.valueOf(year.getYear()));

              currentYears.add(currentYear);
            }
          }
          // All year rows are written in one batched put.
          currentYearBox.put(currentYears);
        }

        // getPersonalDays also starts one getBoos call per day, so the posts reach the view later
        // and separately through showPersonalBoos.
        return getPersonalDays(mEaseUser.getBooid(), albumResponseResultData.getData().getDays());
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Object>>() {
      @Override
      public void accept(List<Object> list) throws Exception {
        // An empty list comes back when the response has no days or an empty day list, and it
        // shows the empty state.
        if (list.size() == 0) {
          view.showPersonalAlbumEmpty();
        } else {
          view.showPersonalAlbum(list);
        }
        view.hideLoading();
      }
    }, new BooException() {
      @Override
      protected void handleException(Throwable throwable) {
        // Any failure, including a response with no data, goes to showPersonalAlbumError.
        view.showPersonalAlbumError(throwable);
        view.hideLoading();
      }
    });
  }

  @Override
  protected void refreshAlbum(String booId, AlbumRequest albumRequest) {
    daysNewService.getDaysApi().getAlbum(albumRequest).subscribeOn(Schedulers.io()).map(new Function<ResultData<AlbumResponse>, Boolean>() {
      @Override
      public Boolean apply(ResultData<AlbumResponse> albumResponseResultData) throws Exception {
        Logger.d("==days== 获取个人相册 response=" + JSON.toJSONString(albumResponseResultData));

        // Year rows are upserted the same way as in getAlbum, and yearsMap gets the new totals.
        List<CurrentYear> currentYears = new ArrayList<>();
        for (Year year : albumResponseResultData.getData().getYears()) {
          yearsMap.put(String.valueOf(year.getYear()), year.getTotal());

          final Query<CurrentYear> currentYearQuery = currentYearBox.query().equal(CurrentYear_.booId, mEaseUser.getBooid()).equal(CurrentYear_.year,
              String.valueOf(year.getYear())).build();
          CurrentYear currentYear = currentYearQuery.findFirst();
          currentYearQuery.close();
          if (currentYear == null) {
            currentYear = new CurrentYear();
            currentYear.setBooId(mEaseUser.getBooid());
            currentYear.setCount(year.getTotal());
            currentYear.setYear(String.valueOf(year.getYear()));

            currentYears.add(currentYear);

          } else {
            currentYear.setCount(year.getTotal());
            currentYear.setYear(String.valueOf(year.getYear()));

            currentYears.add(currentYear);
          }
        }
        currentYearBox.put(currentYears);

        List<PersonalOneDays> tempList = new ArrayList<>();
        // Each returned day is upserted by createDate and booId. Both branches set the same
        // fields, so a new row and an updated row end with the same content, apart from the id
        // ObjectBox assigns.
        for (Days days : albumResponseResultData.getData().getDays()) {
          final Query<PersonalOneDays> personalDaysQuery = personalOneDaysBox.query().equal(PersonalOneDays_.createDate, Long.valueOf(days
              .getCreateDate())).equal(PersonalOneDays_.booId, booId).build();
          PersonalOneDays personalOneDays = personalDaysQuery.findFirst();
          if (personalOneDays == null) {
            personalOneDays = new PersonalOneDays();
            personalOneDays.setTotalBoos(days.getTotal());
            personalOneDays.setCreateDate(days.getCreateDate());
            personalOneDays.setBooId(booId);
            personalOneDays.setAvatar(mEaseUser.getAvatar());
            personalOneDays.setUsername(mEaseUser.getUsername());
            personalOneDays.setNickname(mEaseUser.getNickname());
            personalOneDays.setRemarkName(mEaseUser.getRemarkName());

          } else {
            personalOneDays.setTotalBoos(days.getTotal());
            personalOneDays.setCreateDate(days.getCreateDate());
            personalOneDays.setBooId(booId);
            personalOneDays.setAvatar(mEaseUser.getAvatar());
            personalOneDays.setUsername(mEaseUser.getUsername());
            personalOneDays.setNickname(mEaseUser.getNickname());
            personalOneDays.setRemarkName(mEaseUser.getRemarkName());
          }

          tempList.add(personalOneDays);
        }
        //存储最新30条数据
        personalOneDaysBox.put(tempList);
        final Query<PersonalOneDays> personalDaysQuery = personalOneDaysBox.query().equal(PersonalOneDays_.booId, mEaseUser.getBooid()).orderDesc
            (PersonalOneDays_.createDate).build();
        // Reads at most tempList.size() + 10 of the newest rows. For example, with 25 returned
        // days up to 35 rows are read: the first 30 are kept and the other 5 are removed from the
        // box. Rows older than that window are not read here.
        List<PersonalOneDays> localList = personalDaysQuery.find(0, tempList.size() + 10);
        List<PersonalOneDays> list = new ArrayList<>();
        if (localList.size() > 0) {
          if (localList.size() > 30) {
            list.addAll(localList.subList(0, 30));
            // list holds the same objects as the first 30 entries, so removeAll leaves exactly the
            // rows past 30, and those are deleted.
            localList.removeAll(list);
            personalOneDaysBox.remove(localList);
          } else {
            list.addAll(localList);
          }
        }

        List<Post> removePostList = new ArrayList<>();
        List<PersonalOneDays> removePersonalOneList = new ArrayList<>();
        // Each kept row that matches no returned day by booId and createDate is deleted along with
        // its posts. For example, a cached 20190310 that the server no longer returns goes away.
        for (PersonalOneDays personalOneDays : list) {
          boolean isExist = false;
          for (PersonalOneDays oneDays : tempList) {
            if (personalOneDays.getBooId().equals(oneDays.getBooId())) {
              if (personalOneDays.getCreateDate() == oneDays.getCreateDate()) {
                isExist = true;
                break;
              }
            }
          }
          if (!isExist) {
            removePersonalOneList.add(personalOneDays);

            final Query<Post> postQuery = postBox.query().equal(Post_.booId, mEaseUser.getBooid()).equal(Post_.createDate, personalOneDays
                .getCreateDate()).build();
            List<Post> postList = postQuery.find();
            postQuery.close();
            removePostList.addAll(postList);
          }
        }
        // Days and posts are deleted in two batched removes after the scan, so the loop never
        // changes the box while it reads from it.
        personalOneDaysBox.remove(removePersonalOneList);
        postBox.remove(removePostList);

        //get page one boos
        for (PersonalOneDays personalOneDays : tempList) {
          DiaryRequest diaryRequest = new DiaryRequest();
          diaryRequest.setBooId(booId);
          // The request takes createDate as an int, so the stored long is narrowed here.
          diaryRequest.setCreateDate((int) personalOneDays.getCreateDate());
          diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
          diaryRequest.setLimit(200);
          Logger.d("==days== 第一次获取Boos的请求参数:" + JSON.toJSONString(diaryRequest));
          getBoos(personalOneDays, diaryRequest);
        }

        // The result is always true, so every successful refresh ends with a local reload.
        return new Boolean(true);
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean refresh) throws Exception {
        if (refresh) {
          loadAlbumFromLocal(albumRequest);
        }
      }
    }, new BooException() {
      @Override
      protected void handleException(Throwable throwable) {

      }
    });
  }

  /**
   * Sorts posts by ascending createdAt, with nulls last. loadMoreBoos uses it before showing a
   * page.
   */
  private void sortPosts(List<Post> posts) {
    Collections.sort(posts, new Comparator<Post>() {
      @Override
      public int compare(Post o1, Post o2) {
        if (o1 == null) {
          return 1;
        }
        if (o2 == null) {
          return -1;
        }
        if (o1.getCreatedAt() < o2.getCreatedAt()) {
          return -1;
        } else if (o1.getCreatedAt() <= o2.getCreatedAt()) {
          return 0;
        }

        return 1;
      }
    });
  }

  @Override
  protected void getBoos(PersonalOneDays personalDays, DiaryRequest diaryRequest) {
    compositeDisposable.add(daysNewService.getDaysApi().getDiaries(diaryRequest).subscribeOn(Schedulers.io()).map(new Function<ResultData<List<DiaryReponse>>, List<Post>>() {
      @Override
      public List<Post> apply(ResultData<List<DiaryReponse>> diaryReponseResultData) {
        Logger.d("==days== 获取到的boos=" + JSON.toJSONString(diaryReponseResultData));
        List<Post> postList = new ArrayList<>();

        for (DiaryReponse diaryReponse : diaryReponseResultData.getData()) {
          // The cached post is found by id alone, not by user or day.
          final Query<Post> postQuery = postBox.query().equal(Post_.id, diaryReponse.getId()).build();
          Post post = postQuery.findFirst();
          postQuery.close();
          if (post == null) {
            post = createPostByDiary(null, personalDays, diaryReponse);

          } else {
            post = createPostByDiary(post, personalDays, diaryReponse);
          }

          postList.add(post);
        }
        // The page is saved before pruning, so the pruning queries find the returned posts and
        // keep them by their ids.
        postBox.put(postList);
        DaysUtil.sortPosts(postList);
        //delete other posts
        if (postList.size() > 0) {
          // start is the createdAt of the first post after sorting. Cached posts of this day with
          // a smaller createdAt are deleted.
          long start = postList.get(0).getCreatedAt();
          final Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays
              .getBooId()).less(Post_.createdAt, start).build();
          List<Post> posts = postQuery.find();
          postQuery.close();
          if (posts.size() > 0) {
            postBox.remove(posts);
          }
          // With more than two posts, only cached posts between start and end that are missing
          // from the page are removed.
          if (postList.size() > 2) {
            long end = postList.get(postList.size() - 1).getCreatedAt();
            final Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId,
                personalDays.getBooId()).between(Post_.createdAt, start, end).build();
            List<Post> localPostsInRange = postListQuery.find();
            postListQuery.close();
            if (localPostsInRange.size() > 0) {
              for (Post post : localPostsInRange) {
                boolean isExist = false;
                for (Post returnedPost : postList) {
                  if (post.getId().equals(returnedPost.getId())) {
                    isExist = true;
                    break;
                  }
                }
                if (!isExist) {
                  postBox.remove(post);
                }
              }
            }

            // When the day's stored total is below the number of posts attached to it, cached
            // posts newer than end are removed as well.
            if (personalDays.getTotalBoos() < personalDays.getPosts().size()) {
              final Query<Post> query = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays
                  .getBooId()).greater(Post_.createdAt, end).build();
              List<Post> list = query.find();
              query.close();
              if (list.size() > 0) {
                postBox.remove(list);
              }
            }
          } else {
            final Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId,
                personalDays.getBooId()).build();
            List<Post> localList = postListQuery.find();
            postListQuery.close();
            if (localList.size() > 0) {
              for (Post post : localList) {
                boolean isExist = false;
                for (Post returnedPost : postList) {
                  if (post.getId().equals(returnedPost.getId())) {
                    isExist = true;
                    break;
                  }
                }
                if (!isExist) {
                  postBox.remove(post);
                }
              }
            }
          }
        }

        return postList;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
      @Override
      public void accept(List<Post> posts) {
        // The day object is passed along with its posts so the view can place them, and any
        // failure shows showPersonalBoosError.
        view.showPersonalBoos(personalDays, posts);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        view.showPersonalBoosError();
      }
    }));
  }

  @Override
  protected void loadMoreBoosFromLocal(PersonalOneDays personalDays, long createdAt, DiaryRequest diaryRequest) {
    compositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<Post>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Post>> e) {
        // This goes straight to the server on the same isNetworkAvailable check as
        // loadAlbumFromLocal. Results come back through loadMoreBoos, not through this stream.
        if (DaysUtil.isNetworkAvailable()) {
          loadMoreBoos(personalDays, createdAt, diaryRequest);
          e.onComplete();
        } else {
          e.onError(new NetworkUnavailableException());
        }
      }
    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
      @Override
      public void accept(List<Post> postList) throws Exception {
        view.showPersonalMoreBoos(personalDays, postList);
      }
    }, new BooException() {
      @Override
      protected void handleException(Throwable throwable) {
        // Errors are logged, and only a network error is reported to the view.
        Logger.d("==days== 加载本地更多post 失败");
        if (throwable instanceof NetworkUnavailableException) {
          view.showNetworkUnavaliableError();
        }
      }
    }));
  }

  /**
   * Fills a new or cached Post from a diary response. A new post starts unread, while a cached
   * post keeps its read and follow flags unless it belongs to the registered user. Only the first
   * entry of postParams is read, so an empty list throws. Avatar and names come from the day row,
   * not from the response.
   */
  private Post createPostByDiary(Post post, PersonalOneDays personalDays, DiaryReponse diaryReponse) {
    if (post == null) {
      post = new Post();
      post.setRead(false);
    }
    post.setBooId(diaryReponse.getBooId());

    post.setCreatedAt(diaryReponse.getCreatedAt());
    post.setCreateDate((long) diaryReponse.getCreateDate());
    post.setDataType(diaryReponse.getPostParams().get(0).getType());
    post.setAvatar(personalDays.getAvatar());
    post.setLikesNewNum(diaryReponse.getLikesNum());
    post.setCommentsNewNum(diaryReponse.getCommentsNum());
    post.setLiked(diaryReponse.isLiked());

    // A post whose booId equals the registered user's id is marked as both followed and read.
    if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
      post.setFollow(true);
    }

    if (post.getBooId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
      post.setRead(true);
    }

    String thumbnailUrl = diaryReponse.getPostParams().get(0).getThumbnialUrl();
    String url = diaryReponse.getPostParams().get(0).getUrl();
    post.setThumbnailUrl(thumbnailUrl);
    post.setUrl(url);
    post.setUsername(personalDays.getUsername());
    post.setRemarkName(personalDays.getRemarkName());
    post.setNickName(personalDays.getNickname());
    // The server id is set last, so a new Post and a cached one both end up keyed by the response
    // id.
    post.setId(diaryReponse.getId());

    // For data type 2 the file name is the part of the url after the last '/', for example
    // ".../a/f1.dat" gives "f1.dat". If that file exists under DAYS_DOWNLOAD_NEW_PATH, its
    // absolute path becomes localUrl.
    if (post.getDataType() == 2) {
      if (url != null) {
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(Constants.DAYS_DOWNLOAD_NEW_PATH + fileName);
        if (file.exists()) {
          //set localUrl
          post.setLocalUrl(file.getAbsolutePath());
        }
      }
    }

    return post;
  }

  @Override
  protected void loadMoreBoos(PersonalOneDays personalDays, long postStart, DiaryRequest diaryRequest) {
    compositeDisposable.add(daysNewService.getDaysApi().getDiaries(diaryRequest).subscribeOn(Schedulers.io()).map(new Function<ResultData<List<DiaryReponse>>, List<Post>>() {
      @Override
      public List<Post> apply(ResultData<List<DiaryReponse>> listResultData) {
        List<Post> postList = new ArrayList<>();
        Logger.d("==days== 加载更多获取到的boos=" + JSON.toJSONString(listResultData));
        for (DiaryReponse diaryReponse : listResultData.getData()) {
          final Query<Post> postQuery = postBox.query().equal(Post_.id, diaryReponse.getId()).build();
          Post post = postQuery.findFirst();
          postQuery.close();

          if (post == null) {
            post = createPostByDiary(null, personalDays, diaryReponse);

          } else {
            post = createPostByDiary(post, personalDays, diaryReponse);
          }

          // UserDao gets only non-null values, and these come from the day row through
          // createPostByDiary.
          if(post.getNickName()!=null){
            UserDao.setNickName(post.getBooId(),post.getNickName());
          }

          if(post.getAvatar()!=null){
            UserDao.setAvatar(post.getBooId(),post.getAvatar());
          }

          postList.add(post);
        }
        postBox.put(postList);
        DaysUtil.sortPosts(postList);
        if (postList.size() > 0) {
          if (postList.size() > 2) {
            long start = postList.get(0).getCreatedAt();
            long end = postList.get(postList.size() - 1).getCreatedAt();
            // When postStart is below start, cached posts strictly between them are deleted,
            // because notIn removes both endpoints from the inclusive range. For example, with
            // postStart 100 and start 150, posts at 101 to 149 go, while those at 100 and 150
            // stay.
            if (postStart < start) {
              //delete after last post local posts that over between range of current postList
              final Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays
                  .getBooId()).between(Post_.createdAt, postStart, start).notIn(Post_.createdAt, new long[]{start}).notIn(Post_.createdAt, new
                  long[]{postStart}).build();
              List<Post> posts = postQuery.find();
              postQuery.close();
              if (posts.size() > 0) {
                postBox.remove(posts);
              }
            }
            final Query<Post> postListQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays
                .getBooId()).between(Post_.createdAt, start, end).build();
            List<Post> localPostsInRange = postListQuery.find();
            postListQuery.close();
            if (localPostsInRange.size() > 0) {
              for (Post post : localPostsInRange) {
                boolean isExist = false;
                for (Post returnedPost : postList) {
                  if (post.getId().equals(returnedPost.getId())) {
                    isExist = true;
                    break;
                  }
                }
                if (!isExist) {
                  postBox.remove(post);
                }
              }
            }
            // This has the same total-versus-attached-posts check as getBoos, and it deletes
            // cached posts newer than end.
            if (personalDays.getTotalBoos() < personalDays.getPosts().size()) {
              final Query<Post> query = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays.getBooId())
                  .greater(Post_.createdAt, end).build();
              List<Post> list = query.find();
              query.close();
              if (list.size() > 0) {
                postBox.remove(list);
              }
            }
          } else {
            // With one or two posts, cached posts after postStart that are missing from the page
            // are deleted.
            final Query<Post> postQuery = postBox.query().equal(Post_.createDate, personalDays.getCreateDate()).equal(Post_.booId, personalDays
                .getBooId()).order(Post_.createdAt).greater(Post_.createdAt, postStart).build();
            List<Post> localList = postQuery.find();
            postQuery.close();
            if (localList.size() > 0) {
              for (Post post : localList) {
                boolean isExist = false;
                for (Post returnedPost : postList) {
                  if (post.getId().equals(returnedPost.getId())) {
                    isExist = true;
                    break;
                  }
                }
                if (!isExist) {
                  postBox.remove(post);
                }
              }
            }
          }
        }
        return postList;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Post>>() {
      @Override
      public void accept(List<Post> posts) throws Exception {
        // A non-empty page is sorted by ascending createdAt before display, and an empty page
        // shows the no-more view for that day.
        if (posts.size() > 0) {
          sortPosts(posts);
          view.showPersonalMoreBoos(personalDays, posts);
        } else {
          view.showPersonalNoMoreView(personalDays);
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        view.showPersonalMoreBoosError(personalDays);
      }
    }));
  }

  @Override
  protected void loadMoreAlbum(AlbumRequest albumRequest) {
    DaysNewService daysNewService = new DaysNewService();
    daysNewService.getDaysApi().getAlbum(albumRequest).subscribeOn(Schedulers.io()).map(new Function<ResultData<AlbumResponse>, List<Object>>() {
      @Override
      public List<Object> apply(ResultData<AlbumResponse> albumResponseResultData) throws Exception {
        Logger.d("==days== 加载更多个人相册 response=" + JSON.toJSONString(albumResponseResultData));
        return getPersonalDays(mEaseUser.getBooid(), albumResponseResultData.getData().getDays());
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Object>>() {
      @Override
      public void accept(List<Object> list) throws Exception {

        // The load-more indicator is hidden first, and an empty page adds nothing to the view.
        view.hideLoadMoreView();

        if (list.size() > 0) {
          view.showPersonalMoreAlbum(list);
        }
      }
    }, new BooException() {
      @Override
      protected void handleException(Throwable throwable) {
        view.hideLoadMoreView();
      }
    });
  }

  @Override
  protected void loadUserInfo(String booId, String username) {
    compositeDisposable.add(Observable.create(new ObservableOnSubscribe<EaseUser>() {
      @Override
      public void subscribe(ObservableEmitter<EaseUser> e) {
        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.getInstance()).getUserInfo(booId);
        if (easeUser == null) {
          // A placeholder user with the given username and booId, marked as in neither contact
          // list, until an invite message or group member overwrites those fields.
          easeUser = new EaseUser(username);
          easeUser.setBooid(booId);
          easeUser.setBeInContacts(false);
          easeUser.setInMyContacts(false);

          InviteMessage inviteMessage = BoomDBManager.getInstance(BooApplication.applicationContext).getMessageAboutBooid(booId);
          if (inviteMessage != null) {
            easeUser.setAvatar(inviteMessage.getAvatar());
            easeUser.setNickname(inviteMessage.getNickname());
            easeUser.setUsername(inviteMessage.getUsername());
            easeUser.setBeInContacts(inviteMessage.isBeInContacts());
            easeUser.setInMyContacts(inviteMessage.isInMyContacts());

            e.onNext(easeUser);
            e.onComplete();
          } else {
            GroupMember groupMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfoNoAbout(booId);
            if (groupMember != null) {
              easeUser.setAvatar(groupMember.getAvatar());
              easeUser.setNickname(groupMember.getNickname());
              easeUser.setUsername(groupMember.getUsername());
              easeUser.setBeInContacts(groupMember.isBeInContacts());
              easeUser.setInMyContacts(groupMember.isInMyContacts());

              e.onNext(easeUser);
              e.onComplete();
            } else {
              //get user info from server
              FriendService friendService = new FriendService();
              // The nested server call is added to the same compositeDisposable, so stop() also
              // clears it.
              compositeDisposable.add(friendService.getFriendApi().getUriUserInfo(booId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                  .mainThread()).subscribe(new Consumer<RequestData>() {
                @Override
                public void accept(RequestData requestData) throws Exception {
                  String data = requestData.getData();
                  // The payload is decoded with KeyAes before it is parsed as JSON.
                  data = KeyAes.decode("YOUR_AES_KEY", data);

                  Logger.d("==days== " + data);
                  // If handleProfileData throws, RxJava routes the exception from this consumer to
                  // the error consumer below, which hides loading.
                  EaseUser easeUser = handleProfileData(data);
                  view.showUserInfo(easeUser);
                  view.hideLoading();
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  view.hideLoading();

                  if (throwable instanceof NetworkUnavailableException) {
                    view.showNetworkUnavaliableError();
                  }
                }
              }));
            }
          }
        } else {
          e.onNext(easeUser);
          e.onComplete();
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EaseUser>() {
          @Override
          public void accept(EaseUser easeUser) throws Exception {
            view.showUserInfo(easeUser);
            view.hideLoading();
          }
        }, new BooException() {
          @Override
          protected void handleException(Throwable throwable) {
            view.hideLoading();

            if (throwable instanceof NetworkUnavailableException) {
              view.showNetworkUnavaliableError();
            }
          }
        }
    ));
  }

  /**
   * Parses a profile JSON string into an EaseUser. Each optional field falls back to an empty
   * string or false when it is absent or JSON null. The username field is required, and getString
   * throws JSONException without it.
   */
  private EaseUser handleProfileData(String data) throws JSONException {
    JSONObject mJson = new JSONObject(data);

    boolean inMyContacts = false;
    boolean beInContacts = false;
    String nickname = "";
    String remarkName = "";
    String booid = "";
    String avatar = "";

    if (!mJson.isNull("inMyContacts")) {
      inMyContacts = mJson.getBoolean("inMyContacts");
    }

    if (!mJson.isNull("beInContacts")) {
      beInContacts = mJson.getBoolean("beInContacts");
    }

    if (!mJson.isNull("nickname")) {
      nickname = mJson.getString("nickname");
    }

    if (!mJson.isNull("remarkName")) {
      remarkName = mJson.getString("remarkName");
    }

    if (!mJson.isNull("booid")) {
      booid = mJson.getString("booid");
    }

    if (!mJson.isNull("avatar")) {
      avatar = mJson.getString("avatar");
    }

    // This is the only field read without an isNull check, so a missing username fails the whole
    // parse.
    String username = mJson.getString("username");
    String sex = "";
    String birthday = "";
    String bio = "";
    String newSchoolName = "";
    String moji = "";

    if (!mJson.isNull("sex")) {
      sex = mJson.getString("sex");
    }

    if (!mJson.isNull("birthday")) {
      birthday = mJson.getString("birthday");
    }

    if (!mJson.isNull("bio")) {
      bio = mJson.getString("bio");
    }

    if (!mJson.isNull("newSchoolName")) {
      newSchoolName = mJson.getString("newSchoolName");
    }

    if (!mJson.isNull("moji")) {
      moji = mJson.getString("moji");
    }

    //用户名首字符
    String booname = "";
    String headerName = null;
    if (booname != null && !booname.equals("")) {
      headerName = booname.toUpperCase().charAt(0) + "";
      if (!StringUtils.check(headerName)) {
        if (StringUtils.isChineseChar(headerName)) {
          headerName = StringUtils.getPinYinHeadChar(booname).toUpperCase().charAt(0) + "";
        }
      }
    }

    //boo个性人偶

    String me_standard_url = "";
    String avatar_3d_url = "";
    String me_active_url = "";
    String me_bigstandard_url = "";
    String chat_standard_url = "";
    String icon = "";
    String me_tumble_url = "";
    // moji holds JSON text that is parsed again as its own object. An empty moji leaves all seven
    // URLs as empty strings, and text that is not a JSON object throws JSONException.
    if (moji != null && !moji.equals("")) {
      // The moji fields are read from the moji object of the profile.
      JSONObject mJsonMoji = new JSONObject(moji);

      if (!mJsonMoji.isNull("me_standard_url")) {
        me_standard_url = mJsonMoji.getString("me_standard_url");
      }

      if (!mJsonMoji.isNull("avatar_3d_url")) {
        avatar_3d_url = mJsonMoji.getString("avatar_3d_url");
      }

      if (!mJsonMoji.isNull("me_active_url")) {
        me_active_url = mJsonMoji.getString("me_active_url");
      }

      if (!mJsonMoji.isNull("me_bigstandard_url")) {
        me_bigstandard_url = mJsonMoji.getString("me_bigstandard_url");
      }

      if (!mJsonMoji.isNull("chat_standard_url")) {
        chat_standard_url = mJsonMoji.getString("chat_standard_url");
      }

      if (!mJsonMoji.isNull("icon")) {
        icon = mJsonMoji.getString("icon");
      }

      if (!mJsonMoji.isNull("me_tumble_url")) {
        me_tumble_url = mJsonMoji.getString("me_tumble_url");
      }
    }

    // The username is passed to the constructor and set again below, and the moji URLs are written
    // into the object returned by getMoji().
    EaseUser easeUser = new EaseUser(username);
    easeUser.setBooid(booid);
    easeUser.setAvatar(avatar);
    easeUser.setNickname(nickname);
    easeUser.setRemarkName(remarkName);
    easeUser.setUsername(username);
    easeUser.setBeInContacts(beInContacts);
    easeUser.setInMyContacts(inMyContacts);
    easeUser.setSex(sex);
    easeUser.setSignature(bio);
    easeUser.setBirthday(birthday);
    easeUser.setSchoolName(newSchoolName);
    easeUser.getMoji().setAvatar_3d_url(avatar_3d_url);
    easeUser.getMoji().setChat_standard_url(chat_standard_url);
    easeUser.getMoji().setIcon(icon);
    easeUser.getMoji().setMe_active_url(me_active_url);
    easeUser.getMoji().setMe_bigstandard_url(me_bigstandard_url);
    easeUser.getMoji().setMe_standard_url(me_standard_url);
    easeUser.getMoji().setMe_tumble_url(me_tumble_url);
    return easeUser;
  }

  /**
   * Builds display rows from server days without storing them, starts getBoos for each day, then
   * places year headers using the shared currentYears and yearsMap. A null day list gives an empty
   * result.
   */
  private List<Object> getPersonalDays(String booId, List<Days> onePersonList) {
    List<Object> list = new ArrayList<>();

    if (onePersonList != null) {
      List<String> daysList = new ArrayList<>();
      for (Days days : onePersonList) {
        String day = String.valueOf(days.getCreateDate());
        PersonalOneDays personalDays = new PersonalOneDays();
        personalDays.setTotalBoos(days.getTotal());
        personalDays.setCreateDate(days.getCreateDate());
        personalDays.setBooId(booId);
        personalDays.setAvatar(mEaseUser.getAvatar());
        personalDays.setUsername(mEaseUser.getUsername());
        personalDays.setNickname(mEaseUser.getNickname());
        personalDays.setRemarkName(mEaseUser.getRemarkName());

        // Both branches add the day, so a repeated createDate still gets its own row. daysList
        // only records which dates have been seen.
        if (daysList.contains(day)) {
          list.add(personalDays);
        } else {
          daysList.add(day);
          list.add(personalDays);
        }

        //1.request first page posts
        DiaryRequest diaryRequest = new DiaryRequest();
        diaryRequest.setBooId(booId);
        diaryRequest.setCreateDate(days.getCreateDate());
        diaryRequest.setSelfId(PreferenceManager.getInstance().getRegisterBooId());
        Logger.d("==days== 第一次获取Boos的请求参数:" + JSON.toJSONString(diaryRequest));
        getBoos(personalDays, diaryRequest);
      }

      //add year view
      List<Object> newList = new ArrayList<>();
      for (Object o : list) {
        if (o instanceof PersonalOneDays) {
          PersonalOneDays person = (PersonalOneDays) o;
          String createDate = String.valueOf(person.getCreateDate());
          // Same year extraction as the local path: the first four digits of createDate.
          String year = createDate.substring(0, 4);
          if (!currentYears.contains(year)) {
            currentYears.add(year);

            CurrentYear currentYear = new CurrentYear();
            currentYear.setYear(String.valueOf(year));
            // A year with no entry in yearsMap gets its count from a missing map value.
            currentYear.setCount(yearsMap.get(year));
            newList.add(currentYear);
            newList.add(o);
          } else {
            newList.add(o);
          }
        }
      }
      list = newList;
    }

    return list;
  }

  @Override
  protected void stop() {
    compositeDisposable.clear();
  }

}
