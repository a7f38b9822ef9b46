package base.module.app.offline.detail.evaluate;

public class ImageGridAdapter {
}
