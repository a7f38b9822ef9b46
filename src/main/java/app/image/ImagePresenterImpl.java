package app.image;

import com.zd.app.im.model.entity.ImPic;

import app.im.data.DataRepository;

import i.a.x.a_2;

import java.util.List;

public class ImagePresenterImpl implements ImagePresenter {

    public ImageView2 view;
    public a_2 disposables;

    /**
     * Attaches to the view right away, so the view holds this presenter from the moment it is
     * built.
     */
    public ImagePresenterImpl(List<ImPic> pics, ImageView2 view) {
        this.view = view;
        view.setPresenter(this);
        DataRepository.getInstance();
        this.disposables = new a_2();

    }

    @Override
    public void detachView() {
        disposables.c();
        this.view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void selectImage(String url) {

    }


}
