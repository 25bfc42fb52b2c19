/*
 * Loads notice lists from the server, turns each notice into a Comment for the view, and also
 * deletes single notices, clears all of them and resets the new-notice count. Every request runs
 * its network and mapping work on the RxJava io scheduler. View callbacks are delivered on the
 * main thread, and each subscription is held in one CompositeDisposable that stop() clears. For
 * each notice the sender profile is looked up in mEaseUserMap, then in the local database, then
 * through a blocking network call whose payload is decoded and parsed by handleProfileData.
 * Profiles found this way are cached in the map, which the first-page and load-more paths share.
 */
package com.telmetia.discover.days.comments;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.model.Comment;
import com.telmetia.discover.days.model.News;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayClearNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayClearNoticeReq;
import com.telmetia.discover.days.protocol.DayClearNoticeRes;
import com.telmetia.discover.days.protocol.DayDelNoticeReq;
import com.telmetia.discover.days.protocol.DayDelNoticeRes;
import com.telmetia.discover.days.protocol.DayGetNoticesReq;
import com.telmetia.discover.days.protocol.DayGetNoticesRes;
import com.telmetia.discover.days.protocol.DayNotice;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.StringUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CommentListPresenter extends CommentListContract.Presenter {

  /**
   * Receives every result and error callback; all calls to it happen after observeOn(mainThread),
   * so view code never runs on the io thread.
   */
  private final CommentListContract.View view;
  /**
   * Holds each subscription the presenter starts, so stop() can cancel any request still in flight
   * in one call.
   */
  private final CompositeDisposable compositeDisposable;
  private final DaysService daysService;
  private FriendService mFriendService = new FriendService();
  /**
   * Profile cache keyed by FriendID, written from io-thread map functions, hence the concurrent
   * map; entries are only added, never removed, for the presenter's lifetime.
   */
  private Map<String, EaseUser> mEaseUserMap = new ConcurrentHashMap<>();//记录信息正确的用户

  /**
   * Static, so the ObjectBox box is fetched from the application BoxStore once per class load and
   * shared by all presenter instances.
   */
  private static final Box<News> newsBox =
      BooApplication.getInstance().getBoxStore().boxFor(News.class);

  public CommentListPresenter(CommentListContract.View view) {
    this.view = view;
    compositeDisposable = new CompositeDisposable();
    daysService = new DaysService();
    mEaseUserMap.clear();
  }

  @Override
  protected void getComments(DayGetNoticesReq dayGetNoticesReq) {
    // The map step has no observeOn before it, so it runs on the io thread; that is what lets it
    // make blocking database and network calls per notice.
    compositeDisposable.add(daysService.getDaysApi()
        .getNotices(dayGetNoticesReq)
        .subscribeOn(Schedulers.io())
        .map(new Function<DayGetNoticesRes, List<Comment>>() {
          @Override public List<Comment> apply(DayGetNoticesRes dayGetNoticesRes) throws Exception {
            Logger.d("==days== 获取到的通知列表结果为=" + dayGetNoticesRes.toString());
            EaseUser easeUser;
            List<Comment> commentList = new ArrayList<>();
            // Each notice becomes one Comment; sender fields are filled from the first source that
            // yields a profile.
            for (DayNotice notice : dayGetNoticesRes.Notices) {
              Comment comment = new Comment();

              comment.setBooId(notice.BooID);
              comment.setPubId(notice.PubID);
              comment.setId(notice.ID);
              comment.setCreateDate(notice.CreateDate.intValue());
              comment.setFriendId(notice.FriendID);
              // First tier: a profile cached by an earlier notice on this page or an earlier page,
              // so repeat senders cost no lookup.
              easeUser = mEaseUserMap.get(notice.FriendID);
              if (easeUser != null) {
                comment.setAvatar(easeUser.getAvatar());
                comment.setNickName(easeUser.getNickname());
                comment.setUsername(easeUser.getUsername());
                comment.setRemarkName(easeUser.getRemarkName());
              } else {
                // Second tier: the locally stored user record; a hit here is also cached in the
                // map below.
                easeUser = BoomDBManager.getInstance(BooApplication.getInstance())
                    .getUserInfo(notice.FriendID);
                Logger.d("==days== easeUser " + easeUser);
                if (easeUser != null) {
                  comment.setAvatar(easeUser.getAvatar());
                  comment.setNickName(easeUser.getNickname());
                  comment.setUsername(easeUser.getUsername());
                  comment.setRemarkName(easeUser.getRemarkName());
                } else {
                  // Third tier: a synchronous call on the current io thread, so a page with five
                  // uncached senders waits on up to five sequential requests before anything
                  // reaches the view.
                  Call<RequestData> requestDataCall = mFriendService.getFriendApi().getUserInfoWithDays(notice.FriendID);
                  Response<RequestData> requestDataResponse;
                  try {
                    requestDataResponse = requestDataCall.execute();
                    // A missing body is handled like an IO error; a decode error other than JSON
                    // or IO propagates out of map and sends the whole list to the error handler.
                    if (requestDataResponse.body() == null) {
                      throw new IOException("empty profile response");
                    }
                    String data = requestDataResponse.body().getData();
                    // The response data is encrypted text; it must be decoded before
                    // handleProfileData can read it as JSON.
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    Logger.d("==days== "+data);
                    easeUser = handleProfileData(data);
                    if (easeUser != null) {
                      comment.setAvatar(easeUser.getAvatar());
                      comment.setNickName(easeUser.getNickname());
                      comment.setUsername(easeUser.getUsername());
                      comment.setRemarkName(easeUser.getRemarkName());
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
                // ConcurrentHashMap rejects null values
                if (easeUser != null) {
                  mEaseUserMap.put(notice.FriendID, easeUser);
                }
              }

              //如果关联的是一条评论则将评论的用户信息保存
              comment.setReplyToId(notice.ReplyToID);
              // Reply-to fields come straight from the notice, not from the profile lookup.
              comment.setReplyToAvatar(notice.ReplyToAvatar);
              comment.setReplyToNickName(notice.ReplyToNickName);
              comment.setReplyToUserName(notice.ReplyToUserName);

              // A missing CreatedAt becomes time 0 rather than failing the conversion.
              comment.setTime(notice.CreatedAt == null ? 0 : notice.CreatedAt);

              comment.setContent(notice.Comment);
              // The thumbnail always comes from the first picture in the notice's BooPics list.
              comment.setThumbnialUrl(notice.BooPics.get(0).MiniBooUrl);

              // A notice with no Type is skipped before it is added, so it never appears in the
              // result.
              if (notice.Type == null) continue;
              {
                // Type 3 maps to comment type "1", types 1 and 2 both map to "2"; any other Type
                // is still added with whatever commentType the Comment already holds.
                if (notice.Type == 3) {
                  comment.setCommentType("1");
                } else if (notice.Type == 2) {
                  comment.setCommentType("2");
                } else if (notice.Type == 1) {
                  comment.setCommentType("2");
                }

                commentList.add(comment);
              }
            }
            return commentList;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Comment>>() {
          @Override public void accept(List<Comment> comments) throws Exception {
            Logger.d("==days==  获取通知列表成功");
            view.hideLoading();
            // An empty result, for example a page where every notice had a null Type, shows the
            // empty state instead of an empty list.
            if (comments.size() > 0) view.showComments(comments);
            else view.showCommentsEmpty();
          }
        }, new BooException() {
          // Any error from the request or from the map step, such as an exception thrown while
          // converting one notice, replaces the whole page with the error state.
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days==  获取通知列表失败");
            view.hideLoading();
            view.showCommentsError(throwable);
          }
        }));
  }

  /**
   * Same conversion as getComments, but results are appended through showMoreComments; an empty
   * page is passed on as-is, and both outcomes end by hiding the load-more indicator rather than
   * the main loading view.
   */
  @Override protected void loadMoreComments(DayGetNoticesReq getNoticesReq) {
    compositeDisposable.add(daysService.getDaysApi()
        .getNotices(getNoticesReq)
        .subscribeOn(Schedulers.io())
        .map(new Function<DayGetNoticesRes, List<Comment>>() {
          @Override public List<Comment> apply(DayGetNoticesRes dayGetNoticesRes) throws Exception {
            Logger.d("==days== 加载更多获取到的通知列表结果为=" + dayGetNoticesRes.toString());
            List<Comment> commentList = new ArrayList<>();
            EaseUser easeUser;
            for (DayNotice notice : dayGetNoticesRes.Notices) {
              Comment comment = new Comment();
              comment.setBooId(notice.BooID);
              comment.setPubId(notice.PubID);
              comment.setId(notice.ID);

              // Same three-tier lookup as the first-page path, sharing the same cache, so senders
              // seen on earlier pages are resolved without a lookup.
              easeUser = mEaseUserMap.get(notice.FriendID);
              if (easeUser != null) {
                comment.setAvatar(easeUser.getAvatar());
                comment.setNickName(easeUser.getNickname());
                comment.setUsername(easeUser.getUsername());
                comment.setRemarkName(easeUser.getRemarkName());
              } else {
                easeUser = BoomDBManager.getInstance(BooApplication.getInstance())
                    .getUserInfo(notice.FriendID);
                Logger.d("==days== easeUser " + easeUser);
                if (easeUser != null) {
                  comment.setAvatar(easeUser.getAvatar());
                  comment.setNickName(easeUser.getNickname());
                  comment.setUsername(easeUser.getUsername());
                  comment.setRemarkName(easeUser.getRemarkName());
                } else {
                  // Blocking profile request on the io thread, one per sender not found in the
                  // cache or database.
                  Call<RequestData> requestDataCall = mFriendService.getFriendApi().getUserInfoWithDays(notice.FriendID);
                  Response<RequestData> requestDataResponse;
                  try {
                    requestDataResponse = requestDataCall.execute();
                    if (requestDataResponse.body() == null) {
                      throw new IOException("empty profile response");
                    }
                    String data = requestDataResponse.body().getData();
                    data = KeyAes.decode("YOUR_AES_KEY", data);
                    Logger.d("==days== "+data);
                    easeUser = handleProfileData(data);
                    if (easeUser != null) {
                      comment.setAvatar(easeUser.getAvatar());
                      comment.setNickName(easeUser.getNickname());
                      comment.setUsername(easeUser.getUsername());
                      comment.setRemarkName(easeUser.getRemarkName());
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
                // ConcurrentHashMap rejects null values
                if (easeUser != null) {
                  mEaseUserMap.put(notice.FriendID, easeUser);
                }
              }
              comment.setFriendId(notice.FriendID);
              comment.setCreateDate(notice.CreateDate.intValue());

              comment.setTime(notice.CreatedAt == null ? 0 : notice.CreatedAt);

              comment.setContent(notice.Comment);

              //如果关联的是一条评论则将评论的用户信息保存
              comment.setReplyToId(notice.ReplyToID);
              comment.setReplyToAvatar(notice.ReplyToAvatar);
              comment.setReplyToNickName(notice.ReplyToNickName);
              comment.setReplyToUserName(notice.ReplyToUserName);

              comment.setThumbnialUrl(notice.BooPics.get(0).MiniBooUrl);

              // Same filter and type mapping as the first page: null Type drops the notice, 3
              // gives "1", 1 or 2 gives "2".
              if (notice.Type == null) continue;
              {
                if (notice.Type == 3) {
                  comment.setCommentType("1");
                } else if (notice.Type == 2) {
                  comment.setCommentType("2");
                } else if (notice.Type == 1) {
                  comment.setCommentType("2");
                }

                commentList.add(comment);
              }
            }
            return commentList;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Comment>>() {
          @Override public void accept(List<Comment> comments) throws Exception {
            Logger.d("==days==  加载更多获取通知列表成功");
            // The list is handed over before hideLoadMore, so the new rows are in place when the
            // indicator goes away.
            view.showMoreComments(comments);
            view.hideLoadMore();
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days==  加载更多获取通知列表失败");
            view.showMoreCommentsError(throwable);
            view.hideLoadMore();
          }
        }));
  }

  /**
   * The Comment argument is not sent to the server; it is only handed back to the view on success
   * so the view can drop that row.
   */
  @Override protected void deleteNotice(DayDelNoticeReq dayDelNoticeReq, Comment comment) {
    compositeDisposable.add(daysService.getDaysApi()
        .deleteNotice(dayDelNoticeReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<DayDelNoticeRes>() {
          @Override public void accept(DayDelNoticeRes dayDelNoticeRes) throws Exception {
            Logger.d("==days== 删除通知成功");
            view.hideLoading();
            // Only reached after the server reports success, so the view never removes a row the
            // server still holds.
            view.showDeleteNotice(comment);
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days== 删除通知失败");
            view.hideLoading();
            view.showDeleteNoticeError(throwable);
          }
        }));
  }

  /**
   * On success the view goes straight to the empty state without fetching the list again.
   */
  @Override protected void clearAllNotice(DayClearNoticeReq dayClearNoticeReq) {
    compositeDisposable.add(daysService.getDaysApi()
        .clearNotices(dayClearNoticeReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<DayClearNoticeRes>() {
          @Override public void accept(DayClearNoticeRes dayClearNoticeRes) throws Exception {
            Logger.d("==days== 清除所有通知成功");
            view.showCommentsEmpty();
            view.hideLoading();
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days== 清除所有通知失败");
            view.showClearError(throwable);
            view.hideLoading();
          }
        }));
  }

  /**
   * 清除新的通知数
   */
  @Override protected void clearNewNotifcationCount(
      DayClearNewNoticesCountReq dayClearNewNoticesCountReq) {
    // There is no observeOn here, so both callbacks run on the io thread; they only log and never
    // touch the view.
    compositeDisposable.add(daysService.getDaysApi()
        .clearNewNotices(dayClearNewNoticesCountReq)
        .subscribeOn(Schedulers.io())
        .map(new Function<DayClearNewNoticesCountRes, DayClearNewNoticesCountRes>() {
          // Runs only after the server call succeeds, so a failed request leaves the local News
          // record in place.
          @Override public DayClearNewNoticesCountRes apply(
              DayClearNewNoticesCountRes dayClearNewNoticesCountRes) throws Exception {
            Query<News> newsQuery = newsBox.query().build();

            // Only the first stored News entity is looked at and removed; any further entities
            // stay in the box.
            News news = newsQuery.findFirst();

            if (news != null) {
              newsQuery.close();
              newsBox.remove(news);
            }
            return dayClearNewNoticesCountRes;
          }
        })
        .subscribe(new Consumer<DayClearNewNoticesCountRes>() {
          @Override public void accept(DayClearNewNoticesCountRes dayClearNewNoticesCountRes)
              throws Exception {
            Logger.d("==days== 清除新的通知数成功");
          }
        }, new BooException() {
          @Override protected void handleException(Throwable throwable) {
            Logger.d("==days== 清除新的通知数失败");
          }
        })

    );
  }

  /**
   * Reads the decoded profile JSON into an EaseUser. Optional fields default to "" or false when
   * absent or JSON null, but username is read with getString, so a profile without it throws
   * JSONException, which the caller catches. Example: {"username":"u1","nickname":null} yields
   * username "u1", nickname "", inMyContacts false.
   */
  private EaseUser handleProfileData(String response) throws JSONException {
    JSONObject mJson = new JSONObject(response);
    String remarkName = "";
    String nickname = "";
    String booid = "";
    String avatar = "";
    boolean inMyContacts = false;
    boolean beInContacts = false;
    // isNull is true both for a missing key and for an explicit JSON null, so either case keeps
    // the default.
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
    // Read unconditionally; this is the only field whose absence aborts the parse.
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

    String hearder = "";
    String name = "";
    if (name != null && !name.equals("")) {
      hearder = hearder + name.toUpperCase().charAt(0);
      if (!StringUtils.check(hearder)) {
        if (StringUtils.isChineseChar(hearder)) {
          hearder = StringUtils.getPinYinHeadChar(name).toUpperCase().charAt(0) + "";
        }
      }
    }

    //添加魔姬分类
    String me_standard_url = "";
    String avatar_3d_url = "";
    String me_active_url = "";
    String me_bigstandard_url = "";
    String chat_standard_url = "";
    String icon = "";
    String me_tumble_url = "";
    // The moji value is itself a JSON string, so it is parsed as a second object; a malformed moji
    // string throws JSONException and loses the whole profile, not just the moji URLs.
    if (moji != null && !moji.equals("")) {
      JSONObject mJsonMoji = new JSONObject(moji);

      // Each moji URL defaults to "" when missing, so the setters below never receive null.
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

    // The returned user carries the parsed fields; any key the JSON left out holds "" or false.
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

    // The moji URLs are written into the object returned by getMoji rather than passed in as a new
    // object.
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
   * clear() disposes every tracked subscription but leaves the container usable, so the presenter
   * can still start new requests after stop().
   */
  @Override protected void stop() {
    compositeDisposable.clear();
  }
}
