package app.shop.ui;

/**
 * 这个类就是为了判断当前滑动到顶部还是底部
 */
public interface Pullable {
	/**
	 * 判断是否滑动到顶部
	 */
	boolean canPullDown();

	/**
	 * 判断是否滑动到底部
	 */
	boolean canPullUp();
}
