/*
 * Shows one article in a WebView with its comment thread, up-vote state and share buttons.
 * initView binds the views, configures the WebView and loads either cached page markup or the
 * `url` extra, then wires the comment list, the dialogs and the scroll and touch listeners.
 * initData and getCommandList fetch article info and paged comments through ArticleRepository; the
 * comment, reply, like and delete methods update `comList`, `page` and `mInfoBean`, which are
 * shared with the adapter and the counters. Share buttons fetch a share payload in getShare and
 * hand it to share(ShareData, int), which picks a channel by goal code. Two Timers collapse the
 * expanded bottom label row and scroll it back after a pause.
 */
package com.zd.app.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.tauth.UiError;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.common.R;
import com.zd.app.common.R2;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.pojo.ArticleInfoBean;
import com.zd.app.pojo.BaseCommandBean;
import com.zd.app.pojo.CommandEntity;
import com.zd.app.ui.view.HorizontalScrollScrollView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableScrollView;

import lib.core.app.AccountManager;
import app.article.api.ArticleRepository;
import app.util.FileUtils;
import app.net.error.BaseObserver;
import lib.shared.app.module.share.ShareChannel;
import lib.shared.app.module.share.ShareListener;
import lib.shared.app.module.share.ShareRequest;
import lib.shared.app.module.share.ShareResultReporter;
import lib.shared.app.module.share.ShareSender;
import lib.core.app.util.ImageUtils;
import app.shop.ui.ToastUtils;
import app.util.ACache;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.Logger;
import lib.shared.app.util.ShareHelper;
import app.util.ThreadPool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Every network call here subscribes on `mDisposable` and switches to the main thread before
 * touching views, so handlers may update widgets directly.
 */
public class BaseWebViewNoTitleActivity extends BaseActivity {
	@BindView(R2.id.avatar)
	public CircularImage avatar;
	@BindView(R2.id.nodatatxt)
	public TextView nodata;
	@BindView(R2.id.command_sum)
	public TextView commandSum;
	@BindView(R2.id.dianzan_lin)
	public LinearLayout dianzanLin;
	@BindView(R2.id.dianzan)
	public ImageView dianzan;
	@BindView(R2.id.zan_num)
	public TextView zanNum;
	@BindView(R2.id.allpinglun)
	public TextView allpinglun;
	@BindView(R2.id.find_command_list)
	public NoScrollListView findCommandList;
	@BindView(R2.id.find_share_wx_pyq)
	public ImageView findShareWxPyq;
	@BindView(R2.id.refresh_view)
	public PullToRefreshLayout refreshView;
	@BindView(R2.id.bigLabel)
	public LinearLayout bigLabel;
	@BindView(R2.id.smallLabel)
	public LinearLayout smallLabel;
	@BindView(R2.id.bottom_lin)
	public HorizontalScrollScrollView bottomLin;
	@BindView(R2.id.creat_time)
	public TextView creatTime;
	@BindView(R2.id.username)
	public TextView username;
	@BindView(R2.id.content_view)
	public PullableScrollView contentView;
	@BindView(R2.id.command)
	public ImageView command;
	public ImageView fujian;
	@BindView(R2.id.send_command)
	public TextView sendCommand;
	@BindView(R2.id.top_lin)
	public LinearLayout topLin;
	/**
	 * Collects every BaseObserver subscription made by this activity; disposing it in onDestroy
	 * stops pending responses from reaching destroyed views.
	 */
	public CompositeDisposable mDisposable = new CompositeDisposable();
	/**
	 * Filled from the basicArticleInfo response; later successful actions adjust its remark count,
	 * vote flag and vote counts locally instead of refetching.
	 */
	public ArticleInfoBean mInfoBean;
	public ACache mAcache;

