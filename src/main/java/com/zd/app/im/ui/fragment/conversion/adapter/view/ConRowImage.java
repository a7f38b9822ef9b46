/*
 * Renders an image chat message in a bubble sized to fit fixed pixel bounds, and opens a
 * full-screen viewer over the conversation's images. findViews works out the bounds. bindContent
 * picks a local or remote path for the image and hands it to loadImage. loadImage sizes the view
 * from stored size attributes or from the decoded bitmap, and setImageSize clamps that size.
 * Clicking the picture gathers the resolved path of each image message in the conversation and
 * starts the photo activity; a long press opens the context menu activity for a result.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zd.app.im.ui.dialog.conmenu.ContextMenu;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.my.Photo;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConRowImage extends BaseConRow {

    /**
     * Set from the message in bindContent and read there to choose the image path; null until
     * bindContent runs.
     */
    public MessageBody messageBody;

    public ImageView pictureView;
    /**
     * Pixel bounds filled in by findViews and read by setImageSize; they stay zero until findViews
     * has run, so sizing before that would clamp every image to zero.
     */
    public int minWidth, minHeight, maxWidth, maxHeight;

    public ConRowImage(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    public final void openPhotoViewer() {
        // Walks every message of the adapter's conversation in order, so the viewer list follows
        // conversation order; non-image messages and image messages whose path resolves to an
        // empty string are left out.
        List<XsyMessage> messages = adapter.getConversation().getAllMessages();

        // 收集会话中所有图片消息的地址
        ArrayList<String> photoList = new ArrayList<>();
        for (int index = 0; index < messages.size(); index++) {
            XsyMessage m = messages.get(index);
            if (m.getType() == XsyMessage.Type.IMAGE) {
                String tag = resolveImageUrl(m);
                if (!TextUtils.isEmpty(tag)) {
                    photoList.add(tag);
                }
            }
        }

        // Resolved with the same rule as the list entries, so when non-empty this tag equals this
        // message's entry in photoList.
        String tag = resolveImageUrl(message);
        Intent photo = Photo.getIntent(context, photoList, tag);
        context.startActivity(photo);

    }

    /**
     * With both imageWidth and imageHeight attributes present, the view is sized before the load
     * starts. Otherwise Glide decodes the bitmap first and the size comes from its real dimensions
     * in the callback. If either attribute is empty, the Glide path is used.
     */
    public final void loadImage(String imageUrl) {
        String imageWidth = message.getStringAttribute("imageWidth", "");
        String imageHeight = message.getStringAttribute("imageHeight", "");

        if (!TextUtils.isEmpty(imageWidth) && !TextUtils.isEmpty(imageHeight)) {
            // BigDecimal accepts decimal text and intValue drops the fraction, so "320.6" becomes
            // 320; text that is not a number throws NumberFormatException.
            int width = new BigDecimal(imageWidth).intValue();
            int height = new BigDecimal(imageHeight).intValue();
            setImageSize(width, height);
            ImageLoader.loadImageRaw(context, imageUrl, pictureView);
        } else {
            // SimpleTarget receives the decoded bitmap instead of a view, so the size is known
            // before the bitmap is set on pictureView. Until then the placeholder drawable is
            // shown.
            Glide.with(context).asBitmap()
                    .load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHight = bitmap.getHeight();
                            setImageSize(bitmapWidth, bitmapHight);
                            pictureView.setImageBitmap(bitmap);
                        }
                    });
        }
        // Runs on both paths right after the load is started, not after the image arrives.
        pictureView.setClickable(true);

    }

    @Override
    public void findViews() {
        // Minimum is 80dp per side and maximum height 200dp; maximum width is the screen width
        // less 100dp, converted to pixels for the current activity.
        minHeight = minWidth = DensityUtils.dpToPx(activity, 80.0F);
        maxHeight = DensityUtils.dpToPx(activity, 200.0F);
        maxWidth = DensityUtils.getScreenWidth(activity.getWindowManager()) -
                DensityUtils.dpToPx(activity, 100.0F);

        pictureView = findViewById(R.id.con_chat_picture);
        bubbleLayout = findViewById(R.id.img_bubble);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(
                MessageUtils.isReceived(message) ? R.layout.row_received_picture : R.layout.row_sent_picture, this);
    }

    @Override
    public void bindContent() {
        messageBody = message.getBody();
        pictureView.setOnLongClickListener(view -> {
            fragment.startActivityForResult(
                    new Intent(activity, ContextMenu.class)
                            .putExtras(
                                    ContextMenu.getBundle(
                                            position,
                                            XsyMessage.Type.IMAGE.ordinal(),
                                            MessageUtils.isReceived(message))),
                    ConversionFragment.REQUEST_CODE_CONTEXT_MENU);
            // Returning true consumes the long press so no click follows.
            return true;
        });
        loadImage(getImageUrl(messageBody));
        pictureView.setOnClickListener(view -> openPhotoViewer());
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }


    /**
     * Scales the whole image down when the height exceeds maxHeight, then again when the width
     * still exceeds maxWidth, and finally raises each side to its minimum. Example with minWidth
     * 160, maxHeight 400 and maxWidth 880: 300x800 is divided by 2.0 to give 150x400; the width is
     * then raised to 160, giving 160x400. The final step clamps each side on its own, so the
     * aspect ratio can shift. The layout params are cast to RelativeLayout.LayoutParams, so
     * pictureView must sit in a RelativeLayout.
     */
    public final void setImageSize(int width, int height) {
        if (height > maxHeight) {
            float heightScale = (float) height / maxHeight;
            width = (int) (width / heightScale);
            height = (int) (height / heightScale);
        }

        if (width > maxWidth) {
            float widthScale = (float) width / maxWidth;
            width = (int) (width / widthScale);
            height = (int) (height / widthScale);
        }

        width = width < minWidth ? minWidth : width;
        height = height < minHeight ? minHeight : height;

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
        params.width = width;
        params.height = height;
        pictureView.setLayoutParams(params);
    }

    /**
     * For received messages, uses the local path when it points to an existing file and the remote
     * URL otherwise. Sent messages always use the local path. It also resets the picture to the
     * placeholder for received rows.
     */
    public final String getImageUrl(MessageBody msgBody) {
        String apath = "";
        if (MessageUtils.isReceived(message)) {
            pictureView.setImageResource(R.drawable.default_image);
            if (!TextUtils.isEmpty(msgBody.getLocalUrl())) {
                apath = msgBody.getLocalUrl();
                // The path is parsed as a URI and its path part checked as a file. If that throws,
                // the exception is swallowed and apath keeps the local string.
                try {
                    Uri uri = Uri.parse(apath);
                    File file = new File(uri.getPath());
                    if (!file.isFile() || !file.exists()) {
                        apath = msgBody.getRemoteUrl();
                    }
                } catch (Exception ignored) {

                }

            } else {
                apath = msgBody.getRemoteUrl();

            }
        } else {
            apath = msgBody.getLocalUrl();
        }
        return apath;

    }

    /**
     * Prefers the local path when it names an existing file and falls back to the remote URL.
     * Unlike getImageUrl, it ignores direction and also falls back when the check throws. It
     * returns an empty string for a null message or body, or when both paths are empty.
     */
    public final String resolveImageUrl(XsyMessage message) {
        String remoteUrl = "", localUrl = "";
        String showImageUrl = "";
        if (message != null && message.getBody() != null) {
            localUrl = message.getBody().getLocalUrl();
            remoteUrl = message.getBody().getRemoteUrl();
            if (!TextUtils.isEmpty(localUrl)) {
                try {
                    Uri uri = Uri.parse(localUrl);
                    File file = new File(uri.getPath());
                    if (file.isFile() && file.exists()) {
                        showImageUrl = localUrl;
                    } else {
                        showImageUrl = remoteUrl;
                    }
                } catch (Exception ignored) {
                    showImageUrl = remoteUrl;
                }
            } else if (!TextUtils.isEmpty(remoteUrl)) {
                showImageUrl = remoteUrl;
            }
        }
        return showImageUrl;
    }

    /**
     * Left empty because clicks are handled by the listeners set on pictureView in bindContent.
     */
    @Override
    public void onContentClick() {

    }
}
