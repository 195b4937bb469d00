/*
 * Loads and holds the discover page data for the fragment. Three request methods submit
 * DiscoverModel calls and post the results to four LiveData fields. request splits the discover
 * response into banner and image-row data. The two strategy methods share a page counter: the
 * first always loads page 1 and resets it, and the second loads from it and advances it. Failed
 * responses go to sendError and post nothing.
 */
package com.solbefen.customer.ui.discover;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.DiscoverModel;
import com.solbefen.customer.model.entity.DeliciousStategyEntity;
import com.solbefen.customer.model.entity.DiscoverEntity;

import java.util.List;

public class DiscoverViewModel extends BaseViewModel {

    private MutableLiveData<DiscoverEntity.DiscoverSubEntity> mDiscoverBannerLiveData = new MutableLiveData<>();
    private MutableLiveData<List<DiscoverEntity.Medias>> mDiscoverImagesLiveData = new MutableLiveData<>();
    private MutableLiveData<List<DeliciousStategyEntity>> mDeliciousStategyLiveData = new MutableLiveData<>();
    private MutableLiveData<List<DeliciousStategyEntity>> mDeliciousStategyMoreLiveData = new MutableLiveData<>();
    /**
     * The next page for getDeliciousStategyMoreEntity. Only successful responses change it.
     */
    private int page = 1;
    /**
     * Page size used by both strategy requests.
     */
    private int size = 10;

    public MutableLiveData<List<DiscoverEntity.Medias>> getDiscoverImagesLiveData() {
        return mDiscoverImagesLiveData;
    }

    public MutableLiveData<DiscoverEntity.DiscoverSubEntity> getDiscoverBannerLiveData() {
        return mDiscoverBannerLiveData;
    }

    public void request() {
        submitRequest(DiscoverModel.getDiscover(), (r) -> {
            if (r.isOk()) {
                DiscoverEntity discoverEntitys = r.data;
                List<DiscoverEntity.Medias> imageUrls = Lists.newArrayList();
                List<DiscoverEntity.DiscoverSubEntity> discoverSubEntities = Lists.newArrayList();
                DiscoverEntity.DiscoverSubEntity bannerEntity = null;
                if (discoverEntitys != null) {
                    List<DiscoverEntity.DiscoverSubEntity> images = discoverEntitys.getAppDiscAdCoulmns();
                    bannerEntity = discoverEntitys.getAppDiscBanner();
                    //只取每一个Entity第一个Medias的Url展示
                    imageUrls = Lists.newArrayList();
                    if (images != null) {
                        for (DiscoverEntity.DiscoverSubEntity disCoverSubEntity : images) {
                            List<DiscoverEntity.Medias> medias = disCoverSubEntity.getMedias();
                            // Columns with no media or an empty first URL are skipped, so columns
                            // [[a, b], [], [c with empty URL]] yield [a].
                            if (medias != null && medias.size() > 0 && !TextUtils.isEmpty(medias.get(0).getMediaUrl())) {
                                imageUrls.add(medias.get(0));
                            }
                        }
                    }

                }
                // Both values are posted even when the response carries no data, as an empty list
                // and a null banner. The fragment then hides the image row and still ends its
                // refresh.
                mDiscoverImagesLiveData.postValue(imageUrls);
                mDiscoverBannerLiveData.postValue(bannerEntity);
            } else {
                sendError(r);
            }
        });
    }

    public void getDeliciousStategyEntity() {
        // On success page becomes 2, so the next load-more asks for the second page.
        submitRequest(DiscoverModel.getDeliciousStategyList(1, size), (r) -> {
            if (r.isOk()) {
                page = 2;
                // A missing body or content becomes an empty list, so observers always receive a
                // non-null list.
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                    r.data.content = Lists.newArrayList();
                }

                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mDeliciousStategyLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }


    public void getDeliciousStategyMoreEntity() {
        submitRequest(DiscoverModel.getDeliciousStategyList(page, size), (r) -> {
            if (r.isOk()) {
                // Advances only on success, so after a refresh (page 2) a load-more fetches page 2
                // and sets 3. A failed load-more requests the same page again next time.
                page++;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                    r.data.content = Lists.newArrayList();
                }

                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mDeliciousStategyMoreLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }


    public MutableLiveData<List<DeliciousStategyEntity>> getmDeliciousStategyLiveData() {
        return mDeliciousStategyLiveData;

    }

    public MutableLiveData<List<DeliciousStategyEntity>> getmDeliciousStategyMoreLiveData() {
        return mDeliciousStategyMoreLiveData;

    }

}
