/*
 * Wraps Glide loads into ImageViews and bitmap callbacks, using three shared preset RequestOptions
 * plus per-call options for circle, rounded and sized images. Most loaders first turn a relative
 * path into a full URL by prefixing ApiConfig.baseUrl. They then call isContextValid, so no load
 * starts on a null, destroyed or finishing Activity; a log line is written instead. loadImage
 * routes by whether the URL starts with http. Bitmap loaders hand the decoded image to a
 * BitmapCallback on success, and loadBitmapWithFailure also passes null on failure.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.net.ApiConfig;

public class ImageLoader {
    /**
     * Shared options for general images: automatic disk caching, memory cache on, a camera
     * placeholder while loading, the none drawable on error, and high priority.
     */
    public static RequestOptions defaultOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)  // 使用内存缓存
            .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures)  // 图片加载中的占位图
            .error(com.zd.app.common.R.drawable.none)  // 图片加载失败时的占位图
            .priority(com.bumptech.glide.Priority.HIGH);  // 加载优先级为高
    /**
     * Same as defaultOptions, minus the loading placeholder.
     */
    public static RequestOptions noPlaceholderOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)  // 使用内存缓存
            .error(com.zd.app.common.R.drawable.none)  // 图片加载失败时的占位图
            .priority(com.bumptech.glide.Priority.HIGH);  // 加载优先级为高
    /**
     * Avatar options show the default user logo both while loading and on error.
     */
    public static RequestOptions userAvatarOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // 自动选择磁盘缓存策略
            .skipMemoryCache(false) // 使用内存缓存
            .placeholder(com.zd.app.common.R.drawable.user_logo_defult) // 图片加载中的占位图
            .error(com.zd.app.common.R.drawable.user_logo_defult) // 图片加载失败时的占位图
            .priority(com.bumptech.glide.Priority.HIGH); // 加载优先级为高


    /**
     * Only a non-empty string not starting with http is prefixed, e.g. img/a.png becomes baseUrl
     * followed by img/a.png. https URLs also start with http and pass through unchanged, and null
     * stays null.
     */
    public static String toFullUrl(String url) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl +  url;
        }
        return url;
    }

    /**
     * Unlike toFullUrl, this does not test emptiness, so an empty string becomes baseUrl alone. A
     * null url throws inside the try, the exception is swallowed, and null is returned.
     */
    public static String toFullUrlSafe(String url) {
        try {
            if (!url.startsWith("http")) {
                url = ApiConfig.baseUrl +  url;
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Only Activities can be rejected; any other non-null Context, such as the application
     * context, passes.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // The url is concatenated into the log, so a null url appears as the word null.
        Log.i("showAllImg",url+"加载的图片地址");
        // Absolute URLs go to loadDefaultImage; relative paths and null go to loadImageRaw, which
        // adds no base URL.
        if (url != null && url.startsWith("http")) {
            loadDefaultImage(context, url, imageView);
        } else {
            loadImageRaw(context, url, imageView);
        }
    }

    /**
     * Receives the decoded bitmap, or null from loadBitmapWithFailure when loading fails.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public static void loadBitmap(Context context, String url, final ImageView imageView, BitmapCallback callback) {
        // No base URL is added here, and an empty or null url returns silently without logging.
        if (!TextUtils.isEmpty(url) ) {
            if(isContextValid(context)) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures)
                        .error(com.zd.app.common.R.drawable.none)
                        .into(new SimpleTarget<Bitmap>() {
                            // callback is invoked without a null check, so callers pass a non-null
                            // one; it is not called on failure, since onLoadFailed is not
                            // overridden.
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // 控件对象不为空时才更新UI
                                if (imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                }

                                // 使用回调函数通知加载完成，这里可以返回获取到的图片对象
                                callback.onBitmapReady(bitmap);
                            }
                        });
            }else{
                Log.i("log","Picture loading failed,context is null");
            }
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl +  url;
        }
        // Crops to a circle and skips disk caching, so a load that misses the memory cache fetches
        // the image from its source again.
        RequestOptions options = RequestOptions.circleCropTransform()  // 设置图片加载圆形
                .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures)  // 图片加载中的占位图
                .error(com.zd.app.common.R.drawable.none)  // 图片加载失败时的占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE)  // 不使用硬盘缓存
                .skipMemoryCache(false);  // 使用内存缓存
        if(isContextValid(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)  // 应用配置
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        // Resource ids load without any RequestOptions, so no placeholder or error drawable is
        // set.
        if(isContextValid(context)) {
            Glide.with(context)
                    .load(resourceId)
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        // The same prefixing as toFullUrl, written inline.
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        if(isContextValid(context)) {
            if(!AppUtils.isDebug()) {
            }
            Glide.with(context)
                    .load(url)
                    .apply(defaultOptions)  // 应用配置
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadBitmapFullUrl(Context context, String url, final ImageView imageView, BitmapCallback callback) {
        // Same as loadBitmap, except relative paths get the base URL and an empty url still
        // reaches Glide.
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        if(isContextValid(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures)
                    .error(com.zd.app.common.R.drawable.none)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // 控件对象不为空时才更新UI
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }

                            // 使用回调函数通知加载完成，这里可以返回获取到的图片对象
                            callback.onBitmapReady(bitmap);
                        }
                    });
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }
    public static void loadBitmapWithFailure(Context context, String url, final ImageView imageView, BitmapCallback callback) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        if(isContextValid(context)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures)
                    .error(com.zd.app.common.R.drawable.none)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // 控件对象不为空时才更新UI
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                            // 使用回调函数通知加载完成，这里可以返回获取到的图片对象
                            callback.onBitmapReady(bitmap);
                        }

                        // The failure path reports null through the same callback, so callers tell
                        // failure from success by checking for null.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            callback.onBitmapReady(null);
                        }
                    });
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadImageRaw(Context context, String url, ImageView imageView) {
        // Passes url as given, so a relative path reaches Glide without the base URL.
        if(isContextValid(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(defaultOptions)  // 应用配置
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadUserAvatar(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        // Uses userAvatarOptions, so the default logo shows while loading and on error.
        if(isContextValid(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(userAvatarOptions)  // 应用配置
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        // RoundedCorners takes the radius in pixels; no disk cache strategy or priority is set
        // here, so Glide's defaults apply.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius)) // Set rounded corners radius
                .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures) // Placeholder image
                .error(com.zd.app.common.R.drawable.none); // Error image

        if(isContextValid(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }

    public static void loadRoundedImageSized(Context context, String url, ImageView imageView, int radius, int width, int height) {
        if (!TextUtils.isEmpty(url) && (!url.startsWith("http"))) {
            url = ApiConfig.baseUrl + url;
        }
        // override fixes the requested size to width by height pixels, and the corners are rounded
        // on the image at that size.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius)) // Set rounded corners radius
                .override(width, height) // Set image size
                .placeholder(com.zd.app.common.R.mipmap.plugin_camera_no_pictures) // Placeholder image
                .error(com.zd.app.common.R.drawable.none); // Error image

        if(isContextValid(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }else{
            Log.i("log","Picture loading failed,context is null");
        }
    }
}
