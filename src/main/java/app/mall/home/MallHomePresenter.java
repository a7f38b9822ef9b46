/*
 * Drives the mall home screen: loadData first replays the last saved responses from ACache into
 * the view, then starts the banner, menu, notice, category product, new product and recommended
 * product requests. Each request is observed on the Android main thread, shows its result through
 * MallView when the response code is 1, and writes the data back as JSON under its own cache key,
 * which a later page-one loadData replays. Recommended products page through the shared page
 * counter. Subscriptions go into one CompositeDisposable that detachView clears along with the
 * view reference.
 */
package app.mall.home;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseMall;
import com.zd.app.base.fragment.mall.model.BaseProductEntity;
import com.zd.app.base.fragment.mall.model.MallBean;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.shop.R;

import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import app.core.base.module.model.response.ApiResponse;
import app.util.ACache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MallHomePresenter implements MallPresenter {

  public Activity activity;
  /**
   * Handed to every BaseObserver; detachView clears it, disposing whatever it holds.
   */
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public BasicDataRepository repository = new BasicDataRepository();
  public MallView view;

  /**
   * Reused across menu responses: cleared and refilled each time, then cached as JSON.
   */
  public List<NavBean> menuList = new ArrayList<>();
  /**
   * Accumulates every recommended page loaded since the last page-one response and is cached as a
   * whole.
   */
  public List<ProductEntity> youLikeList = new ArrayList<>();


  /**
   * refresh sets it to 1 and each successful recommended response adds 1.
   */
  public int page = 1;//首页推荐商品页码
  public ACache cache;
  public Gson gson = new Gson();

  public MallHomePresenter(Activity activity, MallView view) {
    this.activity = activity;
    this.view = view;
    cache = ACache.get(activity);
  }

  @Override
  public void loadData() {

    // A failure anywhere in the cache replay jumps to the catch, which also skips the network
    // loads after it for this call.
    try {
      // Cache replay happens only while page is still 1, that is, before any recommended response
      // has succeeded since the last refresh.
      if (page == 1) {
        String mallmenu = cache.getAsString("mallmenu");
        // The saved menu gates the whole replay: an empty list serializes to [] (2 chars) and a
        // null to null (4 chars), so both fail the length > 4 test and nothing cached is shown.
        if (mallmenu != null && mallmenu.length() > 4) {
          if (view != null) {
            view.showMenu(gson.fromJson(mallmenu, new com.google.gson.reflect.TypeToken<List<NavBean>>() {
            }.getType()));
            String adver = cache.getAsString("mallbanner");
            // Gson returns null for a null string, so a missing banner entry simply skips the
            // block below.
            BaseAdverEntity adverEntity = gson.fromJson(adver, BaseAdverEntity.class);
            if (adverEntity != null) {
              view.showBanner(adverEntity.getMobile_index_slide());
              // Slot numbers 6 to 9 match the ones loadBanners passes for the same four fields.
              view.showAdver(adverEntity.getMobile_index_left_up(), 6);
              view.showAdver(adverEntity.getMobile_index_left_down(), 7);
              view.showAdver(adverEntity.getMobile_index_right_up(), 8);
              view.showAdver(adverEntity.getMobile_index_right_down(), 9);
            }
            String noticeCache = cache.getAsString("mallnotice");

            NoticeBean notice = gson.fromJson(noticeCache, NoticeBean.class);
            if (notice != null) {
              view.showNotify(notice.getData());
            }

            cache.getAsString("mallproduct");

            String youlike = cache.getAsString("mallyoulike");
            view.showYouLike(gson.fromJson(youlike, new com.google.gson.reflect.TypeToken<List<ProductEntity>>() {
            }.getType()));
          }
        }
      }
      // The requests run independently and their responses may arrive in any order; each one
      // updates its own view section and cache key.
      loadBanners();
      loadMenu();
      loadNotices();
      loadProducts();
      loadNewProducts();
      // refresh is used rather than loadRecommendProducts, so paging restarts from page 1 on every
      // loadData.
      refresh();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 广告
   */
  public final void loadBanners() {
    Map<String, Object> options = new TreeMap<>();
    // One comma-separated flag string asks for all five slots that handleResult reads back.
    options.put("flag_str", "mobile_index_slide,mobile_index_left_down," +
        "mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");
    repository.getAdvertList(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<BaseAdverEntity>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<BaseAdverEntity> response) {
            if (response.isSuccess()) {
              BaseAdverEntity adverEntity = response.getData();
              try {
                view.showBanner(adverEntity.getMobile_index_slide());
                view.showAdver(adverEntity.getMobile_index_left_up(), 6);
                view.showAdver(adverEntity.getMobile_index_left_down(), 7);
                view.showAdver(adverEntity.getMobile_index_right_up(), 8);
                view.showAdver(adverEntity.getMobile_index_right_down(), 9);
                // Saved last, so the cache is written only if every view call above succeeded.
                cache.put("mallbanner", gson.toJson(adverEntity));
              } catch (Exception e) {
                e.printStackTrace();
              }


            }
          }

        }
    );
  }

  public final void loadMenu() {
    Map<String, Object> options = new TreeMap<>();
    options.put("type", "mobile_index");
    options.put("limit", "16");
    repository.getNavList(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<List<NavBean>>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<List<NavBean>> response) {
            if (response.isSuccess()) {
              menuList.clear();
              menuList.addAll(response.getData());
              view.showMenu(menuList);
              cache.put("mallmenu", gson.toJson(menuList));
            }
          }
        }
    );
  }


  /*
   * 产品 行
   * */
  public void loadProducts() {
    TreeMap<String, Object> options = new TreeMap<>();
    repository.getIndexProducts(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<BaseMall>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<BaseMall> response) {
            if (response.isSuccess()) {

              List<MallBean> list = response.getData().getList_category();
              if (list == null) {
                list = new ArrayList<>();
              }
              // Drops categories whose sub_products is null or empty; i-- keeps the index on the
              // element that slid into the removed slot. Example: [A empty, B empty, C] removes A
              // at 0, then B at 0, and keeps C.
              for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSub_products() == null || list.get(i).getSub_products()
                    .size() < 1) {
                  list.remove(i);
                  i--;
                }
              }
              view.showProduct(list, response.getData().getProduct_count());
              cache.put("mallproduct", gson.toJson(response.getData()));
            }
          }
        }
    );
  }


  public final void loadNotices() {
    TreeMap<String, Object> options = new TreeMap<>();
    repository.getNoticeList(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<NoticeBean>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<NoticeBean> response) {
            if (response.isSuccess()) {
              NoticeBean noticeList = response.getData();
              view.showNotify(noticeList.getData());
              cache.put("mallnotice", gson.toJson(noticeList));
            }
          }
        }
    );
  }

  public void loadNewProducts() {
    Map<String, Object> options = new TreeMap<>();
    // Asks for products with recommend set to 4, while the recommended list below uses 1.
    options.put("recommend", "4");
    repository.getProductList(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<BaseProductEntity>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<BaseProductEntity> response) {
            if (response.isSuccess()) {
              BaseProductEntity productEntity = response.getData();
              view.showNewProduct(productEntity.getData());
              cache.put("mallnewproduct", gson.toJson(productEntity
                  .getData()));
            } else {
              // Failure and error both pass null to showNewProduct, so the view hears about every
              // outcome.
              view.showNewProduct(null);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            view.showNewProduct(null);
          }
        }
    );
  }

  /**
   * 猜你喜欢
   */
  @Override
  public void loadRecommendProducts() {
    Map<String, Object> options = new TreeMap<>();
    options.put("page", page + "");
    options.put("recommend", "1");
    options.put("_order", "rand");
    repository.getProductList(options).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new BaseObserver<ApiResponse<BaseProductEntity>>(activity, disposables) {

          @Override
          public void handleResult(ApiResponse<BaseProductEntity> response) {
            if (response.isSuccess()) {
              // A page-one response replaces the list instead of appending to it, which is what
              // lets refresh start over.
              if (page == 1) {
                youLikeList.clear();
              }
              BaseProductEntity productEntity = response.getData();
              // An empty page after the first triggers the no-more toast and showNoMore, yet page
              // still advances below.
              if (page > 1 && (productEntity.getData() == null || productEntity.getData()
                  .size() < 1)) {
                Toast.makeText(activity,
                    activity.getString(R.string.app_string_11),
                    Toast.LENGTH_SHORT).show();
                view.showNoMore();
              }
              if (productEntity.getData() != null) {
                youLikeList.addAll(productEntity.getData());
              }
              view.showYouLike(youLikeList);

              // The whole accumulated list is cached, so a later replay shows every page loaded so
              // far.
              cache.put("mallyoulike", gson.toJson(youLikeList));
              // Advanced only on success; an error or a non-1 code leaves page unchanged, so the
              // next call asks for the same page.
              page++;
            } else {
              Toast.makeText(activity, response.getMessage(),
                  Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            view.showError();
          }
        }
    );
  }

  public void refresh() {
    page = 1;
    loadRecommendProducts();
  }

  @Override
  public void detachView() {
    this.view = null;
    if (disposables != null) {
      // clear, unlike dispose, leaves the composite usable for later subscriptions.
      disposables.clear();
    }
  }
}
