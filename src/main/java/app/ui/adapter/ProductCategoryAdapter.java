package app.ui.adapter;

public class ProductCategoryAdapter {
}
