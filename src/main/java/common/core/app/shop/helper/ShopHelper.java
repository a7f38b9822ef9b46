/*
 * Shared helpers for the product page, reached through one lazily created instance. They set up
 * and fill the detail web view, pause and release videos through the Jzvd player, and open a chat
 * with the seller. They also preselect specs and return their ids, sort wholesale price rows,
 * switch to the seckill layout, and bind the banner's images and video. The methods keep no state
 * of their own; each one works only on the views and beans passed in.
 */
package common.core.app.shop.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.base.view.bannervew.ImageVideoBannerView;
import com.zd.app.im.event.Chat;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.mall.bean.PromotionBean;
import com.zd.app.mall.bean.WholesaleConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jzvd.Jzvd;

/**
 * Shared pieces of the product page: detail web view, banner with video, spec preselection,
 * wholesale prices, seckill block and contacting the seller.
 */
public class ShopHelper {
    /**
     * The shared instance, created by getInstance on its first call.
     */
    public static ShopHelper instance;

    public static ShopHelper getInstance() {
        if (instance == null) {
            instance = new ShopHelper();
        }
        return instance;
    }

    public void initWebView(WebView web) {
        // JavaScript is enabled so that scripts in the detail HTML run. Wide viewport together
        // with overview mode scales the page to the view's width.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        web.setWebViewClient(new WebViewClient());
    }

    /** Shows the product's HTML description, images scaled to the page width. */
    public void loadDetailHtml(WebView web, String html) {
        // A null description becomes an empty body, not the text "null". The style caps images at
        // the page width while keeping their aspect ratio.
        String page = "<html><head><style>img{max-width:100%;height:auto}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        web.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public void pauseVideo() {
        Jzvd.goOnPlayOnPause();
    }

    public void release() {
        Jzvd.releaseAllVideos();
    }

    /** Opens the IM chat with the product's seller. */
    public void contactBusiness(Activity activity, ProductDetailBean.SupplyInfoBean supply, ProductDetailBean.ProductInfoBean product) {
        // The chat is keyed by the supplier's id and name, and the conversation page is opened by
        // its class name.
        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, supply.getId(), supply.getName(), true);
        ActivityRouter.startPContentActivity(activity, "com.zd.app.im.ui.fragment.conversion.ConversionFragment", chat);
    }

    /**
     * Chooses the first value of every spec that has none chosen, shows the chosen value names and
     * returns their ids, each followed by a comma ("12,34,").
     */
    public String initSpecSelection(ProductDetailBean.ProductInfoBean info, TextView specView) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (info.getSpec() != null) {
            for (ProductSpecBean spec : info.getSpec()) {
                // Specs without values are skipped, so they add neither an id nor a name.
                if (spec.getSpec_value() == null || spec.getSpec_value().isEmpty()) continue;
                ProductSpecBean.SpecValueBean chosen = null;
                for (ProductSpecBean.SpecValueBean value : spec.getSpec_value()) {
                    // The loop does not stop at the first match, so when several values are marked
                    // chosen, the last one wins.
                    if (value.getIschoose() == 1) chosen = value;
                }
                if (chosen == null) {
                    // Preselection changes the bean itself, so later reads of this spec see its
                    // first value as chosen.
                    chosen = spec.getSpec_value().get(0);
                    chosen.setIschoose(1);
                }
                // Every id gets a trailing comma; e.g. two specs with chosen ids 12 and 34 give
                // "12,34,".
                ids.append(chosen.getSpec_value_id()).append(",");
                // Names are joined by single spaces, e.g. "Red XL".
                names.append(names.length() > 0 ? " " : "").append(chosen.getSpec_value_name());
            }
        }
        // With no specs, the view is cleared and an empty string is returned.
        specView.setText(names.toString());
        return ids.toString();
    }

    /** The product's wholesale price rows, ordered by their minimum quantity. */
    public List<WholesaleConfigBean.PriceBean> buildWholesalePrices(Activity activity, ProductDetailBean bean) {
        List<WholesaleConfigBean.PriceBean> prices = new ArrayList<>();
        WholesaleConfigBean config = bean.getProductInfo().getWholesale_config();
        if (config != null && config.getPrice() != null) {
            prices.addAll(config.getPrice());
        }
        // Rows are sorted in ascending order by minimum quantity, compared as numbers, so "9"
        // comes before "10", unlike in a text sort.
        Collections.sort(prices, (a, b) -> Double.compare(parse(a.getMin_number()), parse(b.getMin_number())));
        return prices;
    }

    /**
     * Parses any value through its string form. Null becomes "null", and that or any other
     * non-number counts as 0, so such rows sort first.
     */
    private static double parse(Object number) {
        try {
            return Double.parseDouble(String.valueOf(number));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Swaps the normal price block for the seckill block and shows the seckill stock. */
    public void setupSeckill(Activity activity, PromotionBean promotion, LinearLayout activityLin, LinearLayout productLin, TextView countDown, TextView stock) {
        // The seckill block is shown and the normal price block hidden. The countdown view is made
        // visible, but its text is not set here.
        activityLin.setVisibility(View.VISIBLE);
        productLin.setVisibility(View.GONE);
        countDown.setVisibility(View.VISIBLE);
        stock.setVisibility(View.VISIBLE);
        stock.setText(String.valueOf(promotion.getRemain()));
    }

    /** Fills the banner with the product's images (comma separated) and its video. */
    public void setupBanner(Activity activity, ImageVideoBannerView banner, ProductDetailBean.ProductInfoBean info, PlayListener listener) {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getImage())) {
            // The image string is split on commas: "a.jpg,b.jpg" gives two entries, while an empty
            // or null string gives no images.
            images.addAll(Arrays.asList(info.getImage().split(",")));
        }
        // The banner's play, progress and stop events are passed straight on to the given
        // PlayListener, which must not be null once playback starts.
        banner.setData(images, info.getVideo(), new ImageVideoBannerView.PlayStateListener() {
            @Override
            public void onPlay() {
                listener.onPlayStart();
            }

            @Override
            public void onProgress(int progress) {
                listener.setProgress(progress);
            }

            @Override
            public void onStop() {
                listener.stop();
            }
        });
    }

    public interface PlayListener {
        void onPlayStart();

        void setProgress(int position);

        void stop();
    }
}
