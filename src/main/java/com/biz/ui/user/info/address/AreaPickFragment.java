/*
 * Shows a list for picking one level of an area (province, city or district), chosen by `index`,
 * and wires it to an `AddressViewModel`. Level 0 asks for provinces at once. Levels 1 and 2 wait
 * for the previous level's selection LiveData to emit, then request their own list with that
 * selection's id and name. A row click marks the row as selected and hands its name and id to the
 * view model's setters. It then posts the row to the selection LiveData for its level, which the
 * level-1 and level-2 branches observe.
 */
package com.biz.ui.user.info.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.address.AreaInfo;
import com.biz.ui.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import rx.Observable;

public class AreaPickFragment extends BaseLiveDataFragment<AddressViewModel> {
    AreaPickAdapter mAdapter;
    List<AreaInfo> mList;
    RecyclerView mRecyclerView;
    //0: 省 ，1 ，市， 2 县
    int index;

    /**
     * Returns this so it can be chained after construction. It must run before onViewCreated,
     * because the branch taken there is fixed by index; a value other than 0, 1 or 2 loads no
     * list.
     */
    public AreaPickFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    private static final String KEY_INDEX = "area_pick_index";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current index is the default, so a saved state without the key keeps what
            // setIndex gave.
            index = savedInstanceState.getInt(KEY_INDEX, index);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(AddressViewModel.class,false,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is a RecyclerView built in code with no layout file, so there is nothing
        // to find by id.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AreaPickAdapter(getContext());
        // Rows put into mList beforehand show at once; otherwise the adapter starts empty and
        // shows the loading view added below.
        if (mList != null) {
            mAdapter.setNewData(mList);
        }
        mRecyclerView.setAdapter(mAdapter);
        // The loading view is the adapter's empty view, so it shows whenever the data is empty,
        // including when a level's list arrives with no entries.
        emptyProgress(mAdapter);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are tied to this fragment's lifecycle and replace all rows with each new list.
        if(index == 0){
            mViewModel.requestProvince();
            ((AddressViewModel)mViewModel).getProvinceListLiveData().observe(this, mAdapter::setNewData);
        }else if(index ==1){
            // This runs for every province posted, so choosing another province reloads the city
            // list for it.
            mViewModel.getProvinceLiveData().observe(this,(info)->{  //选择了省
                mViewModel.requestCity(info.id,info.name);
            });
            mViewModel.getCityListLiveData().observe(this, mAdapter::setNewData);
        }else if (index == 2){
            mViewModel.getCityLiveData().observe(this,(info)->{  //选择了市
                mViewModel.requestDistrict(info.id,info.name);
            });
            mViewModel.getDistrictListLiveData().observe(this, mAdapter::setNewData);
        }

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            AreaInfo info = mAdapter.getItem(position);
            // The row is stamped with this picker's level before it is handed on, so receivers can
            // tell which level it came from.
            info.index = index;
            // convert compares rows against mAreaInfo, and notifyDataSetChanged rebinds every row
            // so the previous highlight is cleared as the new one is drawn.
            mAreaInfo = info;
            mAdapter.notifyDataSetChanged();

            if(index == 0){
                // Each Observable.just emits its one value into the consumer that the view model's
                // setter returns.
                Observable.just(info.name).subscribe(mViewModel.setProvinceText());
                Observable.just(info.id).subscribe(mViewModel.setProvince());
                // postValue delivers on the main thread later; the level-1 branch observing this
                // LiveData then requests the cities for this province.
                mViewModel.getProvinceLiveData().postValue(info);
            }else if(index ==1){
                Observable.just(info.name).subscribe(mViewModel.setCityText());
                Observable.just(info.id).subscribe(mViewModel.setCity());
                mViewModel.getCityLiveData().postValue(info);
            }else if (index == 2){
                Observable.just(info.name).subscribe(mViewModel.setDistrictText());
                Observable.just(info.id).subscribe(mViewModel.setDistrict());
                mViewModel.getDistrictLiveData().postValue(info);
            }
        });
    }

    class AreaPickAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {
        AreaPickAdapter(Context context) {
            super(R.layout.item_area_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, AreaInfo areaInfo) {
            // Matching is by id, not by reference, so a row keeps its highlight after the list is
            // reloaded with an entry that has the same id.
            if(mAreaInfo!= null && mAreaInfo.id == areaInfo.id){
                holder.setTextColor(R.id.title,getColors(R.color.base_color));
                holder.setViewVisible(R.id.icon,View.VISIBLE);
            }else {
                holder.setTextColor(R.id.title,getColors(R.color.color_2c2c2c));
                holder.setViewVisible(R.id.icon,View.GONE);
            }
            holder.setText(R.id.title, areaInfo.name);
        }
    }

    /**
     * Last clicked row, null until the first click, so at first no row is highlighted.
     */
    AreaInfo mAreaInfo;

    private void emptyProgress(BaseQuickAdapter adapter) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout,null);
        // Inflated with no parent, and its background is made transparent so the list's own
        // background shows through while loading.
        view.setBackgroundResource(R.color.color_transparent);
        adapter.setEmptyView(view);
    }
}
