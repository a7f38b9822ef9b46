/*
 * One page of a region picker: it lists the child regions of a parent code at a given level and
 * reports the tapped one to the host. Levels other than LEVEL_TOWN are filled at once from the
 * local CityImpl store. The town level asks PayApi for the list and fills it in the callback.
 * newInstance stores the arguments, onCreate reads them and onCreateView uses them. onAttach
 * requires the host to implement OnAreaSelectedListener.
 */
package com.zd.app.my;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.common.R;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;

import app.network.api.PayApi;
import lib.core.app.widget.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AreaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle keys for the parent region code and the level number.
     */
    public static final String ARG_PARAM1 = "parentCode";
    public static final String ARG_LEVEL = "level";

    public String mPid;
    public int mLevel;

    /**
     * Passed unchanged to the listener on every click; this class never changes it from false.
     */
    public boolean mStop = false;
    public PayApi mRepository= PayApi.getInstance();
    public ListView mRefreshListView;
    public LoadingDialog Progress;
    public CityAdapter adapter;
    public OnAreaSelectedListener mListener;

    public Unbinder mUnbinder;

    public AreaFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AreaFragment.
     */
    public static AreaFragment newInstance(String parentCode,int level) {
        // The values travel in the arguments Bundle so that the framework can restore them when it
        // recreates the fragment.
        AreaFragment fragment = new AreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, parentCode);
        args.putInt(ARG_LEVEL,level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAreaSelectedListener) {
            mListener = (OnAreaSelectedListener) context;
        } else {
            // A host without the interface fails as soon as it attaches, not on the first click.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mPid stays null and mLevel stays 0, so onCreateView treats the page
        // as a non-town level and queries children of "0".
        if (getArguments() != null) {
            mPid = getArguments().getString(ARG_PARAM1);
            mLevel = getArguments().getInt(ARG_LEVEL);
        }
    }

    /**
     * Backing list shared with CityAdapter. It is cleared in every onCreateView so a recreated
     * view does not show entries twice.
     */
    public List<City> list =new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        mRefreshListView = (ListView) view.findViewById(R.id.refresh_list_view);
        mRefreshListView.setOnItemClickListener(this);

        Progress = new LoadingDialog(getContext(), getContext().getString(R.string.hold_on));

        list.clear();
        adapter=new CityAdapter(getContext(), list);
        mRefreshListView.setAdapter(adapter);
        // Example: level 1 with an empty parent code reads the children of "0" from the local
        // store, while level 4 with parent code X calls getCities(X, "4").
        if (mLevel != AreaSelectActivity.LEVEL_TOWN) {
            CityImpl serviceArea = new CityImpl();
            if (TextUtils.isEmpty(mPid)) {
                mPid = "0";
            }
            list.addAll(serviceArea.queryChild(mPid));
        } else {
            // Dismisses the dialog, then on success appends the returned regions and notifies the
            // adapter; on failure it shows the server message.
            Consumer<Result> callback = result -> {
                 Progress.dismissLoading();
                        if (result != null){
                            if (result.isSuccess()) {//成功
                               if (((List<City>)result.getData()).size() > 0){
                                   list.addAll((List<City>)result.getData());
                                   adapter.notifyDataSetChanged();
                               }
                            } else {
                                showErrorResult(result);
                            }
                        }else {
                            // showErrorResult ignores null, so a null result only closes the
                            // dialog.
                            showErrorResult(result);
                        }
            };
            Progress.showLoading();
            mRepository.getCities(mPid,String.valueOf(mLevel),callback);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the adapter by position, and null entries are ignored.
        City area = (City) parent.getAdapter().getItem(position);
        if (area == null) return;
        if (mListener != null) {
            // Sends the tapped region, this page's level and mStop; the host decides whether to
            // open the next level or finish.
            mListener.onFragmentInteraction(area,mLevel,mStop);
        }
    }

    public interface OnAreaSelectedListener {
        void onFragmentInteraction(City area,int level,boolean stop);
    }

    /**
     * Adapter over the shared list. It keeps the reference it is given, so items added to the list
     * appear after notifyDataSetChanged.
     */
    public class CityAdapter extends BaseAdapter{
        public List cities;
        public int lastPosition;

        public CityAdapter(Context context, List<City> cities) {

            this.cities = cities;
        }

        public class ViewHolder{
            public TextView label;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0; the click handler works from position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; a reused row gets its
            // holder back from the tag.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.area_list_item,parent,false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            City city = (City) cities.get(position);
            holder.label.setText(city.getName());
            // When the requested position is past the last one drawn and the last was not 0, the
            // row slides up from twice its height to its place over 500 ms. Example: a last
            // position of 5 followed by 6 animates, while 0 followed by 1 does not.
            if (lastPosition < position&&lastPosition!=0) {//向上滑动
                ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, "translationY", convertView.getHeight() * 2, 0);
                animator.setDuration(500).start();
            }
            lastPosition = position;
            return convertView;
        }

    }

    /**
     * Shows the server's info text only for a non-null result.
     */
    public void showErrorResult(Result data){
        if (data != null) {
            showResult(data.getInfo());
        }
    }

    public void showResult(String result){
        Toast.makeText(getContext(),result,Toast.LENGTH_SHORT).show();
    }
}