	/***缓存的更更目录**/
	public static final String APP_CACAHE_DIRNAME = "/cache";
	/**
	 * Taken from the "url" extra and holds either an address starting with "http" or a raw HTML
	 * fragment; `url + "1"` is also the ACache key for the captured page source.
	 */
	public String url = "";
	public String key;
	public String sysName;
	public WebView mWebView;
	public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	public Timer timer;
	public TimerTask task;
	public Timer timer2;
	public TimerTask task2;
	public FindCommandDialog mDialog;
	public FindCommandAdapter commandAdapter;
	/**
	 * The same list instance is handed to FindCommandAdapter, so adding, removing or clearing here
	 * followed by notifyDataSetChanged is what refreshes the list view.
	 */
	public List<CommandEntity> comList = new ArrayList<>();
	/**
	 * Next comment page to request; it is set back to 1 before a full reload and moved forward
	 * only when a page comes back non-empty.
	 */
	public int page = 1;
	/**
	 * True while the big label row is shown after a horizontal scroll of `bottomLin`; timerTask2
	 * and the body touch handler reset it.
	 */
	public boolean isbig = false;
	public ShareHelper androidShare;
	public String articleId;
	/**
	 * Last share thumbnail delivered by ImageLoader, scaled down to 48x48 before it is passed to
	 * shareWebPage.
	 */
	public Bitmap bitmap;
	public ArticleRepository mApi = new ArticleRepository();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_webview_notitlet);
	}

	/**
	 * Posts a new top-level comment on `articleId`. On status 1 it reloads from page 1 and raises
	 * the local remark count by one, so a count of 4 becomes 5 and shows "5" and "<all comments>
	 * 5".
	 */
	private void addCommand(String string) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("content", string);
		bodyMap.put("id", articleId);
		myProgressDialog.showLoading();
		mApi.articleRemark(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						// Resetting `page` first makes getCommandList clear `comList` instead of
						// appending a duplicate page.
						page = 1;
						initData();
						int sum_remark = mInfoBean.getRemark_num() + 1;
						mInfoBean.setRemark_num(sum_remark);
						commandSum.setVisibility(View.VISIBLE);
						commandSum.setText(sum_remark + "");
						allpinglun.setText(getString(R.string.all_comments) + " " + sum_remark);
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Posts a reply to the comment with `remark_id`, then reloads article info and comments from
	 * page 1 on success; the remark counter is left unchanged.
	 */
	private void addReply(String remark_id, String string) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("content", string);
		bodyMap.put("id", remark_id);
		myProgressDialog.showLoading();
		mApi.articleReply(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						page = 1;
						initData();
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Toggles the current user's like on the comment at `position`, sending type "remark". On
	 * success it flips is_ilike and moves like_num by one, e.g. is_ilike 0 with like_num 3 becomes
	 * 1 and 4, and a second tap returns it to 0 and 3.
	 */
	private void addZan(final int position, String id) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("type", "remark");
		bodyMap.put("id", id);
		myProgressDialog.showLoading();
		mApi.articleLike(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						if (comList.get(position).getIs_ilike() == 0) {
							comList.get(position).setIs_ilike(1);
							comList.get(position).setLike_num(comList.get(position).getLike_num() + 1);
						} else {
							comList.get(position).setIs_ilike(0);
							comList.get(position).setLike_num(comList.get(position).getLike_num() - 1);
						}
						commandAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Deletes a top-level comment and removes it from `comList` by position instead of reloading.
	 * The remark count drops by one, and the badge is hidden once it reaches zero.
	 */
	private void delCom(final int position, String id) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("id", id);
		myProgressDialog.showLoading();
		mApi.articleRemarkDelete(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						comList.remove(position);
						commandAdapter.notifyDataSetChanged();
						int sum_remark = mInfoBean.getRemark_num() - 1;
						mInfoBean.setRemark_num(sum_remark);
						if (sum_remark == 0) {
							commandSum.setVisibility(View.GONE);
						}
						commandSum.setText(sum_remark + "");
						allpinglun.setText(getString(R.string.all_comments) + " " + sum_remark);
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Deletes a reply by id and reloads only the comment list from page 1; article info and
	 * counters are not refreshed.
	 */
	private void delRel(String id) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("id", id);
		myProgressDialog.showLoading();
		mApi.articleReplyDelete(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						page = 1;
						getCommandList();
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Downloads and decodes an image synchronously, so it must run off the main thread, as the IO
	 * pool call in share does. It returns null when the connection fails or the bytes are not a
	 * decodable image; the stream is closed by try-with-resources.
	 */
	public static Bitmap getBitMBitmap(String urlpath) {
		Bitmap map = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			try (InputStream in = conn.getInputStream()) {
				map = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Requests comment page `page` for `articleId`. The untyped response data is re-serialized
	 * with Gson and parsed as BaseCommandBean to get the CommandEntity list.
	 */
	private void getCommandList() {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("id", articleId);
		bodyMap.put("page", page);
		mApi.articleRemarkLists(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					// The pull indicator is finished with code 0 even when the status is not 1;
					// onError below finishes it with code 1 instead.
					refreshView.refreshFinish(0);
					if (result.getStatus() == 1) {
						List<CommandEntity> list = gson
							.fromJson(gson.toJson(result.getData()),
								  BaseCommandBean.class)
							.getData();
						if (page == 1) {
							comList.clear();
						}
						// `page` advances only when items arrive. If page 2 returns ten items the
						// next request is page 3, and if page 3 is empty it stays at 3 for the
						// next load-more.
						if (list != null && list.size() > 0) {
							page = page + 1;
						}
						if (list != null) {
							comList.addAll(list);
						}
						// Swaps between the "no data" text and the list, depending on whether any
						// comment is held after merging this page.
						if (comList == null || comList.size() < 1) {
							nodata.setVisibility(View.VISIBLE);
							findCommandList.setVisibility(View.GONE);
						} else {
							nodata.setVisibility(View.GONE);
							findCommandList.setVisibility(View.VISIBLE);
							commandAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.show(result.getInfo());
					}
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					if (refreshView != null) {
						refreshView.refreshFinish(1);
					}
				}
			});
	}

	/**
	 * Fetches the share payload for type "article" and target `articleId`. An empty content falls
	 * back to the title before the payload is dispatched to share(ShareData, int) with the same
	 * goal code.
	 */
	private void getShare(int goal) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("type", "article");
		bodyMap.put("target", articleId);
		myProgressDialog.showLoading();
		mApi.shareData(bodyMap).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
				@Override
				public void handleResult(BaseEntity result) {
					myProgressDialog.hideLoading();
					if (result.getStatus() == 1) {
						ShareData socialDate
							= gson
							.fromJson(gson.toJson(result.getData()),
								  ShareData.class);
						if (socialDate.content == null
							|| TextUtils.isEmpty(socialDate.content)) {
							socialDate.content = socialDate.title;
						}
						share(socialDate, goal);
					} else {
						ToastUtils.show(result.getInfo());
					}
				}
			});
	}

	/**
	 * Toggles the article vote, where `flag` is the current is_updown value. When type equals flag
	 * it sends operate 0 and undoes the vote; otherwise it sends operate 1 and sets it. For
	 * example, is_updown 0 with up_num 7 becomes 1 and 8 on a tap, and a second tap sends operate
	 * 0 and returns 7.
	 */
	private void lihaokong(final int type, final int flag) {
		Map<String, Object> bodyMap = new TreeMap<>();
		bodyMap.put("article_id", articleId);
		bodyMap.put("type", type);
		if (type == flag) {
			bodyMap.put("operate", 0);
		} else {
			bodyMap.put("operate", 1);
		}
		myProgressDialog.showLoading();
		mApi.operateArticle(bodyMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
			@Override
			public void handleResult(BaseEntity result) {
				myProgressDialog.hideLoading();
				if (result.getStatus() == 1) {
					if (type == flag) {
						mInfoBean.setIs_updown(0);
						if (type == 1) {
							mInfoBean.setUp_num(new BigDecimal(mInfoBean.getIntUp_num() - 1));
						} else if (type == 2) {
							mInfoBean.setDown_num(new BigDecimal(mInfoBean.getIntDown_num() - 1));
						}
					} else {
						mInfoBean.setIs_updown(type);
						if (type == 1) {
							mInfoBean.setUp_num(new BigDecimal(mInfoBean.getIntUp_num() + 1));
						} else if (type == 2) {
							mInfoBean.setDown_num(new BigDecimal(mInfoBean.getIntDown_num() + 1));
						}
					}
					setStatus();
				} else {
					ToastUtils.show(result.getInfo());
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				myProgressDialog.hideLoading();
			}
		});
	}

	/**
	 * Only is_updown 1 gets the voted icon, grey text and "click_zaned" label; every other value
	 * shows the unvoted style.
	 */
	private void setStatus() {
		if (mInfoBean.getIs_updown() == 1) {
			dianzan.setImageResource(R.mipmap.wallet_find_good_big);
			dianzanLin.setBackgroundResource(R.drawable.lin_dedede_bg);
			zanNum
				.setText(getString(R.string.click_zaned));
			zanNum.setTextColor(0xff999999
			);
		} else {
			dianzanLin.setBackgroundResource(R.drawable.lin_3d4370_bg2);
			dianzan.setImageResource(R.mipmap.wallet_find_nogood_big);
			zanNum.setText(getString(R.string.click_zan));
			zanNum.setTextColor(0xffffffff);
		}
	}

	/**
	 * When both the Qq and Wx app ids are empty, it fetches the payload and opens the generic
	 * ShareSender sheet (goal 0). Otherwise it delegates to ShareRequest with "article" and
	 * `articleId`, and only errors produce a toast.
	 */
	private void share() {
		if ((AppUtils.getQqAppId() == null
			|| TextUtils.isEmpty(AppUtils.getQqAppId()))
			&& (AppUtils.getWxAppId() == null || TextUtils.isEmpty(AppUtils.getWxAppId()))) {
			getShare(0);
			return;
		}
		ShareRequest shareRequest = new ShareRequest(this, 1);
		shareRequest.start("article", articleId,
				   new ShareListener() {
					   @Override
					   public void onError(UiError uiError) {
						   ToastUtils.show(uiError.errorDetail);
					   }

					   @Override
					   public void onSuccess() {
					   }

					   @Override
					   public void onCancel() {
					   }
				   });
	}

	/**
	 * Scheduled 3000 ms after each horizontal scroll; because every scroll cancels and recreates
	 * this timer, the label row collapses only after 3 s without scrolling, and then timerTask2 is
	 * chained.
	 */
	private void timerTask() {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, so the visibility changes are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						smallLabel.setVisibility(View.VISIBLE);
						bigLabel.setVisibility(View.GONE);
					}
				});
				timerTask2();
			}
		};
		timer.schedule(task, 3000);
	}

	/**
	 * Cancels any pending reset and, 500 ms later, scrolls `bottomLin` back to the start and
	 * clears `isbig`. A cancelled Timer cannot be reused, which is why a new one is built each
	 * time.
	 */
	private void timerTask2() {
		if (timer2 != null) {
			timer2.cancel();
		}
		timer2 = new Timer();
		task2 = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						bottomLin.scrollTo(0, 0);
						isbig = false;
					}
				});
			}
		};
		timer2.schedule(task2, 500);
	}

	/**
	 * Runs on a pool thread and starts two requests, the comment list and the article info. Both
	 * observe on the main thread, where the article info fills the counters, vote style, relative
	 * time, author and avatar.
	 */
	@Override
	public void initData() {
		ThreadPool.getDefaultPool().execute(new Runnable() {
			@Override
			public void run() {
				getCommandList();
				Map<String, Object> bodyMap = new TreeMap<>();
				bodyMap.put("id", articleId);
				mApi.basicArticleInfo(bodyMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(BaseWebViewNoTitleActivity.this, mDisposable) {
					@Override
					public void handleResult(BaseEntity result) {
						if (result.getStatus() == 1) {
							mInfoBean = gson.fromJson(
								gson.toJson(result.getData()),
								ArticleInfoBean.class);
							// A positive remark count shows the badge and appends the number to
							// the "all comments" label; zero hides the badge and shows the bare
							// label.
							if (mInfoBean.getRemark_num()
								> 0) {
								commandSum.setVisibility(View.VISIBLE);
								commandSum.setText(mInfoBean.getRemark_num()
										   + "");
								allpinglun
									.setText(getString(R.string.all_comments)
										 + " "
										 + mInfoBean.getRemark_num());
							} else {
								commandSum.setVisibility(View.GONE);
								allpinglun.setText(
									getString(
										R.string.all_comments));
							}
							setStatus();
							creatTime.setText(
								DensityUtils.formatRelativeTime(mInfoBean.getW_time()
												   + ""));
							username.setText(mInfoBean.getAuthor());
							ImageLoader.loadUserAvatar(BaseWebViewNoTitleActivity.this,
											   mInfoBean.getAvatar(),
											   avatar);
						} else {
							ToastUtils.show(result.getInfo());
						}
					}
				});
			}
		});
	}

	/**
	 * Any `url` not starting with "http" (https included) is treated as an HTML fragment, prefixed
	 * with HTML_STYLE and loaded with an empty base URL; otherwise it is loaded as an address.
	 */
	public void initDatas() {
		if (!url.startsWith("http")) {
			String data
				= HTML_STYLE + url;
			mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
		} else {
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Binding views comes first because every later step uses the bound fields, and ACache is
	 * needed before the cached source is read.
	 */
	@Override
	public void initView() {
		ButterKnife.bind(this);
		mAcache = ACache.get(this);
		androidShare = new ShareHelper(BaseWebViewNoTitleActivity.this);
		url = getIntent().getStringExtra("url");
		articleId = getIntent().getStringExtra("id");
		Logger.log("logN", url);
		mWebView = (WebView) findViewById(R.id.baseweb_webview);
		WebSettings mWebSettings = mWebView.getSettings();
		/* 设置数据接口与js交互 */
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		/* 设置优先级，使WebView里面有不同的优先级，WebView会根据优先级来加载 */
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebSettings.setUseWideViewPort(false);
		mWebSettings.setAllowFileAccess(false);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);
		/* 开启DOM storage API 功能 */
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setAppCacheEnabled(true);
		/* 读取上次缓存的页面源码 */
		String mHtmlStr = mAcache.getAsString(url + "1");
		// The bridge is registered before anything loads, so the javascript: call made in
		// onPageFinished can reach window.java_obj.showSource.
		mWebView.addJavascriptInterface(new SourceJsBridge(), "java_obj");
		mWebSettings.setDatabaseEnabled(true);
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		/* 设置数据库路径 */
		mWebSettings.setDatabasePath(dir);
		// If page source was captured earlier, the WebView prefers cached responses over the
		// network even when they are stale.
		if (mHtmlStr != null && !TextUtils.isEmpty(mHtmlStr)) {
			/* LOAD_CACHE_ELSE_NETWORK,只要本地有,无论是否过期,或者no-cache，都使用缓存中的数据 */
			mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			/* LOAD_DEFAULT */
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		/* 设置缓存大小,保持12M */
		mWebSettings.setAppCacheMaxSize(1024 * 1024 * 12);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		mWebView.setWebViewClient(new WebViewClient() {
			// After each page load, the inner HTML of the html element is passed to
			// SourceJsBridge.showSource for caching.
			@Override
			public void onPageFinished(WebView view, String url) {
				// 把页面源码交给 java_obj 缓存
				view.loadUrl("javascript:window.java_obj.showSource("
					 + "document.getElementsByTagName('html')[0].innerHTML);");
				super.onPageFinished(view, url);
			}

			// Returning true after loading the link here keeps navigation inside this WebView
			// instead of opening another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(
					url); // 使用当前WebView处理跳转
				return true;
			}
		});
		// A cached string shorter than 6 characters counts as no cache and the normal load runs. A
		// longer one such as "<p></p>" (7 characters) is shown with HTML_STYLE instead of fetching
		// `url`.
		if (TextUtils.isEmpty(mHtmlStr) || mHtmlStr.length()
			< 6) {
			initDatas();
		} else {
			String data
				= HTML_STYLE + mHtmlStr;
			mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
		}
		commandAdapter
			= new FindCommandAdapter(this, comList);
		// Item click codes: 1 toggles the like, 2 opens CommantDetailActivity when the comment has
		// replies or the reply dialog otherwise, and 3 deletes the comment.
		commandAdapter.setOnItemClickListener(new
					 FindCommandAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position, int what) {
				if (what == 1) {
					addZan(position, comList.get(position).getId());
				} else if (what == 2) {
					if (comList.get(position)
						.getReply_num() > 0) {
						Intent intent = new Intent(BaseWebViewNoTitleActivity.this,
									   CommantDetailActivity.class);
						intent.putExtra("id", comList.get(position).getId());
						startActivity(intent);
					} else {
						// `mDialog` is created further down in initView, so it exists by the time
						// a list click arrives; mode 1 carries the target nickname and comment id.
						mDialog.open(1, comList.get(position)
							.getNickname(),
								  comList.get(position)
									  .getId());
					}
				} else if (what == 3) {
					delCom(position, comList.get(position).getId());
				}
			}
		});
		findCommandList.setAdapter(commandAdapter);
		refreshView.autoRefresh();
		refreshView
			.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
							  @Override
							  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
								  // A pull-down restarts from page 1 and reloads both the article
								  // info and the comments.
								  page = 1;
								  initData();
							  }

							  @Override
							  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
								  // Load-more reuses the current `page`, which getCommandList
								  // advanced after the last non-empty page.
								  getCommandList();
							  }
						  });
		mDialog = new FindCommandDialog(this);
		// The dialog is closed before each request is sent; onReply goes to addReply and onComment
		// to addCommand.
		mDialog.setOnSendListener(new FindCommandDialog.OnSendListener() {

			@Override
			public void onReply(String remark_id, String string) {
				mDialog.close();
				addReply(remark_id, string);
			}

			@Override
			public void onComment(String string) {
				mDialog.close();
				addCommand(string);
			}
		});
		// Any horizontal scroll of the bottom row expands the big label, restarts the 3 s collapse
		// timer and marks `isbig`.
		bottomLin.setScrollViewListener(new HorizontalScrollScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(HorizontalScrollScrollView scrollView,
					  int x, int y, int oldx, int oldy) {
				if (!isbig) {
					bigLabel.setVisibility(View.VISIBLE);
					smallLabel.setVisibility(View.GONE);
				}
				if (timer == null) {
					timerTask();
				} else {
					timer.cancel();
					timerTask();
				}
				isbig = true;
			}
		});
		bottomLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// Touching the body while expanded collapses the row at once and schedules the scroll
		// reset. Returning false lets the touch continue to other handlers.
		findViewById(R.id.body).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isbig) {
					smallLabel.setVisibility(View.VISIBLE);
					bigLabel.setVisibility(View.GONE);
					timerTask2();
				}
				return false;
			}
		});
		sendCommand.setOnClickListener(view -> {
			// Only a logged-in user gets the comment dialog in mode 0; otherwise the login
			// fragment is opened by class name through ActivityRouter, and any exception is
			// ignored.
			if (AccountManager.getInstance().getUser() != null) {
				mDialog.open(0, "", "");
			} else {
				try {
					ActivityRouter.startEmptyContentActivity(this,
						"com.zd.app.lg4e.ui.fragment.login.LoginFragment");
				} catch (Exception e2) {
				}
			}
		});
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back steps through WebView history before closing the activity.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
		command.setOnClickListener((view)  -> {
			// Scrolls the outer scroll view so the comment list starts at the top.
			contentView.scrollTo(0, findCommandList.getTop());
		});
		findViewById(R.id.share).setOnClickListener(view -> {
			share();
		});
		contentView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// The top bar and avatar appear only once the content has scrolled more than 305
				// dp.
				if (DensityUtils.pxToDp(BaseWebViewNoTitleActivity.this, y) > 305) {
					topLin.setVisibility(View.VISIBLE);
					avatar.setVisibility(View.VISIBLE);
				} else {
					topLin.setVisibility(View.GONE);
					avatar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Dispatches the payload by goal code from onViewClicked: 0 opens a generic sheet, 1 and 2 use
	 * the Wx app id (scenes 4 and 3) or ShareHelper fallbacks, 3 and 4 use the Qq app id (modes 2
	 * and 1), 5 opens group chat, and 6 shares to a contact.
	 */
	private void share(final ShareData socialDate, int goal) {
		if (goal == 0) {
			new ShareSender(this, socialDate).show();
		} else if (goal == 1) {
			if (!TextUtils.isEmpty(socialDate.logo)) {
				ImageLoader
					.loadBitmap(this, socialDate.logo, null, bitmap -> {
							if (bitmap != null) {
									this.bitmap = bitmap;
								}
							if (this.bitmap != null
								&& this.bitmap.getByteCount() > 0) {
									this.bitmap = ImageUtils
											.scale(
											this.bitmap, 48, 48);
								}
						});
			}
			// With a Wx app id the web page goes out through ShareResultReporter, and the return
			// skips the download-and-save fallback below.
			if (AppUtils.getWxAppId() != null
				&& !TextUtils.isEmpty(AppUtils.getWxAppId())) {
				ShareResultReporter api
					= new ShareResultReporter(this,
								  AppUtils.getWxAppId());
				api.shareWebPage(4, socialDate.title,
					  socialDate.content,
					  socialDate.getUrl(), this.bitmap,
					  this, this.shareListener);
				return;
			}
			// The fallback downloads the logo on the IO pool because getBitMBitmap blocks, saves
			// it under "shareapp", then hides the loader and calls shareToMoments on the UI thread
			// with that file path.
			ThreadPool.getIoPool().execute(new Runnable() {

				@Override
				public void run() {
					final String picPath
						= FileUtils
						.saveBitmap(BaseWebViewNoTitleActivity.getBitMBitmap(socialDate.logo),
								"shareapp");
					runOnUiThread(new Runnable() {
							@Override
							public void run() {
									myProgressDialog
											.hideLoading();
									androidShare.shareToMoments(socialDate.title
												   + socialDate.content,
													   socialDate.getUrl(),
													   picPath);
								}
						});
				}
			});
		} else if (goal == 2) {
			// With a Wx app id it shares through ShareResultReporter scene 3; otherwise
			// shareToWeChat sends title plus content with ShareHelper.DEFAULT_IMAGE.
			if (AppUtils.getWxAppId() != null
				&& !TextUtils.isEmpty(AppUtils.getWxAppId())) {
				ShareResultReporter api
					= new ShareResultReporter(this,
								  AppUtils.getWxAppId());
				if (!TextUtils.isEmpty(socialDate.logo)) {
					ImageLoader
						.loadBitmap(this, socialDate.logo, null, bitmap -> {
								if (bitmap != null) {
										this.bitmap = bitmap;
									}
								if (this.bitmap != null
									&& this.bitmap.getByteCount() > 0) {
										this.bitmap = ImageUtils
												.scale(
												this.bitmap, 48, 48);
									}
							});
				}
				api.shareWebPage(3, socialDate.title,
					  socialDate.content,
					  socialDate.getUrl(), this.bitmap, this,
					  this.shareListener);
			} else {
				androidShare.shareToWeChat(
					socialDate.title + socialDate.content,
					socialDate.getUrl(),
					ShareHelper.DEFAULT_IMAGE, null);
			}
		} else if (goal == 3) {
			// With a Qq app id ShareChannel shares in mode 2 using the logo URL directly;
			// otherwise shareToQZone uses the default image.
			if (AppUtils.getQqAppId() != null
				&& !TextUtils
				.isEmpty(AppUtils.getQqAppId())) {
				ShareChannel api = new ShareChannel(
					this, AppUtils.getQqAppId());
				api.shareWebPage(2, socialDate.title,
					  socialDate.content,
					  socialDate.getUrl(),
					  socialDate.logo, this,
					  this.shareListener);
			} else {
				androidShare.shareToQZone(socialDate.title
						   + socialDate.content,
						   socialDate.getUrl(),
						   ShareHelper.DEFAULT_IMAGE, null);
			}
		} else if (goal == 4) {
			// Same as goal 3 but with ShareChannel mode 1, falling back to shareToQQ.
			if (AppUtils.getQqAppId() != null
				&& !TextUtils
				.isEmpty(AppUtils.getQqAppId())) {
				ShareChannel api = new ShareChannel(
					this, AppUtils.getQqAppId());
				api.shareWebPage(1, socialDate.title,
					  socialDate.content,
					  socialDate.getUrl(),
					  socialDate.logo, this,
					  this.shareListener);
			} else {
				androidShare.shareToQQ(socialDate.title
						   + socialDate.content,
						   socialDate.getUrl(),
						   ShareHelper.DEFAULT_IMAGE, null);
			}
		} else if (goal == 5) {
			// Builds text "title url" and an image list holding the logo only when present.
			// GroupChat is loaded by class name, and the shareurl extra is this activity's `url`
			// with "/inapp" appended; any failure to resolve or start is ignored.
			String sharetext = socialDate.title + " "
				+ socialDate.getUrl();
			ArrayList<String> imglist = new ArrayList<>();
			if (!TextUtils.isEmpty(socialDate.logo)) {
				imglist.add(socialDate.logo);
			}
			try {
				Class<?> clz = Class.forName(
					"com.zd.app.im.ui.fragment.new_chat.GroupChat");
				Intent intent = new Intent(BaseWebViewNoTitleActivity.this, clz);
				intent.putExtra("sharetext", sharetext.trim());
				intent.putExtra("shareurl", url.trim()
						+ "/inapp");
				intent.putStringArrayListExtra("imglist", imglist);
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (goal == 6) {
			// Sends the logo, the share URL with "/inapp" appended, the title and the content to
			// ShareSender.shareToContact; exceptions are ignored.
			try {
				ShareSender.shareToContact(this,
					       new Share2Con(socialDate.logo,
							   socialDate.getUrl() + "/inapp",
							   socialDate.title,
							   socialDate.content));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The back key is consumed to go back in WebView history when possible; otherwise default
	 * handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 是否触发按键为back键 */
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			/* 设置WebView跳转到上一个页面 */
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Hides, empties and destroys the WebView, then disposes pending requests so their callbacks
	 * no longer run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.setVisibility(View.GONE);
		mWebView.removeAllViews();
		mWebView.destroy();
		if (mDisposable != null) {
			mDisposable.dispose();
		}
	}

	/**
	 * Cancels both label timers so no UI tasks fire while stopped; clearCache(false) clears the
	 * in-memory cache but keeps disk files.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
		mWebView.clearCache(false);
	}

	@OnClick({R2.id.dianzan_lin, R2.id.find_share_wx_pyq, R2.id.bigfind_share_wx_pyq,
		  R2.id.find_share_wx, R2.id.bigfind_share_wx,
		  R2.id.find_share_qzone, R2.id.bigfind_share_qzone, R2.id.find_share_qq,
		  R2.id.bigfind_share_qq, R2.id.find_share_squ, R2.id.bigfind_share_squ,
		  R2.id.find_share_lxr, R2.id.bigfind_share_lxr})
	public void onViewClicked(View view) {
		// Each share button pair (small and big variants) maps to goal 1–6. dianzan_lin toggles
		// the up vote (type 1) for a logged-in user once article info has loaded, and opens login
		// otherwise.
		int id = view.getId();
		if (id == R.id.find_share_wx_pyq/*分享朋友圈*/
			|| id == R.id.bigfind_share_wx_pyq) {
			getShare(1);
		} else if (id == R.id.find_share_wx/*分享微信好友*/
			|| id == R.id.bigfind_share_wx) {
			getShare(2);
		} else if (id == R.id.find_share_qzone/*分享QQ空间*/
			|| id == R.id.bigfind_share_qzone) {
			getShare(3);
		} else if (id == R.id.find_share_qq//分享qq好友
			|| id == R.id.bigfind_share_qq) {
			getShare(4);
		} else if (id == R.id.find_share_squ
			|| id == R.id.bigfind_share_squ) {
			getShare(5);
		} else if (id == R.id.find_share_lxr
			|| id == R.id.bigfind_share_lxr) {
			getShare(6);
		} else if (id == R.id.dianzan_lin) {
			if (AccountManager.getInstance().getUser()
				!= null) {
				if (mInfoBean != null) {
					lihaokong(1, mInfoBean.getIs_updown());
				}
			} else {
				ActivityRouter.startEmptyContentActivity(BaseWebViewNoTitleActivity.this,
					"com.zd.app.lg4e.ui.fragment.login.LoginFragment");
			}
		}
	}

	/**
	 * CSS prepended to every inline HTML load so images, iframes and videos shrink to the view
	 * width with automatic height.
	 */
	public final String HTML_STYLE
		= "<style type=\"text/css\">\n"
		+ "img,iframe,video {"
		+ "height:auto; "
		+ "max-width:100%; "
		+ "word-break:break-all;"
		+ "} \n"
		+ "</style>\n";

	/**
	 * Passed to shareWebPage by the channel shares; all callbacks are empty, so share results are
	 * not acted on.
	 */
	public ShareListener shareListener
		= new ShareListener() {

		@Override
		public void onError(UiError uiError) {
		}

		@Override
		public void onSuccess() {
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * 供页面 JS 回调，把页面源码缓存起来
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public final class SourceJsBridge {
		/**
		 * Runs on a WebView background thread, not the UI thread. Source is stored only when no
		 * entry exists for `url + "1"`, so the first captured markup is kept and later loads never
		 * overwrite it.
		 */
		@JavascriptInterface
		public void showSource(String html) {
			String html2 = mAcache.getAsString(url + "1");
			if (html2 == null || TextUtils.isEmpty(html2)) {
				mAcache.put(url + "1", html);
			}
		}
	}
}
