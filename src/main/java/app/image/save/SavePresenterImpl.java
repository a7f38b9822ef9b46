/*
 * Fetches images by URL with Glide and either reports the cached file path or writes the image as
 * a JPEG into an app-specific folder and reports the outcome as a message. The blocking Glide
 * calls run inside Observable.create so they execute on a background scheduler. Each subscription
 * is kept in a CompositeDisposable, which detachView clears before dropping the view. saveImage
 * builds on saveBitmap, which loads a bitmap, writes it and asks the media scanner to index the
 * file.
 */
package app.image.save;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zd.app.xsyimlibray.R;

import lib.core.app.AccountManager;
import app.im.data.DataRepository;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePresenterImpl implements SavePresenter {
    public SaveView view;
    public CompositeDisposable disposables;


    public SavePresenterImpl(SaveView view) {
        this.view = view;
        view.setPresenter(this);
        DataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        this.disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void downloadImage(String url) {

        Disposable task = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // get() blocks until Glide finishes the original-size download, which is why
                    // this call runs inside the observable.
                    File file = Glide.with(view.getContext())
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    String path = file.getAbsolutePath();
                    if (path == null) {
                        e.onNext("");
                    } else {
                        e.onNext(path);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed download still emits, with an empty path, so showPath also runs on
                    // failure.
                    e.onNext("");
                }
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(path -> view.showPath(path));
        disposables.add(task);
    }

    @Override
    public void saveImage(String url, String id) {
        Disposable task = saveBitmap(url, id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // Rebuilds the folder that saveBitmap writes to, so the message names the
                    // directory rather than the file.
                    File file = new File(AccountManager.getContext().getExternalFilesDir(null), "xsy");
                    String message = String.format(view.getContext().getString(R.string.picture_has_save_to), file.getAbsolutePath());
                    view.showMsg(message);
                }, t -> view.showMsg(t.getMessage() + view.getContext().getString(R.string.save_fail_try)));
        disposables.add(task);
    }

    public Observable<Uri> saveBitmap(String url, String id) {

        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {

                try {

                    // Center-cropped at original size and fetched with a blocking get; subscribeOn
                    // at the end of the chain moves this work onto the io scheduler.
                    Bitmap bitmap = Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .centerCrop()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    emitter.onNext(bitmap);

                } catch (Exception e) {
                    // Load errors go to onError, which saveImage turns into the failure message.
                    emitter.onError(e);
                }
            }
        }).flatMap(bp -> {
            Context context = AccountManager.getContext();
            File path = new File(context.getExternalFilesDir(null), "xsy");
            if (!path.exists()) {
                path.mkdir();
            }
            // Slashes are replaced so the id forms a single file name: id "a/b" becomes "a-b.jpg".
            // A null id throws here, and saving the same id again overwrites the earlier file.
            String fileName = id.replace('/', '-') + ".jpg";
            File file = new File(path, fileName);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(file);

            // Asks the media scanner to index the new file so other apps can find it.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

            view.getContext().sendBroadcast(scannerIntent);

            return Observable.just(uri);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void openImage(String url) {

    }
}
