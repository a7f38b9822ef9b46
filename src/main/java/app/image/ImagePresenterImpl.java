/*
 * Loads a chat's stored pictures into a list shared with the view and tells the view to redraw.
 * The constructor registers the presenter with the view. selectImage queries the database through
 * RxSchedulers, replaces the list contents in place, then calls showData. detachView disposes
 * pending queries and drops the view.
 */
package app.image;

import com.zd.app.im.model.db.dao.ImPicDao;
import com.zd.app.im.model.entity.ImPic;

import app.im.data.DataRepository;
import app.im.database.DatabaseProvider;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ImagePresenterImpl implements ImagePresenter {

    public ImageView2 view;
    public CompositeDisposable disposables;
    /**
     * Held by reference, not copied: selectImage clears and refills this same instance, so
     * anything else holding it sees the new pictures.
     */
    public List<ImPic> pics;

    public ImagePresenterImpl(List<ImPic> pics, ImageView2 view) {
        this.pics = pics;
        this.view = view;
        view.setPresenter(this);
        DataRepository.getInstance();
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void detachView() {
        // Disposing pending queries before nulling the view keeps their callbacks from running
        // after detach.
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void selectImage(String chatId) {
        // The conversation's pictures from the local IM_PIC table, oldest first, into the view's list.
        disposables.add(Observable.fromCallable(() -> DatabaseProvider.getDaoSession().getImPicDao().queryBuilder()
                .where(ImPicDao.Properties.ChatId.eq(chatId)).orderAsc(ImPicDao.Properties.Id).list())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    // Clearing before adding means each call replaces the previous chat's pictures
                    // instead of appending to them.
                    pics.clear();
                    pics.addAll(list);
                    if (view != null) {
                        view.showData();
                    }
                }, Throwable::printStackTrace));
    }


}
