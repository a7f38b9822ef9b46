package app.image;

import com.zd.app.im.model.entity.ImPic;

import app.im.data.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ImagePresenterImpl implements ImagePresenter {

    public ImageView2 view;
    public CompositeDisposable disposables;

    /**
     * Attaches to the view right away, so the view holds this presenter from the moment it is
     * built.
     */
    public ImagePresenterImpl(List<ImPic> pics, ImageView2 view) {
        this.view = view;
        view.setPresenter(this);
        DataRepository.getInstance();
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void detachView() {
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void selectImage(String url) {

    }


}
