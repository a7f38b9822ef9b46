/*
 * Drives a shop list screen: it fetches filter options, a top advert and pages of shops, and hands
 * each to the view. loadData first replays any cached industries, areas, sorts and shops so the
 * screen fills at once, then starts the sort, industry, area and advert loads. searchShops stores
 * the chosen filters and position and restarts at page one; later loadShops calls fetch the next
 * page with the same fields. Responses arrive on the main thread and refresh the cache that the
 * next loadData reads.
 */
package app.shop.ui;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.mall.bean.BasePopBean;
import com.zd.app.mall.bean.BusinessBean;
import com.zd.app.mall.bean.MyLatlng;
import com.zd.app.mall.bean.POPBean;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.shop.R;
import com.zd.app.zenmelix.bean.FilterBean;

import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import app.core.base.module.model.response.ApiResponse;
import app.util.ACache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenterImpl implements ShopListPresenter {

    public Activity activity;
    public ShopListView view;
    public ACache cache;
    public BasicDataRepository api = new BasicDataRepository();
    public String cityId;
    /**
     * Next page to request; reset to 1 by searchShops and raised by one after each non-empty page.
     */
    public int pageNum = 1;
    /**
     * All shops loaded so far across pages; cleared when page one comes back.
     */
    public List<BusinessBean.ListBean.DataBean> shops = new ArrayList<>();
    public List<POPBean> industryList = new ArrayList<>();
    public List<POPBean> addressList = new ArrayList<>();
    public List<POPBean> sortList = new ArrayList<>();
    /**
     * Area filter, also part of the cache key for the shop list, so each area keeps its own cached
     * shops.
     */
    public String addressId = "";
    public String industryId = "";
    public String sortId;
    /**
     * Position sent with each shop request as JSON, with latitude and longitude held as text.
     */
    public MyLatlng location = new MyLatlng();
    public Gson gson = new Gson();
    public String supplyName = "";
    public CompositeDisposable disposables = new CompositeDisposable();

    public ShopListPresenterImpl(Activity activity, ShopListView view, String cityId, String addressName,
                                 com.baidu.mapapi.model.LatLng position) {
        this.activity = activity;
        this.view = view;
        cache = ACache.get(activity);
        this.cityId = cityId;
    }

    @Override
    public void searchShops(String industryId, String addressId, String sortId, com.baidu.mapapi.model.LatLng position, String supplyName) {
        // A missing position is sent as latitude 0, longitude 0.
        if (position == null)
            position = new com.baidu.mapapi.model.LatLng(0, 0);
        view.showLoading();
        // A new search always starts over from the first page.
        pageNum = 1;
        this.addressId = addressId;
        // The "all" industry row has no id, so it arrives as null or the text "null".
        this.industryId = industryId != null && !"null".equals(industryId) ? industryId : "";
        this.sortId = sortId;
        // Same rule as the industry id: null or the text "null" becomes an empty search name.
        this.supplyName = supplyName!=null&&!"null".equals(supplyName)?supplyName:"";
        this.location.setLatitude(position.latitude+"");
        this.location.setLongitude(position.longitude+"");
        loadShops();
    }

    @Override
    public void loadData() {
        // Cached lists are replayed only while pageNum is 1, so they never replace later pages
        // already shown.
        if (pageNum == 1) {
            String cacheInduty = cache.getAsString("shoplist_industry");
            // A cached industry string of four characters or fewer, such as "[]" or "null", counts
            // as no cache and skips the whole replay.
            if (cacheInduty != null && cacheInduty.length() > 4) {
                // Shops are cached per area id and areas per city id, matching the keys used when
                // they are stored.
                String cacheShop = cache.getAsString("shoplist" + addressId);
                String cacheAddress = cache.getAsString("shoplist_address" + cityId);
                String cacheSort = cache.getAsString("shoplist_sort");
                // The cached industry list is the server list without the leading "all" row, which
                // only loadIndustries adds.
                industryList = gson.fromJson(cacheInduty, new TypeToken<List<POPBean>>() {
                }.getType());
                // a city whose areas were never cached keeps the empty list until loadAddress fills it
                if (cacheAddress != null) addressList = gson.fromJson(cacheAddress, new TypeToken<List<POPBean>>() {
                }.getType());
                sortList = gson.fromJson(cacheSort, new TypeToken<List<POPBean>>() {
                }.getType());
                view.initData(industryList, sortList);
                view.initData(addressList);
                view.showBusinessList(gson.fromJson(cacheShop, new TypeToken<List<BusinessBean.ListBean.DataBean>>() {
                }.getType()));
            }
        }
        // Runs whether or not the cache was used, so cached data is always followed by fresh
        // requests.
        loadSortOptions();
        loadTopAdvert();
    }

    public final void loadTopAdvert() {
        Map<String, Object> map = new TreeMap<>();
        map.put("flag_str", "mobile_supply_list_top");
        map.put("limit", "1");
        api.getAdvertList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<BaseAdverEntity>>(activity, disposables) {
                    @Override
                    public void handleResult(ApiResponse<BaseAdverEntity> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            BaseAdverEntity data = baseResponse.getData();
                            // An empty advert list, missing data or an entry of another type
                            // throws here and is only logged, so no advert is shown.
                            try {
                                view.showAdver((AdvertEntity) data.getMobile_supply_list_top().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Clearing the disposables disposes every pending request's subscription, so no callback
        // runs against the dropped view.
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 加载排序选项
     */
    public void loadSortOptions() {
        // Rebuilt from scratch each time: three fixed options, the first selected, in display
        // order.
        sortList.clear();
        POPBean option = new POPBean();
        option.setChose(1);
        option.setName(activity.getString(R.string.mall_202));
        POPBean price = new POPBean();
        price.setChose(0);
        price.setName(activity.getString(R.string.mall_203));
        POPBean near = new POPBean();
        near.setChose(0);
        near.setName(activity.getString(R.string.mall_204));
        sortList.add(option);
        sortList.add(price);
        sortList.add(near);
        // Cached for the next loadData before the industry and area loads start.
        cache.put("shoplist_sort", gson.toJson(sortList));
        // The industry load finishes later on the main thread; the area load has finished by the
        // time this method returns.
        loadIndustries();
        loadAddress();
    }

    @Override
    public void loadAddress() {
        // The first row is "all" with an empty id, so choosing it sends an empty area id.
        addressList.clear();
        POPBean all = new POPBean();
        all.setChose(1);
        all.setId("");
        all.setName(activity.getString(R.string.mall_201));
        addressList.add(all);
        CityImpl cityInstance = new CityImpl();
        // Child areas of the current city come from a local query; each row's id is the area code
        // as text.
        List<City> data = cityInstance.queryChild(cityId);
        for (int i = 0; i < data.size(); i++) {
            POPBean addess = new POPBean();
            addess.setChose(0);
            addess.setId(data.get(i).getCode() + "");
            addess.setName(data.get(i).getName());
            addressList.add(addess);
        }
        // Cached under the city id so loadData can replay this list for the same city.
        cache.put("shoplist_address" + cityId, gson.toJson(addressList));
        view.initData(addressList);
    }

    public final void loadIndustries() {
        Map<String, Object> map = new TreeMap<>();
        map.put("limit", "200");
        api.getIndustryList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<BasePopBean<POPBean>>>(activity, disposables) {
                               @Override
                               public void handleResult(ApiResponse<BasePopBean<POPBean>> response) {
                                   if (response.isSuccess()) {
                                       try {
                                           industryList.clear();
                                           // This row has no id, which is why searchShops accepts
                                           // a null industry.
                                           POPBean all = new POPBean();
                                           all.setChose(1);
                                           all.setName(activity.getString(R.string.mall_199));
                                           industryList.add(all);
                                           BasePopBean data = response.getData();
                                           industryList.addAll(data.getData());
                                           // Only the server list is cached, without the "all" row
                                           // added above.
                                           cache.put("shoplist_industry", gson.toJson(data.getData()));
                                           view.initData(industryList, sortList);
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
                           }
                );
    }


    @Override
    public void loadShops() {
        Map<String, Object> map = new TreeMap<>();
        map.put("supplyName", "" + supplyName);
        map.put("name",""+supplyName);
        map.put("page",pageNum+"");
        // The chosen industry, area (a county name) and sort, and the position, as the supply list reads them.
        map.put("industry", industryId);
        // Position and filter travel as JSON strings; the filter holds only the area id and sort
        // id, the category slot being null.
        map.put("user_position", gson.toJson(location));
        map.put("filter", gson.toJson(new FilterBean(new FilterBean.Category(null),
                new FilterBean.Area(null, addressId, null), new FilterBean.Sorter(sortId))));
        api.getSupplyList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<BusinessBean>>(activity, disposables) {
                               @Override
                               public void handleResult(ApiResponse<BusinessBean> response) {
                                   view.hideLoading();
                                   if (response.isSuccess()) {
                                       // A first-page response replaces the list; later pages
                                       // append to it.
                                       if (pageNum == 1) {
                                           shops.clear();
                                       }
                                       BusinessBean data = response.getData();
                                       // Each level of the response may be absent; only a page
                                       // with at least one shop counts as data.
                                       if (data != null
                                               && data.getList() != null
                                               && data.getList().getData() != null
                                               && data.getList().getData().size() >= 1) {
                                           shops.addAll(data.getList().getData());
                                           view.showBusinessList(shops);
                                           cache.put("shoplist" + addressId, gson.toJson(shops));
                                           // Advanced only after a non-empty page: after a search,
                                           // ten shops on page 1 make the next loadShops request
                                           // page 2, while an empty page 2 leaves it at 2.
                                           pageNum++;
                                       } else {
                                           // An empty later page means the end of the list and
                                           // shows a notice; an empty first page just shows the
                                           // empty list.
                                           if (pageNum > 1)
                                               Toast.makeText(activity, activity.
                                                       getString(R.string.mall_206), Toast.LENGTH_SHORT).show();
                                           view.showBusinessList(shops);
                                       }
                                   } else {
                                       // Server-side failure: its message is shown and the list
                                       // stays as it was.
                                       Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                                       view.showBusinessList(shops);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // Loading is hidden here as well, since this path reports the
                                   // failure to the view instead of a list.
                                   view.hideLoading();
                                   view.onError();
                               }
                           }
                );
    }
}
