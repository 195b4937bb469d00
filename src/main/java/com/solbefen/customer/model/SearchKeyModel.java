/*
 * Keeps each user's search history in the local database through SearchDao: adding a key, listing
 * the stored keys and clearing them all. Each method wraps its database work in Observable.create,
 * so nothing touches the database until the Observable is subscribed, and then the work runs on
 * the subscribing thread. Adding a key removes earlier copies of it and trims the list so at most
 * SAVE_HIS_COUNT entries remain for the user. All three methods emit a single value and complete,
 * and they emit it even when no DAO is available.
 */
package com.solbefen.customer.model;

import android.text.TextUtils;

import com.biz.model.UserModel;
import com.biz.model.dao.DBHelper;
import com.biz.model.dao.SearchDao;
import com.biz.model.entity.SearchKeyEntity;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchKeyModel {
    /**
     * Cap on stored history per user, applied in addSearchKey by removing every remaining entry
     * from index SAVE_HIS_COUNT - 1 onward before the new one is inserted.
     */
    public static final int SAVE_HIS_COUNT = 10;

    public static Observable<Boolean> addSearchKey(final String key) {
        // A null or empty key stores nothing; the caller still receives true.
        if (TextUtils.isEmpty(key)) return Observable.just(true);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // When the DAO is null, the block below is skipped and nothing is saved, but true
                // is still emitted.
                SearchDao searchKeyDao = DBHelper.getInstance().getSearchKeyDao();
                List<SearchKeyEntity> delEntity = Lists.newArrayList();
                if (searchKeyDao != null) {
                    List<SearchKeyEntity> entities = searchKeyDao.queryList(UserModel.getInstance().getUserId());
                    if (entities != null && entities.size() > 0) {
                        // Walking backwards lets remove(i) run without shifting the entries not
                        // yet visited; every stored copy equal to the key (case-sensitive) is
                        // queued for deletion, so the key ends up stored exactly once, under a
                        // fresh timestamp.
                        for (int i = entities.size() - 1; i >= 0; i--) {
                            SearchKeyEntity temp = entities.get(i);
                            if (key.equals(temp.searchValue)) {
                                delEntity.add(temp);
                                entities.remove(i);
                            }
                        }
                    }
                    if (entities != null && entities.size() > 0) {
                        // Which entries go depends on the order queryList returns. With 12 entries
                        // left after removing duplicates, indices 9, 10 and 11 are deleted, 9
                        // remain, and the insert below brings the total to 10; with 9 or fewer,
                        // the loop does not run.
                        for (int i = SAVE_HIS_COUNT - 1; i < entities.size(); i++) {
                            SearchKeyEntity temp = entities.get(i);
                            delEntity.add(temp);
                        }
                    }
                    if (delEntity != null && delEntity.size() > 0) {
                        // Duplicates and overflow are removed together in one deleteAll call.
                        searchKeyDao.deleteAll(delEntity);
                    }
                    SearchKeyEntity searchKeyEntity = new SearchKeyEntity();
                    // The current time in milliseconds serves as both the entry id and its
                    // timestamp.
                    searchKeyEntity.searchKeyId = System.currentTimeMillis();
                    searchKeyEntity.searchValue = key;
                    searchKeyEntity.ts = searchKeyEntity.searchKeyId;
                    // The user id is stored so queryList for this user finds the entry.
                    searchKeyEntity.userId = UserModel.getInstance().getUserId();
                    searchKeyDao.insert(searchKeyEntity);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored keys in queryList order; a null DAO or a null result gives an empty list,
     * never null.
     */
    public static Observable<List<String>> getHisSearchKey() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                SearchDao searchKeyDao = DBHelper.getInstance().getSearchKeyDao();
                List<SearchKeyEntity> searchKeyEntities = null;
                if (searchKeyDao != null) {
                    searchKeyEntities = searchKeyDao.queryList(UserModel.getInstance().getUserId());
                }
                if (searchKeyEntities == null) searchKeyEntities = Lists.newArrayList();
                List<String> keys = Lists.newArrayList();
                for (SearchKeyEntity entity : searchKeyEntities) {
                    keys.add(entity.searchValue);
                }
                subscriber.onNext(keys);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every stored key for the current user. deleteAll is reached only when the query
     * returned entries, which requires a non-null DAO; true is emitted either way.
     */
    public static Observable<Boolean> clearAllSearchKey() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                SearchDao searchKeyDao = DBHelper.getInstance().getSearchKeyDao();
                List<SearchKeyEntity> searchKeyEntities = null;
                if (searchKeyDao != null) {
                    searchKeyEntities = searchKeyDao.queryList(UserModel.getInstance().getUserId());
                }
                if (searchKeyEntities != null && searchKeyEntities.size() > 0) {
                    searchKeyDao.deleteAll(searchKeyEntities);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
