package app.ui.model;

/**
 * A product of the tbk lists (ProductList, ProductAdapter); the same fields as ProductItem2.
 */
public class ProductItem extends ProductItem2 {
}
