/*
 * Builds a borderless promotion dialog in code: a 280dp square image with a 32dp close button
 * pinned top-right, over a transparent window. The image is loaded from the ActiveBean's image
 * address. A tap on the image dismisses the dialog and then hands the bean's name, image, url,
 * link_in and link_objid to AdvertClickHandler as an AdvertEntity.
 */
package app.lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.my.beans.ActiveBean;

import app.util.AdvertClickHandler;
import app.util.DensityUtils;
import app.util.ImageLoader;

/**
 * Shows a promotion's image; a tap on it follows the promotion's link like an advert, the cross
 * closes it.
 */
public class ActiveDialog extends Dialog {

    public ActiveBean bean;
    public ImageView imageView;
    public ImageView closeView;

    public ActiveDialog(Context context, ActiveBean bean) {
        super(context);
        this.bean = bean;
        FrameLayout root = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        int size = DensityUtils.dpToPx(context, 280);
        root.addView(imageView, new FrameLayout.LayoutParams(size, size));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int closeSize = DensityUtils.dpToPx(context, 32);
        root.addView(closeView, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        setContentView(root);
        // getWindow can return null, hence the check; the transparent background drops the default
        // dialog frame so only the image and cross show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageLoader.loadDefaultImage(context, bean.getImage(), imageView);
        closeView.setOnClickListener(v -> dismiss());
        imageView.setOnClickListener(v -> {
            dismiss();
            // getContext() is the dialog's own context, still usable after dismiss.
            AdvertClickHandler.handleAdvertClick(getContext(), new AdvertEntity(bean.getName(), bean.getImage(),
                    bean.getUrl(), bean.getLink_in(), bean.getLink_objid()));
        });
    }
}
